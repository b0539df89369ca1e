/*
 * Shows the app name and version on the about screen and makes the version label a hidden switch.
 * Each tap shows a countdown toast, and the seventh tap stores the TEST_MENU flag in AppSettings.
 * Once that flag is set, further taps do nothing.
 */
package app.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppSettings;

import rs.fensano.devridaimfree.R;

public class AboutFragment extends BaseFragment {

	/**
	 * Starts at 1, so the toast shows 6, 5, …, 0 over seven taps. It resets whenever a new
	 * fragment instance is created.
	 */
	int clickCount = 1;
	private View.OnClickListener clickListener = this::onVersionClick;

	public AboutFragment() {
	}

	@Override
	public String getTitle() {
		return getString(R.string.about);
	}

	@Override
	public String getScreenName() {
		return "About Program";
	}

	public static String getAppVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		// If the package lookup throws, the empty string is returned and the label reads "<name>
		// v. ".
		String version = "";
		try {
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			version = pinfo.versionName;
		} catch (Exception e) {
			// version stays empty
		}
		return version;
	}

	private void onVersionClick(View view) {
		// Checked before counting, so after the flag is stored every tap returns at once,
		// including taps on later instances.
		if (AppSettings.getBoolean(view.getContext(), "TEST_MENU", false)) {
			return;
		}
		// The flag is set on the seventh tap (clickCount 7), and that same tap still shows the
		// toast "0".
		if (clickCount == 7) {
			AppSettings.setBoolean(view.getContext(), "TEST_MENU", true);
		}
		AppSettings.showToast(view.getContext(), String.valueOf(7 - clickCount));
		clickCount++;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView versionTV = view.findViewById(R.id.version);
		versionTV.setText(String.format("%s v. %s", getString(R.string.eng_app_name),
				getAppVersion(view.getContext())));
		versionTV.setOnClickListener(clickListener);
	}

}
