/*
 * Lists the files in the app's internal backgrounds directory; when one is tapped, it stores that
 * file's full path as the background setting and asks the main view to apply it and go back.
 * onCreateView wires the list before filling it, because loadBackgrounds hands the adapter to
 * backgroundList. If the directory does not exist, no adapter is set and onViewClick then does
 * nothing.
 */
package app.fragments;

import app.adapter.ImageAdapter;
import app.adapter.ViewClickListener;
import app.util.AppSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;

import rs.fensano.devridaimfree.R;

public class BackgroundFragment extends BaseFragment implements ViewClickListener {
    private ImageAdapter backgroundAdapter;
    private RecyclerView backgroundList;
    /**
     * Absolute path of the directory, kept so that a tapped file name can be joined into a full
     * path.
     */
    private String backgroundsPath;

    private void initList(View view) {
        backgroundList = view.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        backgroundList.setLayoutManager(manager);
    }

    private void loadBackgrounds() {
        if (getContext() == null) {
            return;
        }
        // Built under getFilesDir(), the app's private storage; nothing is created here if the
        // folder is missing.
        final File file = new File(getContext().getFilesDir(), "backgrounds");
        backgroundsPath = file.getAbsolutePath();
        if (file.exists()) {
            String[] backgrounds = file.list();
            backgroundAdapter = new ImageAdapter(Arrays.asList(backgrounds), backgroundsPath, this);
            backgroundList.setAdapter(backgroundAdapter);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.background);
    }

    @Override
    public String getScreenName() {
        return "Setup background";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background, container, false);
        initList(view);
        loadBackgrounds();

        return view;
    }

    @Override
    public void onViewClick(View v, int position) {
        if (backgroundAdapter != null) {
          String fileName = backgroundAdapter.getPath(position);
          if (fileName != null) {
              // For example, a tapped file a.jpg is stored as backgroundsPath followed by
              // "/a.jpg".
              AppSettings.setString(getContext(), "BACKGROUND_FILE_PATH", backgroundsPath + "/" + fileName);
          }
            if (mainView != null) {
                mainView.setBackground();
                mainView.goBack();
            }
        }
    }
}
