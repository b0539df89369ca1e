/*
 * Reminder dialog whose three buttons each record a choice in AppSettings and then close it. Never
 * ask and Rate both set RATE_NEVER_ASK to true, Rate also opening the app's store page in a
 * viewer; Remind later resets APP_START_COUNT to 0.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.util.AppSettings;

import rs.fensano.devridaimfree.R;

/**
 * RateAppActivity
 * shows a dialog to remind user to give some feedback on the app
 */
public class RateAppActivity extends LocalizedActivity implements View.OnClickListener {

    private Button neverAskButton;
    private Button remindLaterButton;
    private Button rateButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonNeverAsk:
                AppSettings.setBoolean(this, "RATE_NEVER_ASK", Boolean.TRUE);
                break;
            case R.id.buttonRateApp:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.prayerapp")));
                AppSettings.setBoolean(this, "RATE_NEVER_ASK", Boolean.TRUE);
                break;
            case R.id.buttonRemindLater:
                AppSettings.setInt(this, "APP_START_COUNT", 0);
                break;
        }
        // Every click, whatever the button, finishes the activity after its setting has been
        // written.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        // Touching outside does not close the window, so the buttons or the back key are what end
        // it.
        setFinishOnTouchOutside(false);
        neverAskButton = findViewById(R.id.buttonNeverAsk);
        remindLaterButton = findViewById(R.id.buttonRemindLater);
        rateButton = findViewById(R.id.buttonRateApp);
        neverAskButton.setOnClickListener(this);
        remindLaterButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
    }
}
