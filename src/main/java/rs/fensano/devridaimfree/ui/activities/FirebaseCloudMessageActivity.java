/*
 * Shows one pushed message passed as the parcelable "remoteMessage" extra. The title goes to the
 * toolbar, and the subtext, content, formatted time and an image loaded from a URL fill the bound
 * views. onCreate inflates the binding and installs the toolbar before filling the views. A member
 * view is shown only for the EMPTY member type.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.os.Bundle;
import android.view.View;

import app.util.AppSettings;
import app.util.GlideHelper;
import app.util.Logger;

import java.text.DateFormat;
import java.util.Locale;

import donation.billing.ListState;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.model.fcm.Data;
import databinding.FirebaseCloudMessageBinding;

public class FirebaseCloudMessageActivity extends LocalizedActivity {

	private static final String logTag = "FirebaseCloudMessageActivity";
	private FirebaseCloudMessageBinding binding;

	private void bindIntentData() {
		Logger.logDebug(logTag, "init()");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {
				Data remoteData = bundle.getParcelable("remoteMessage");
				if (remoteData != null) {
					// Formats a medium date with a short time in the device's default locale.
					DateFormat sdf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
					String dateTime = sdf.format(remoteData.getTime());

					// The title is set only after onCreate has installed the toolbar. Without the
					// toolbar this check skips the title.
					if (getSupportActionBar() != null) {
						getSupportActionBar().setTitle(remoteData.getTitle());
					}
					binding.subtextView.setText(remoteData.getSubtext());
					binding.contentView.setText(remoteData.getContent());
					binding.timeView.setText(dateTime);
					// The placeholder shows while the image loads and also replaces it if the load
					// fails.
					GlideHelper.getManager(this)
						.loadFromString(remoteData.getImageUrl())
						.placeholder(R.drawable.placeholder_ramazan_lantern)
						.error(R.drawable.placeholder_ramazan_lantern).into(binding.imageView);
					Logger.logInfo(logTag, String.format(Locale.getDefault(), "Title: %s, content: %s, subtext: %s, time: %s", remoteData.getTitle(), remoteData.getContent(), remoteData.getSubtext(), dateTime));
				}
			} catch (Exception e) {
				Logger.logError(logTag, e.getMessage());
			}
		}
	}

	private void updateMemberVisibility() {
		// This only turns the view on. For other member types it keeps whatever visibility the
		// layout gives it.
		if (AppSettings.getInt(this, "MEMBER_TYPE", ListState.EMPTY.getValue()) == ListState.EMPTY.getValue()) {
			binding.memberView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logDebug(logTag, "onCreate()");
		super.onCreate(savedInstanceState);
		binding = FirebaseCloudMessageBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setSupportActionBar(binding.toolbar);
		bindIntentData();
		updateMemberVisibility();
	}

}
