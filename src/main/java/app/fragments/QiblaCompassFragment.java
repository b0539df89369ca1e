/*
 * Shows a compass whose dial follows the device heading, plus a needle pointing toward Mecca. If
 * no location is known, onStart asks for fine-location permission with request code 100. A grant
 * creates a LocationTracker, and the first fix in onLocation stores the coordinates, registers the
 * accelerometer and magnetometer, and stops tracking. onSensorChanged smooths both readings,
 * derives the azimuth, computes the bearing to Mecca from the stored coordinates and rotates the
 * two images. onStop unregisters the sensors. Accuracy updates change an icon and any open
 * accuracy dialog.
 */
package app.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.location.LocationListener;
import app.location.LocationTracker;
import app.navigation.ActionListener;
import app.util.AppSettings;
import app.util.GlideHelper;
import app.util.Logger;

import com.google.android.gms.location.LocationAvailability;

import java.util.Locale;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.ui.activities.PermissionActivity.PermissionResult;

public class QiblaCompassFragment extends BaseFragment implements SensorEventListener, View.OnClickListener,
		LocationListener, ActionListener {

	private final String TAG = QiblaCompassFragment.class.getSimpleName();
	/**
	 * Requested with code 100 in onStart, and onSelectedItem acts only on that code.
	 */
	private static final String[] LOCATION_PERMISSIONS = new String[]
			{Manifest.permission.ACCESS_FINE_LOCATION};
	/**
	 * These are static, so they outlive the instance and stay 0,0 until startCompass first runs.
	 * onSensorChanged reads them for every bearing.
	 */
	private static float latitude = 0.0f;
	private static float longitude = 0.0f;

	private FrameLayout compassLayout;
	private LinearLayout loadingLayout;
	private FrameLayout errorLayout;
	private ImageView compassDial;
	private ImageView qiblaNeedle;
	private ImageView errorIcon;
	private ImageView accuracyIcon;
	private ImageButton accuracyButton;
	private TextView statusText;
	private TextView coordinatesText;
	private ProgressBar progressBar;
	private LocationTracker locationHelper;
	private SensorManager sensorManager;
	private Sensor magnetometer, accelerometer;
	private Location currentLocation;
	/**
	 * The latest value reported by onAccuracyChanged, passed to the accuracy dialog in onClick.
	 */
	private int accuracy;

	/**
	 * Low-pass filter state, starting at zero. Until both vectors have built up, getRotationMatrix
	 * can return false and no rotation happens.
	 */
	private float[] gravity = new float[3];
	private float[] geomagnetic = new float[3];
	/**
	 * getOrientation gives the raw azimuth in -180..180 degrees, and the normalized copy maps it
	 * to 0..360.
	 */
	private float azimuthNormalized = 0f;
	private float azimuthRaw = 0f;
	private float qiblaOffset = 0f;
	private boolean accelerometerRegistered = false;
	private boolean magnetometerRegistered = false;

	/**
	 * Null until onClick first runs; after that onAccuracyChanged forwards each new accuracy to
	 * it.
	 */
	private AccuracyDialogFragment accuracyDialog;

	public QiblaCompassFragment() {
		Logger.logDebug(TAG, "QiblaCompassFragment");
	}

	/**
	 * Racuna ugao za odredjeni lokaciju za mekku
	 *
	 * @param lat - lat location
	 * @param lon - long location
	 * @return ugao za mekku u stepenima (0-359)
	 */
	private int bearingToQibla(double lat, double lon) {
		Logger.logDebug(TAG, "bearing()");
		final double mekkahLatitude = 21.42247200012207d;
		final double mekkahLongitude = 39.82588577270508d;

		// Computes the initial great-circle bearing: atan2(sin Δλ·cos φ2, cos φ1·sin φ2 − sin
		// φ1·cos φ2·cos Δλ). For example, from latitude 0 on Mecca's meridian, Δλ is 0, so y is 0,
		// x is positive and the bearing is 0 (due north).
		double lattitude1 = Math.toRadians(lat);
		double lattitude2 = Math.toRadians(mekkahLatitude);
		double longDiff = Math.toRadians(mekkahLongitude - lon);
		double y = Math.sin(longDiff) * Math.cos(lattitude2);
		double x = Math.cos(lattitude1) * Math.sin(lattitude2) - Math.sin(lattitude1) *
				Math.cos(lattitude2) * Math.cos(longDiff);
		// atan2 returns -180..180 degrees; adding 360 and taking the remainder maps -90 to 270 and
		// leaves 45 at 45.
		double result = (Math.toDegrees(Math.atan2(y, x)) + 360d) % 360d;
		// The cast truncates, so 359.8 becomes 359.
		return (int) result;
	}

	private void onNotSupportedConfirm(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (mainView != null) {
			mainView.goBack();
		}
	}

	/**
	 * Styles are read from the COMPASS and QIBLA settings, with built-in drawables as defaults.
	 * The same defaults are used as placeholder and error image, so an id that fails to load still
	 * shows the stock image. Runs in onViewCreated and again on action code 12.
	 */
	private void loadIcons() {
		int compassIconId = AppSettings.getInt(requireContext(), "COMPASS",
				R.drawable.b_compass_01);
		int qiblaIconId = AppSettings.getInt(requireContext(), "QIBLA",
				R.drawable.qibla);
		GlideHelper.getManager(compassDial).loadFromResourceId(compassIconId).error(R.drawable.b_compass_01).
				placeholder(R.drawable.b_compass_01).into(compassDial);
		GlideHelper.getManager(qiblaNeedle).loadFromResourceId(qiblaIconId).error(R.drawable.qibla).
				placeholder(R.drawable.qibla).into(qiblaNeedle);
	}

	private void setViewState(boolean show) {
		// INVISIBLE keeps the compass and loading views' space in the layout, so toggling between
		// them does not reflow the screen.
		compassLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		loadingLayout.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
		errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void showNotSupportedAlert() {
		Logger.logDebug(TAG, "showNotSupportedAlert()");
		// Not cancelable, so the only way out is the button, which leaves the screen through
		// mainView.
		new AlertDialog.Builder(getContext()).setTitle(R.string.compass_not_supported)
				.setMessage(getString(R.string.compass_not_supported_message))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.hint_yes),
						(dialog, which) -> {
							onNotSupportedConfirm(dialog, which);
						})
				.show();
	}

	private void startCompass(Location location) {
		Logger.logDebug(TAG, "start()");
		// With no location nothing is registered, and the loading view stays up.
		if (location == null) {
			Logger.logDebug(TAG, "start() - location is null");
			return;
		}

		currentLocation = location;
		latitude = (float) currentLocation.getLatitude();
		longitude = (float) currentLocation.getLongitude();
		coordinatesText.setText(String.format(Locale.getDefault(), "%s°/%s°", latitude, longitude));

		// Each sensor is looked up once and then reused on later starts, for example when onStart
		// runs again after onStop.
		if (magnetometer == null) {
			magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		}
		if (accelerometer == null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		magnetometerRegistered = sensorManager.registerListener(this, magnetometer,
				SensorManager.SENSOR_DELAY_GAME);
		accelerometerRegistered = sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_GAME);

		// registerListener reports false when a sensor is missing or cannot be registered. Either
		// failure shows the alert even if the other sensor was registered.
		if (!magnetometerRegistered || !accelerometerRegistered) {
			showNotSupportedAlert();
		}
	}

	@Override
	public String getTitle() {
		Logger.logDebug(TAG, "getTitle()");
		return getString(R.string.title_compass);
	}

	@Override
	public void onSelectedItem(PermissionResult result, int requestCode) {
		super.onSelectedItem(result, requestCode);
		// Only GRANTED does anything. The other results just log, which leaves the loading view
		// showing.
		if (requestCode == 100) {
			switch (result) {
				case GRANTED:
					Logger.logDebug(TAG, "onPermissionResult() result - granted");
					try {
						locationHelper = new LocationTracker(getContext(), this);
						locationHelper.requestLastLocation();
					} catch (IllegalArgumentException e) {
						if (mainView != null) {
							mainView.showMessage(e.getMessage());
						}
					}
					break;
				case NOT_GRANTED_WITH_NEVER_ASK:
					Logger.logDebug(TAG, "onPermissionResult() result - permanently not granted");
					break;
				case NOT_GRANTED:
					Logger.logDebug(TAG, "onPermissionResult() result - not granted");
					break;
			}
		}
	}

	@Override
	public void onError(Exception e) {
		// Any location error returns to the loading state. A null exception only changes the
		// views.
		setViewState(false);
		if (e != null) {
			Logger.logDebug(TAG, e.getMessage());
			if (mainView != null) {
				mainView.showMessage(e.getMessage());
			}
		}
	}

	@Override
	public void onAvailability(LocationAvailability locationAvailability) {
		Logger.logDebug(TAG, "onLocationAvailability() - locationAvailable: " +
				(locationAvailability.isLocationAvailable() ? "true" : "false"));
		// Only the unavailable case acts; an available location waits for onLocation.
		if (!locationAvailability.isLocationAvailable()) {
			statusText.setText(R.string.not_available);
			progressBar.setVisibility(View.GONE);
			errorIcon.setVisibility(View.VISIBLE);
			setViewState(false);
		}
	}

	@Override
	public void onLocation(Location location) {
		// A single fix is enough, because the bearing needs only a fixed position, so the tracker
		// is stopped after the first location.
		startCompass(location);
		setViewState(true);
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}

	@Override
	public String getScreenName() {
		return "Compass";
	}

	@Override
	public void onAction(int requestCode) {
		// A retry reuses onActionWithData with no data. Only request code 12 has any effect there.
		onActionWithData(requestCode, null);
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		Logger.logDebug(TAG, "onAccuracyChanged() - " + accuracy);

		// Stored even for other sensor types, before the type filter below.
		this.accuracy = accuracy;
		if ((sensor.getType() != Sensor.TYPE_ACCELEROMETER) && (sensor.getType() !=
				Sensor.TYPE_MAGNETIC_FIELD)) {
			return;
		}

		//   -1 - SENSOR_STATUS_NO_CONTACT
		//    0 - SENSOR_STATUS_UNRELIABLE
		//    1 - SENSOR_STATUS_ACCURACY_LOW
		//    2 - SENSOR_STATUS_ACCURACY_MEDIUM
		//    3 - SENSOR_STATUS_ACCURACY_HIGH
		if (accuracyDialog != null) {
			accuracyDialog.updateAccuracy(getResources(), accuracy);
		}

		// Values outside -1..3 leave the icon unchanged.
		switch (accuracy) {
			case -1:
				accuracyIcon.setImageResource(R.drawable.ic_compass_no_signal);
				break;
			case 0:
				accuracyIcon.setImageResource(R.drawable.ic_compass_bg_01);
				break;
			case 1:
				accuracyIcon.setImageResource(R.drawable.ic_compass_bg_02);
				break;
			case 2:
				accuracyIcon.setImageResource(R.drawable.ic_compass_bg_03);
				break;
			case 3:
				accuracyIcon.setImageResource(R.drawable.ic_compass_bg_04);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		Logger.logDebug(TAG, "onClick()");

		// A new dialog is created on each click, carrying the current accuracy, and replaces any
		// earlier "dialog" fragment.
		final Bundle arguments = new Bundle();
		arguments.putInt("Accuracy", accuracy);
		accuracyDialog = AccuracyDialogFragment.newInstance(arguments);

		final FragmentManager fragmentManager = getChildFragmentManager();
		final FragmentTransaction transaction =
				fragmentManager.beginTransaction();
		final Fragment prev = fragmentManager.findFragmentByTag("dialog");
		if (prev != null) {
			transaction.remove(prev);
		}
		transaction.addToBackStack(null).commit();
		accuracyDialog.show(fragmentManager, "dialog");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_compass, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		Logger.logDebug(TAG, "onCreateView");
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_compass,
				container, false);

		compassLayout = view.findViewById(R.id.compass_layout);
		loadingLayout = view.findViewById(R.id.l_top);
		errorLayout = view.findViewById(R.id.error_layout);
		compassDial = view.findViewById(R.id.compass_dial);
		qiblaNeedle = view.findViewById(R.id.qibla_needle);
		errorIcon = view.findViewById(R.id.errorIV);
		accuracyIcon = view.findViewById(R.id.accuracy_icon);
		accuracyButton = view.findViewById(R.id.accuracy_info);
		statusText = view.findViewById(R.id.status);
		coordinatesText = view.findViewById(R.id.coords);
		progressBar = view.findViewById(R.id.progress);
		accuracyButton.setOnClickListener(this);
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_compass_style) {
			CompassStyleFragment styleFragment =
					CompassStyleFragment.newInstance();
			styleFragment.setMainViewRef(this);
			styleFragment.show(getChildFragmentManager(), styleFragment.getTag());
			// The style picker is given this fragment as its main view. onActionWithData with code
			// 12 re-reads the chosen styles.
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Logger.logDebug(TAG, "onSensorChanged");
		// Each reading contributes 3%. For example, gravity 0 and a reading of 9.81 give 0.2943
		// after one event, and about 23 events are needed to reach half the new value, which damps
		// jitter.
		final float alpha = 0.97f;
		synchronized (this) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
				gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
				gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
			}
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * event.values[0];
				geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * event.values[1];
				geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * event.values[2];
			}
			float[] rotationMatrix = new float[9];
			float[] inclinationMatrix = new float[9];

			boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix,
					gravity, geomagnetic);
			Logger.logDebug(TAG, "success = " + success);
			if (success) {
				float[] orientation = new float[3];
				SensorManager.getOrientation(rotationMatrix, orientation);
				// bearing must be in 0-360
				azimuthRaw = (float) Math.toDegrees(orientation[0]);
				// A raw azimuth of -30 becomes 330, and 45 stays 45.
				azimuthNormalized = (azimuthRaw + 360) % 360;
				float qiblaAngle = bearingToQibla(latitude, longitude);
				// The needle is rotated by the bearing minus the heading. For example, facing east
				// (heading 90) with a bearing of 135 gives an offset of -45, so the needle turns
				// 45° clockwise from screen-up, which points southeast.
				qiblaOffset = azimuthNormalized - qiblaAngle;

				Logger.logDebug(TAG, "azimuth = " + azimuthRaw);

				Animation compassAnimation = new RotateAnimation(-azimuthNormalized, -azimuthRaw,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

				// The start and end angles are equal, so the needle jumps to its angle, and
				// fillAfter holds it there after the 500 ms run.
				Animation qiblaAnimation = new RotateAnimation(-qiblaOffset, -qiblaOffset,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

				compassAnimation.setDuration(500);
				compassAnimation.setRepeatCount(0);
				compassAnimation.setFillAfter(true);

				qiblaAnimation.setDuration(500);
				qiblaAnimation.setRepeatCount(0);
				qiblaAnimation.setFillAfter(true);

				compassDial.startAnimation(compassAnimation);
				qiblaNeedle.startAnimation(qiblaAnimation);
				Logger.logDebug(TAG, "animation started");
			}
		}
	}

	@Override
	public void onStart() {
		Logger.logDebug(TAG, "onStart()");
		super.onStart();
		// Without a location, the permission chain continues in onSelectedItem. With one, the
		// sensors are restarted directly.
		if (currentLocation == null) {
			Logger.logDebug(TAG, "onStart() - currentLocation is null");
			if (mainView != null) {
				mainView.requestPermissions(LOCATION_PERMISSIONS, 100,
						getString(R.string.location_permission_popup_title),
						getString(R.string.location_permission_popup_message));
			}
			return;
		}
		Logger.logDebug(TAG, "onStart() - currentLocation: " + currentLocation.getLatitude() +
				" : " + currentLocation.getLongitude());
		startCompass(currentLocation);
	}

	@Override
	public void onStop() {
		Logger.logDebug(TAG, "onStop");
		super.onStop();
		// sensorManager is null if onViewCreated never ran. These calls undo the registrations
		// made in startCompass.
		if (sensorManager != null) {
			sensorManager.unregisterListener(this, magnetometer);
			sensorManager.unregisterListener(this, accelerometer);
		}
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadIcons();

		// Must be set before onStart, because startCompass calls getDefaultSensor on it without a
		// null check.
		sensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public void onActionWithData(int requestCode, Bundle data) {
		// Any code other than 12 is ignored.
		if (requestCode == 12) {
			loadIcons();
		}
	}
}
