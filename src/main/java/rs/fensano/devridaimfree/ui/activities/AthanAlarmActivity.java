/*
 * Rings a prayer-time alarm as a full-screen screen over the lock screen, but only when the alarm
 * time passed in the intent is within five minutes of now. onCreate wakes the device, reads the
 * prayer index and repeat setting, starts the tone and starts a five-minute timer. Each finished
 * play goes to onCompletion, which replays until the repeat count is reached. Player errors go to
 * onError, which switches once to the system default alarm tone. The screen closes on a swipe, on
 * the last repeat or on the timer, and onDestroy releases the timer, wake lock and player.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.notification.FullscreenAlarmNotification;
import app.util.AppSettings;
import app.util.Logger;

import java.util.Calendar;

import donation.billing.ListState;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.custom.button.SwipeButton;

public class AthanAlarmActivity extends LocalizedActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private static final int MAX_REPEAT_COUNT = 3;
	/**
	 * 300000 ms is five minutes. It is the wake lock timeout, the timer length and the largest
	 * allowed gap between the saved alarm time and now.
	 */
	private static final long ALARM_TIME_IN_MILLIS = 300000L;
	private final String logTag = AthanAlarmActivity.class.getSimpleName();
	private MediaPlayer mediaPlayer;
	private PowerManager.WakeLock wakeLock;
	private CountDownTimer timer;
	private TextView messageView;
	protected int prayTimeIndex;
	private int repeatCount;
	/**
	 * Counts finished plays. onCompletion compares it with repeatCount.
	 */
	private int playedCount = 0;
	/**
	 * onError sets this and nothing clears it, so the fallback to the default tone happens at most
	 * once per screen.
	 */
	private boolean useDefaultTone = false;


	/**
	 * The timed acquire lets the lock drop by itself after five minutes, even if onDestroy never
	 * runs.
	 */
	private void acquireWakeLock() {
		Logger.logDebug(logTag, "acquireWakeLock()");
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		if (powerManager != null) {
			wakeLock = powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK           // keeps CPU and screen on
					| PowerManager.ACQUIRE_CAUSES_WAKEUP    // switch on screen
					| PowerManager.ON_AFTER_RELEASE,        // keep screen on a little after lock released
				logTag);
			if (wakeLock != null) {
				wakeLock.acquire(ALARM_TIME_IN_MILLIS);
			}
		}
	}

	private void initTimer() {
		// The null check keeps a second call from starting a second timer.
		if (timer == null) {
			Logger.logDebug(logTag, "initTimer()");
			timer = new CountDownTimer(ALARM_TIME_IN_MILLIS, 60000) {
				public void onTick(long millisUntilFinished) {
					Logger.logDebug(logTag, "onTick() - timer");
					// after the first minute, finish activity once nothing is playing
					if (millisUntilFinished < 240000
						&& (mediaPlayer == null || !mediaPlayer.isPlaying())) {
						finish();
					}
				}

				// Ends the alarm after five minutes even if the tone is still playing.
				public void onFinish() {
					Logger.logDebug(logTag, "onFinish() - timer");
					finish();
				}

			}.start();
		}
	}

	private void finishDelayed(boolean isOff) {
		Handler handler = new Handler();
		handler.postDelayed(this::finish, 500);
	}

	private void loadAds() {
		if (AppSettings.getInt(this, "MEMBER_TYPE", ListState.EMPTY.getValue()) == ListState.EMPTY.getValue()) { // get ads for EMPTY member
			try {
				Logger.logDebug(logTag, "loadAds()");
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().log(logTag + ": " + e.getMessage());
				Logger.logError(logTag, e.getMessage());
			}
		}

	}

	/**
	 * Creates and prepares the player only when none exists. When a player is reused after
	 * onCompletion, start() replays the finished tone from the beginning.
	 */
	private void playSound() {
		Logger.logDebug(logTag, "playSound()");
		Uri toneUri;
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				Uri customToneUri = getUserCustomToneUri();
				Uri defaultToneUri = getDefaultToneUri();
				// With a parsed custom URI and useDefaultTone still false, the custom tone plays.
				// After onError sets the flag, the system default alarm tone plays instead.
				toneUri = customToneUri != null && !useDefaultTone ? customToneUri : defaultToneUri;
				mediaPlayer.setAudioAttributes(
					new AudioAttributes.Builder()
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
						.build()
				);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setDataSource(this, toneUri);
				mediaPlayer.setOnErrorListener(AthanAlarmActivity.this);
				// prepare() is synchronous, so calling start() right after it is valid.
				mediaPlayer.prepare();
			}
			mediaPlayer.start();
		} catch (Exception e) {
			Logger.logError(logTag, e.getMessage());
			try { // pokušaj da pusti default ton
				// Any setup or start exception is sent into onError, so thrown errors and player
				// errors share one fallback path.
				onError(mediaPlayer, 1, 1);
			} catch (Exception ex) {
				Logger.logError(logTag, ex.getMessage());
			}
		}
	}

	protected Uri getDefaultToneUri() {
		return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
	}

	protected String getMessageText(int prayTimeIndex) {
		Logger.logDebug(logTag, "getMessageText()");
		// prayTimeIndex is used directly as the array position. updateUI only calls this for
		// indices 0 to 5.
		String muezzinName = getResources().getStringArray(R.array.default_muezzins)[prayTimeIndex];
		return getString(R.string.athan_warning, muezzinName);
	}


	private void releaseMediaPlayer() {
		Logger.logDebug(logTag, "releaseMediaPlayer()");
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.setOnCompletionListener(null);
				mediaPlayer.release();
				// Clearing the field makes the next playSound build a new player. onError relies
				// on this to load the default tone.
				mediaPlayer = null;
			}
		} catch (Exception e) {
			Logger.logError(logTag, e.getMessage());
		}
	}

	private void releaseTimer() {
		Logger.logDebug(logTag, "releaseTimer()");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void releaseWakeLock() {
		Logger.logDebug(logTag, "releaseWakeLock()");
		try {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}
		} catch (Exception e) {
			Logger.logError(logTag, e.getMessage());
		}
	}

	/**
	 * Returns null when reading or parsing the stored tone throws, and playSound then uses the
	 * default tone.
	 */
	protected Uri getUserCustomToneUri() {
		Logger.logDebug(logTag, "getUserCustomToneUri()");
		Uri userCustomToneUri = null;
		try {
			String strUserCustomToneUri = AppSettings.getAlarmTone(this, prayTimeIndex);
			userCustomToneUri = Uri.parse(strUserCustomToneUri);
		} catch (Exception e) {
			Logger.logDebug(logTag, e.getMessage());
		}
		return userCustomToneUri;
	}

	/**
	 * Subclasses can override this to return false, and onCreate then finishes without ringing.
	 */
	protected boolean isAlarmAllowed() {
		return true;
	}

	protected void updateUI() {
		Logger.logDebug(logTag, "updateUI()");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.prayTimeIndex = extras.getInt("prayTimeIndexKey");
			// For an index outside 0 to 5, repeatCount keeps its initial 0 and the message stays
			// unset. With 0, onCompletion replays until the timer ends.
			if (-1 < prayTimeIndex && prayTimeIndex < 6) {
				// Index 0, Fajr, reads the FAJR setting and every other index reads PRAYER. Without
				// a saved value the tone plays 3 times.
				String alarmRepeatingKey = prayTimeIndex == 0 ? "FAJR_REPEATING" : "PRAYER_REPEATING";
				repeatCount = AppSettings.getInt(this, alarmRepeatingKey, MAX_REPEAT_COUNT);
				messageView.setText(getMessageText(prayTimeIndex));
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.logDebug(logTag, "onCompletion()");
		// a repeat count of 0 means repeat indefinitely
		if (repeatCount == 0 || ++playedCount < repeatCount) {
			playSound();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logDebug(logTag, "onCreate()");
		super.onCreate(savedInstanceState);
		FullscreenAlarmNotification.close(this);

		// With no extras the empty bundle gives a saved time of 0, so the time check below fails
		// and the screen finishes at once.
		Bundle bundle = null;
		if (getIntent().getExtras() != null) {
			bundle = getIntent().getExtras();
		} else {
			bundle = new Bundle();
		}

		long mSavedAlarmTime = bundle.getLong("prayerTimeInMillisKey");
		long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();

		// For example, an alarm saved for 12:00:00 rings at 12:03 because the gap of 180000 is
		// below 300000, but not at 12:06. Using abs also lets an early launch of up to five
		// minutes ring.
		if (Math.abs(mSavedAlarmTime - currentTimeInMillis) < ALARM_TIME_IN_MILLIS && isAlarmAllowed()) {
			acquireWakeLock();
			getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			setContentView(R.layout.activity_athan_alarm);
			SwipeButton swipeButton = findViewById(R.id.swipe_btn);
			swipeButton.setOnStateChangeListener(isOff -> finishDelayed(isOff));
			// messageView must be set before updateUI writes the text. updateUI must also set
			// prayTimeIndex and repeatCount before playSound reads the custom tone for that index.
			messageView = findViewById(R.id.message_tv);
			loadAds();
			updateUI();
			playSound();
			initTimer();
		} else {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		Logger.logDebug(logTag, "onDestroy()");
		try {
			// Each release method checks for null, so this also works when onCreate finished early
			// and created nothing.
			releaseTimer();
			releaseWakeLock();
			releaseMediaPlayer();
		} catch (Exception e) {
			Logger.logError(logTag, e.getMessage());
		} finally {
			super.onDestroy();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.logError(logTag, "onError() - what: " + what + " extra: " + extra);
		try {
			// The first error returns true after restarting with the default tone. A later error
			// returns false, and MediaPlayer then reports completion to the listener, if one is
			// still set.
			if (!useDefaultTone) {
				useDefaultTone = true;
				releaseMediaPlayer();
				playSound();
				return true;
			}
		} catch (Exception e) {
			Logger.logDebug(logTag, e.getMessage());
		}
		return false;
	}

}
