/*
 * Shows the lines of one of three fixed log files in a list, and lets the user pick another file
 * or delete the current one. onViewCreated wires both buttons to onClick and loads the file at
 * selectedIndex. Picking a file in the single-choice dialog updates that index and reloads. A
 * confirmed delete removes the file and reloads the same index. FileLogger.readLog is given
 * showLogs as its callback for the lines, and showLogs replaces the RecyclerView adapter each
 * time.
 */
package app.fragments;

import app.navigation.ActionListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StringListAdapter;
import app.util.Dialogs;
import app.util.FileLogger;

import java.util.List;

import rs.fensano.devridaimfree.R;

public class LogViewerFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Button selectFileButton;
    private Button deleteButton;
    /**
     * Choices offered by the picker; selectedIndex is used as an index into this array, so it must
     * stay within its three entries.
     */
    private String[] fileNames;
    private int selectedIndex;

    public LogViewerFragment() {

        fileNames = new String[]{
            "Log.txt",
            "Scheduler.txt",
            "Main receiver.txt"
        };
        selectedIndex = 0;
    }

    @Override
    public String getScreenName() {
        return "LogViewerFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View v = inflater.inflate(R.layout.logfragment_layout, parent, false);
        this.setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.selectFileButton = view.findViewById(R.id.select_file_button);
        this.deleteButton = view.findViewById(R.id.delete_button);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.selectFileButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The RecyclerView is found and given its layout manager before this load, because
        // showLogs sets the adapter on it.
        this.loadSelectedFile();
    }

    private void showFilePicker() {
        Dialogs.showSingleChoiceDialog(
            this.requireContext(),
            "Select file",
            this.fileNames,
            this.selectedIndex,
            this::onFileSelected
        );
    }

    private void loadSelectedFile() {
        FileLogger.readLog(
            this.requireContext(),
            this.fileNames[this.selectedIndex],
            this::showLogs
        );
    }

    /**
     * which is the chosen position in fileNames; the dialog is closed before the newly chosen file
     * is loaded.
     */
    private void onFileSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.selectedIndex = which;
        this.loadSelectedFile();
    }

    /**
     * A new adapter is built for every load rather than updating the old one, so the list holds
     * only the latest file's lines.
     */
    private void showLogs(List<String> lines) {
        StringListAdapter adapter = new StringListAdapter(lines);
        this.recyclerView.setAdapter(adapter);
    }

    private void confirmDelete() {
        Dialogs.showOptionDialog(this.requireContext(), "Delete", "Are you sure?", "OK", "CANCEL", 1, 2, new ActionListener() {
            @Override
            public void onAction(int param) {
                // The dialog was given 1 and 2 alongside OK and CANCEL; only 1 deletes, and any
                // other value does nothing.
                if (param == 1) {
                    FileLogger.deleteLogFile(LogViewerFragment.this.requireContext(), fileNames[selectedIndex]);
                    // Reloads the same index after deleting, so the list reflects the file's new
                    // state.
                    loadSelectedFile();
                }
            }

            @Override
            public void onActionWithData(int param, Bundle args) {
                // The extra Bundle is ignored, and the result is handled the same as onAction.
                this.onAction(param);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // One listener serves both buttons, so the click is routed by view id; other ids are
        // ignored.
        if (id == R.id.select_file_button) {
            this.showFilePicker();
        } else if (id == R.id.delete_button) {
            this.confirmDelete();
        }
    }
}
