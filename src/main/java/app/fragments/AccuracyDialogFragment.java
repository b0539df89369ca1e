/*
 * Shows a dialog with an image, a close button and a text naming the sensor accuracy level passed
 * in the arguments under "Accuracy", colored by level. newInstance supplies the arguments,
 * onViewCreated binds the views and reads them, and updateAccuracy maps the level to a string and
 * a color. updateAccuracy needs accuracyText, so it works only after onViewCreated has run.
 */
package app.fragments;

import android.app.Dialog;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.util.GlideHelper;
import app.util.Logger;

import rs.fensano.devridaimfree.R;

@SuppressWarnings("ALL")
public class AccuracyDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accuracy_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getDialog() is null when the fragment is shown as an embedded view rather than as a
        // dialog, so the title is set only when a dialog exists.
        if (getDialog() != null) {
            getDialog().setTitle(getString(R.string.accuracy));
        }

        Button buttonClose = view.findViewById(R.id.button_close);
        ImageView mImageView = view.findViewById(R.id.image);
        accuracyText = view.findViewById(R.id.accuracyText);

        // Loading and displaying image
        GlideHelper.getManager(this)
                .loadFromResourceId(R.drawable.aol)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mImageView);

        buttonClose.setOnClickListener(this::onCloseClick);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0, which is SENSOR_STATUS_UNRELIABLE, so updateAccuracy shows
            // the unknown text.
            accuracy = bundle.getInt("Accuracy");
            updateAccuracy(getResources(), accuracy);
        }
    }

    private static String logTag = AccuracyDialogFragment.class.getSimpleName();
    private TextView accuracyText;
    private int accuracy;

    public AccuracyDialogFragment() {
    }

    /**
     * The bundle should carry the accuracy as an int under "Accuracy"; without it the dialog shows
     * the unknown text.
     */
    public static AccuracyDialogFragment newInstance(Bundle bundle) {
        AccuracyDialogFragment fragment = new AccuracyDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.logDebug(logTag, "onCreateDialog()");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(getString(R.string.accuracy));
        return dialog;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    void updateAccuracy(Resources resources, int accuracy) {
        Logger.logDebug(logTag, "updateAccuracy() - " + accuracy);

        // Levels 1 to 3 (LOW, MEDIUM, HIGH) get their own text and color; any other value, such as
        // 0 for unreliable or -1 for no contact, falls to default.
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                accuracyText.setText(resources.getString(R.string.accuracy_low));
                accuracyText.setTextColor(resources.getColor(R.color.magenta));
            break;

            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                accuracyText.setText(resources.getString(R.string.accuracy_medium));
                accuracyText.setTextColor(resources.getColor(R.color.orangeColorTransp));
            break;

            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                accuracyText.setText(resources.getString(R.string.accuracy_high));
                accuracyText.setTextColor(resources.getColor(R.color.green));
            break;

            default:
                // This branch sets only the text, so the color stays whatever the layout or an
                // earlier call left.
                accuracyText.setText(resources.getString(R.string.accuracy_unknown));
        }
    }
}
