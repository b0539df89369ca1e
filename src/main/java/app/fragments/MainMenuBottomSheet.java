/*
 * Shows settings items in a bottom sheet and forwards the type of a tapped item to a
 * MainFragmentView. newInstance packs the holiday and counters into the arguments bundle, and
 * onCreateView passes that bundle unchanged to the SettingsAdapter. The sheet registers itself as
 * the adapter's click listener, and setListener supplies the target. onDetach breaks both links,
 * so setListener has to be called again before taps are forwarded to anything.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SettingsAdapter;
import app.adapter.ViewClickListener;

import java.lang.ref.SoftReference;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.Holiday;
import rs.fensano.devridaimfree.model.ISettingsItem;

/**
 * Bottom sheet of settings items. A tap passes the item's type to the MainFragmentView and always
 * closes the sheet.
 */
public class MainMenuBottomSheet extends BaseSheetFragment implements ViewClickListener {

	private SettingsAdapter adapter;
	/**
	 * Held softly so the sheet does not keep the target alive. get() may return null once it is
	 * cleared, and then a tap only dismisses the sheet.
	 */
	private SoftReference<MainFragmentView> listener;

	public static MainMenuBottomSheet newInstance(Holiday holiday, int favoritePlacesCount,
												  boolean canCalculateTimes) {
		MainMenuBottomSheet fragment = new MainMenuBottomSheet();
		Bundle args = new Bundle();
		// A null holiday is stored as an empty name and description rather than left out of the
		// bundle.
		args.putString("Holiday name", holiday != null ? holiday.getName() : "");
		args.putString("Holiday desc", holiday != null ? holiday.getDesc() : "");
		args.putInt("Favorite places count", favoritePlacesCount);
		args.putBoolean("Can calculate times", canCalculateTimes);
		fragment.setArguments(args);
		return fragment;
	}

	private void setupRecyclerView(View coordinateLayout) {
		// Built each time the view is created, from the bundle written by newInstance.
		adapter = new SettingsAdapter(getContext(), getArguments());
		adapter.setListener(this);

		RecyclerView recyclerView = coordinateLayout.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);
	}

	private void clearListener() {
		if (listener != null) {
			listener.clear();
			listener = null;
		}
	}

	public void setListener(MainFragmentView listener) {
		this.listener = new SoftReference<>(listener);
	}

	@Override
	public String getScreenName() {
		return "Main menu bottom sheet";
	}

	@Override
	public void onViewClick(View view, int position) {
		// The adapter is null until onCreateView has run, and in that case the click is ignored.
		if (adapter != null) {
			ISettingsItem menuItem = adapter.getItem(position);

			// Three things must be present for the type to be forwarded: a listener was set,
			// onDetach has not cleared it, and its referent is still alive.
			if (this.listener != null) {
				MainFragmentView listener = this.listener.get();
				if (listener != null) {
					listener.setPosition(menuItem.getType());
				}
			}
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.layout_recycler_view, container, false);
		setupRecyclerView(layout);
		return layout;
	}

	@Override
	public void onDetach() {
		// Drops the adapter's reference back to this sheet before the fragment detaches.
		if (adapter != null) {
			adapter.releaseListener();
		}
		clearListener();
		super.onDetach();
	}

}
