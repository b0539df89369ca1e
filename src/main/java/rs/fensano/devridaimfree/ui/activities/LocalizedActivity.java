/*
 * Base class for the app's activities that adds hideKeyboard. The overridden lifecycle and
 * configuration methods only call the superclass.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import app.util.Logger;

public class LocalizedActivity extends AppCompatActivity {

	private static final String logTag = "LocalizedActivity";

	public void hideKeyboard(View view) {
		try {
			InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (mgr != null) {
				// A null view falls back to the window's decor view, whose token hides the
				// keyboard for the whole window.
				if (view == null)
					view = getWindow().getDecorView();
				mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			// Any failure is only logged, so callers never see an exception.
			Logger.logError(logTag, e.getMessage());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}



}
