/*
 * Builds and shows AppCompat alert dialogs in the AlertDialogCustom style and turns button taps
 * into calls on the caller's listener. The public methods return nothing once the dialog is shown;
 * the lambdas forward each tap to a private handler, which reports to the listener and may
 * dismiss. All but showSingleChoiceDialog make the dialog non-cancelable, so back presses and taps
 * outside do not close it and a button is the only way out.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.navigation.ActionListener;
import rs.fensano.devridaimfree.R;

public abstract class Dialogs {
    private static final String TAG = Dialogs.class.getSimpleName();

    //region ShowConfirm

    public interface ConfirmListener {
        void onNegative();
        void onPositive();
    }
    private static void invokePositive(ConfirmListener listener, DialogInterface dialog, int which) {
        // Does not dismiss; the AlertDialog closes itself after a button click.
        listener.onPositive();
    }
    private static void invokeNegative(ConfirmListener listener, DialogInterface dialog, int which) {
        listener.onNegative();
        dialog.dismiss();
    }
    /**
     * A null context shows nothing, but listener must not be null because both buttons call it.
     */
    public static void showConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        if (context != null) {
            new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(
                            context.getString(R.string.yes),
                            (dialog, which) -> invokePositive(listener, dialog, which)
                    )
                    .setNegativeButton(
                            context.getString(R.string.cancel),
                            (dialog, which) -> invokeNegative(listener, dialog, which))
                    .show();
        }
    }

    //endregion

    //region ShowSelection

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    /**
     * Reports the mode bound to the pressed button; a null listener only closes the dialog.
     */
    private static void confirmSelection(ActionListener listener, int mode, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onAction(mode);
        }
        dialog.dismiss();
    }
    /**
     * Same steps as confirmSelection; showOptionDialog binds this one to the negative button with
     * noId.
     */
    private static void confirmAlternative(ActionListener listener, int mode, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onAction(mode);
        }
        dialog.dismiss();
    }
    private static void selectDefault(ActionListener listener, DialogInterface dialog, int which) {
        // Sends the fixed code 15 whatever which holds, and listener must not be null.
        listener.onAction(15);
    }
    /**
     * def is the index checked at start, or -1 for none; each tap calls listener with the item
     * index in which and leaves the dialog open. context is not checked for null here.
     */
    public static void showSingleChoiceDialog(Context context, String title, String[] options, int def, DialogInterface.OnClickListener listener) {
        Logger.logDebug(TAG, "selectionDialog()");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(title);
        builder.setSingleChoiceItems(options, def, listener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Only yes reaches listener, through selectDefault; no closes the dialog without calling it.
     */
    public static void showConfirmSelectionDialog(Context context, String title, String message, String yes, String no, ActionListener listener) {
        if (context != null) {
            new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(yes, (dialog, which) -> selectDefault(listener, dialog, which))
                    .setNegativeButton(no, (dialog, which) -> cancelDialog(dialog, which))
                    .show();
        }
    }

    //endregion

    //region ShowMessage

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    /**
     * The OK label is a fixed string, not a resource, so it is not translated.
     */
    public static void showMessageDialog(Context context, String title, String message) {
        if (context != null) {
            new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> dismissDialog(dialog, which))
                    .show();
        }
    }

    /**
     * For example yesId 1 and noId 2 give onAction(1) on yes and onAction(2) on no.
     */
    public static void showOptionDialog(Context context, String title, String message, String yes, String no, int yesId, int noId, ActionListener listener) {
        if (context != null) {
            new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(yes, (dialog, which) -> confirmSelection(listener, yesId, dialog, which))
                    .setNegativeButton(no, (dialog, which) -> confirmAlternative(listener, noId, dialog, which))
                    .show();
        }
    }

    //endregion
}
