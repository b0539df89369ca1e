/*
 * Lists supported states through a StateAdapter that receives this fragment as its click listener.
 * A tap sends action 5 with the state's id under "stateId", the key that LocalPlacesFragment reads
 * from its arguments. The adapter is released when the fragment detaches.
 */
package app.fragments;

import app.navigation.ActionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StateAdapter;
import app.adapter.ViewClickListener;
import app.util.Logger;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.SupportedState;

public class LocalStatesFragment extends BaseMainViewFragment
                                 implements ViewClickListener {
    private StateAdapter stateAdapter;

    @Override
    public String getTitle() {
        return getString(R.string.local_states_title);
    }

    @Override
    public String getScreenName() {
        return "Local States";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_items_list, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.items_list);
        // Only the click listener is handed to the adapter here.
        stateAdapter = new StateAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(stateAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        return rootView;
    }

    @Override
    public void onDetach() {
        Logger.logDebug(tag, "onDetach()");
        super.onDetach();
        // The null check covers a detach that happens before onCreateView ever ran.
        if (stateAdapter != null) {
            stateAdapter.release();
        }
    }

    @Override
    public void onViewClick(View view, int position) {
        // If no state exists at the tapped position, the tap is ignored. With no main view
        // attached, nothing is sent.
        SupportedState supportedState = stateAdapter.getItem(position);
        if (supportedState != null) {
            Bundle extras = new Bundle();
            extras.putInt("stateId", supportedState.getId());
            ActionListener listener = getMainViewRef();
            if (listener != null) {
                listener.onActionWithData(5, extras);
            }
        }
    }
}
