/*
 * Lets the user pick the app language from a list and applies it at once. A click takes the
 * language key at the clicked position, saves it, applies it to the activity, refreshes the
 * heading and shows a toast. Half a second later it signals the main view with action 0. The
 * adapter is rebuilt in onStart and its listener is released in onStop, so it only calls back
 * while the fragment is started.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OptionsAdapter;
import app.adapter.ViewClickListener;
import app.navigation.ActionListener;
import app.util.AppSettings;
import app.util.LocaleHelper;
import app.util.Logger;

import app.language.LanguageManager;

import rs.fensano.devridaimfree.MyApp;
import rs.fensano.devridaimfree.R;

public class LanguageFragment extends BaseMainViewFragment implements ViewClickListener {
    private TextView titleText;
    private RecyclerView languageList;
    private OptionsAdapter languageAdapter;

    private void finishLanguageChange() {
        ActionListener mainView = getMainViewRef();
        if (mainView != null) {
            mainView.onAction(0);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_language);
    }

    @Override
    public String getScreenName() {
        return "Select language";
    }

    @Override
    public void onViewClick(View v, int position) {
        Logger.logDebug(tag, "onClick() - position: " + position);
        try {
            if (getActivity() != null) {
                // The keys array and the display-name array are read at the same position; for
                // position 1 the saved key is keys[1] and the toast names languages[1]. An index
                // past either array throws, and the catch below logs it.
                String[] keys = getResources().getStringArray(R.array.languages_keys);
                LocaleHelper.saveLanguage(MyApp.getInstance(), keys[position]);
                LanguageManager.getInstance().applyLanguage(getActivity(), keys[position]);
                // Re-read after applyLanguage so the heading can show the string for the new
                // language.
                titleText.setText(getString(R.string.title_language));
                AppSettings.showToast(getContext(), getString(R.string.msg_language_changed, getResources().getStringArray(R.array.languages)[position]));
                // onAction(0) runs 500 ms later on the looper of the thread that created the
                // Handler.
                new Handler().postDelayed(() -> finishLanguageChange(), 500);
            }
        } catch (Exception ex) {
            Logger.logError(tag, ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        LinearLayoutManager manager = new LinearLayoutManager(container.getContext());
        languageList = view.findViewById(R.id.recycler_view);
        titleText = view.findViewById(R.id.text_select_language);

        languageList.setLayoutManager(manager);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created here rather than in onCreateView so that each start gets an adapter with a live
        // listener after onStop released the previous one.
        languageAdapter = new OptionsAdapter(getContext(), this);
        languageList.setAdapter(languageAdapter);
    }

    @Override
    public void onStop() {
        if (languageAdapter != null) {
            languageAdapter.releaseListener();
        }
        super.onStop();
    }
}
