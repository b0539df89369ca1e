/*
 * Shows the calculation methods through MethodItemAdapter and writes the user's pick onto the
 * current favourite place. The place is fetched from BaseTimesProvider both when the view is built
 * and again on each click. The choice is saved through FavoritePlaceDao, and the provider is then
 * reset.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MethodItemAdapter;
import app.adapter.ViewClickListener;
import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;

/**
 * Lists the calculation methods; a tap stores the chosen method's id on the selected favourite
 * place and goes back. The database times entry is offered only for a database place.
 */
public class CalculationSettingsFragment extends BaseFragment implements ViewClickListener {
    private MethodItemAdapter adapter;

    @Override
    public String getScreenName() {
        return "Calculation method";
    }

    @Override
    public String getTitle() {
        return getString(R.string.calc_method_settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler_view, container, false);
        FavoritePlace favoritePlace = BaseTimesProvider.getProvider().getFavoritePlace();
        // The third argument is true for any place source other than 1.
        adapter = new MethodItemAdapter(getContext(), this, favoritePlace.getSource() != 1);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewClick(View view, int position) {
        FavoritePlace favoritePlace = BaseTimesProvider.getProvider().getFavoritePlace();
        // The place is fetched fresh here rather than kept from onCreateView, so the method is set
        // on whatever place the provider holds at click time.
        favoritePlace.setMethod(adapter.getItem(position).getId());
        new FavoritePlaceDao().update(favoritePlace);
        // Runs only after the row is updated, so a provider built after this reads the row as just
        // stored.
        BaseTimesProvider.resetProvider();
        // Without a host, the screen simply stays open after saving.
        if (mainView != null) {
            mainView.goBack();
        }
    }
}
