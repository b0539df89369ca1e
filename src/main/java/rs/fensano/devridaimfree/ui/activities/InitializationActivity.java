/*
 * Runs first-launch setup as fragments swapped into one container, driven by integer action codes.
 * Fragments that implement FragmentController get this activity as their controller and report
 * through onAction or onActionWithData. That switch picks the next fragment, opens the map screen
 * for a result, or leaves for StartActivity. Activity results come back through onActivityResult
 * and re-enter the same switch. Two boolean intent extras decide whether the battery step appears
 * and whether setup goes straight to StartActivity.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.navigation.ActionListener;

import app.fragments.BatteryOptimizationFragment;
import app.fragments.FragmentController;
import app.fragments.InitializationFragment;
import app.fragments.LanguageFragment;
import app.fragments.LocalPlacesFragment;
import app.fragments.LocalStatesFragment;
import app.fragments.PrayerSettingsFragment;
import app.fragments.SetupFinishedFragment;
import app.fragments.SettingsFragment;
import rs.fensano.devridaimfree.R;
import app.util.Dialogs;
import app.util.Logger;
import app.util.PermissionHelper;

/**
 * Setup wizard. Steps report back through onAction and onActionWithData with integer codes,
 * and codes with no case are ignored.
 */
public class InitializationActivity extends LocalizedActivity implements ActionListener {

	private final String logTag = InitializationActivity.class.getSimpleName();
	/**
	 * Both flags are read from intent extras in init and stay false when the extras are missing.
	 */
	private boolean canShowBatteryOptimizationExclude = false;
	private boolean favoritePlaceExist = false;

	private void init() {
		Logger.logDebug(logTag, "init()");
		Bundle extras = null;
		if (getIntent() != null) {
			extras = getIntent().getExtras();
		}
		if (extras != null) {
			canShowBatteryOptimizationExclude = extras.getBoolean("canShowBatteryOptimizationExclude");
			favoritePlaceExist = extras.getBoolean("favoritePlaceExistExtrasName");
		}
		// Every run starts at the language step, whatever the flags say.
		openFragment(LanguageFragment.class, null);
	}

	private void onBatterySettingsReturned() {
		// Code 2 takes the same branch as code 1 in onActionWithData.
		onAction(2);
	}

	/**
	 * Builds the fragment by reflection, so each step class needs a public no-argument
	 * constructor. Any failure is only logged and the container stays as it was. Each transaction
	 * goes on the back stack under the class name.
	 */
	private void showFragment(Class fragmentClass, Bundle args, boolean addToBackStack) {
		try {
			Fragment fragment = (Fragment) fragmentClass.newInstance();
			if (fragment instanceof FragmentController) {
				((FragmentController) fragment).setController(this);
			}
			if (args != null) {
				fragment.setArguments(args);
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
				.addToBackStack(fragmentClass.getName())
				.replace(R.id.container_fl, fragment);
			if (addToBackStack)
				transaction.commitAllowingStateLoss();
			else transaction.commit();
		} catch (InstantiationException e) {
			Logger.logError(logTag, e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.logError(logTag, e.getMessage());
		} catch (Exception e) {
			Logger.logError(logTag, e.getMessage());
		}
	}

	private void openFragment(Class fragmentClass, Bundle args) {
		showFragment(fragmentClass, args, false);
	}

	@Override
	public void onAction(int actionCode) {
		onActionWithData(actionCode, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Keeps the low 16 bits of the code, which the support FragmentActivity leaves as the
		// caller's own request code. For example, 0x00010065 & 0xffff gives 0x65, which is 101.
		int unmaskedRequestCode = requestCode & 0x0000ffff;
		Logger.logDebug(logTag, "onActivityResult() - unmaskedRequestCode: " + unmaskedRequestCode + ", resultCode: " + resultCode);

		switch (unmaskedRequestCode) {

			case 101:
				if (resultCode == 10) {
					Logger.logDebug(logTag, "maps return");
					Bundle extras = data.getExtras();
					// Missing extras fall back to code 8 with null params, which leads to
					// SetupFinishedFragment.
					int key = extras != null ? extras.getInt("key") : 8;
					onActionWithData(key, extras);
				}
				break;

			case 102:
				Logger.logDebug(logTag, "battery optimization settings return");
				// Advances only if the app is now exempt from battery optimization; otherwise the
				// battery step stays shown. The 500 ms delay defers the step change.
				if (PermissionHelper.isIgnoringBatteryOptimizations(this)) {
					Handler handler = new Handler();
					handler.postDelayed(this::onBatterySettingsReturned, 500);
				}
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}

	}

	@Override
	public void onBackPressed() {
		Logger.logDebug(logTag, "onBackPressed() count: " + getSupportFragmentManager().getBackStackEntryCount());
		String positiveBtnText = getString(R.string.btn_finish);
		String negativeBtnText = getString(R.string.btn_cancel);
		// Back never pops a step here. It asks for confirmation and passes this activity as the
		// dialog's listener.
		Dialogs.showConfirmSelectionDialog(this, getString(R.string.app_name), getString(R.string.activity_initialization_finish_dialog_msg), positiveBtnText, negativeBtnText, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logDebug(logTag, "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initialization);
		init();
	}

	@Override
	public void onActionWithData(int actionCode, Bundle params) {
		Logger.logDebug(logTag, "onAction() - " + actionCode);
		switch (actionCode) {
			case 0:
				// Code 0 shows the battery step only when allowed; otherwise it continues as code
				// 1.
				if (canShowBatteryOptimizationExclude) {
					openFragment(BatteryOptimizationFragment.class, null);
				} else {
					onAction(1);
				}
				break;

			case 1:
			case 2:
				// When a favorite place already exists, the location step is skipped and code 100
				// leaves setup.
				if (favoritePlaceExist) {
					onAction(100);
				} else {
					openFragment(InitializationFragment.class, null);
				}
				break;

			case 3:
				startActivityForResult(new Intent(this, MapsActivity.class), 101);
				break;

			case 4:
				openFragment(LocalStatesFragment.class, null);
				break;

			case 5:
				openFragment(LocalPlacesFragment.class, params);
				break;

			case 6:
			case 7:
			case 8:
				if (params != null) {
					int method = params.getInt("method", 0);
					int source = params.getInt("source", 0);
					// Both "method" and "source" must be non-zero to reach prayer settings. For
					// example, method 3 with source 0 goes to SetupFinishedFragment.
					if (source != 0 && method != 0) {
						Logger.logDebug(logTag, "openFragment(TimeAdjustmentFragment)");
						showFragment(PrayerSettingsFragment.class, new Bundle(), true);
					} else {
						showFragment(SetupFinishedFragment.class, null, true);
					}
				} else {
					showFragment(SetupFinishedFragment.class, null, true);
				}
				break;

			case 11:
				showFragment(SetupFinishedFragment.class, null, true);
				break;

			case 13:
				showFragment(SettingsFragment.class, null, true);
				break;

			case 14:
				showFragment(PrayerSettingsFragment.class, new Bundle(), true);
				break;

			case 15:
				finish();
				break;

			case 100:
				startActivity(new Intent(this, StartActivity.class));
				// Finishing removes setup from the task, so back from StartActivity does not
				// return here.
				finish();
				break;
		}
	}
}
