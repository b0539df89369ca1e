/*
 * Hosts the app's single-activity screen: a toolbar with a custom title, a navigation drawer, a
 * date strip with previous and next buttons, a background image and a container whose fragments
 * are swapped through FragmentNavigator. onCreate builds the views, picks the first fragment from
 * the saved language and favorite place, then starts the update check, messaging setup and time
 * zone listening. Fragments call back through FragmentRouter and ActionListener; numeric action
 * codes from fragments, dialogs and the map screen all go to onActionWithData. The
 * mainReceiverActive flag is shared by the map flow, place saving, recreation and onStop, which
 * reloads alarms only while the flag is true.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapter.ItemClickHandler;
import app.fragments.AboutFragment;
import app.fragments.BackgroundFragment;
import app.fragments.BaseFragment;
import app.fragments.FavoritePlacesDialog;
import app.fragments.FragmentNavigator;
import app.fragments.InitializationFragment;
import app.fragments.IslamicHolidayFragment;
import app.fragments.LocalPlacesFragment;
import app.fragments.LocalStatesFragment;
import app.fragments.MainContainerFragment;
import app.fragments.MainFragment;
import app.fragments.MainFragmentView;
import app.fragments.PrayerSettingsFragment;
import app.fragments.QiblaCompassFragment;
import app.fragments.SettingsFragment;
import app.fragments.TestAlarmFragment;
import app.util.AppSettings;
import app.util.BitmapUtils;
import app.util.Dialogs;
import app.util.LocationUtils;
import app.util.Logger;
import app.util.ShareIntentBuilder;
import app.language.LanguageManager;
import app.navigation.ActionListener;
import app.callbacks.FragmentRouter;
import app.callbacks.GregorianHijriCallback;
import prayer.times.BaseTimesProvider;
import prayer.times.PrayerTimesProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.receiver.MainReceiver;

/**
 * Acts as the router for every hosted fragment. It receives title, subtitle, date strip,
 * background and menu requests, and sends navigation and action codes on to FragmentNavigator or
 * other activities.
 */
public class StartActivity extends PermissionActivity implements FragmentRouter, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, ActionListener {

    /**
     * Log tag, taken from the simple class name.
     */
    private final String tag = StartActivity.class.getSimpleName();

    private FrameLayout fragmentContainer;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private LinearLayout gregorianHijjriLayout;

    private LinearLayout titleLayout;
    private TextView gregorianText;
    private TextView hijriText;
    private ImageButton previousButton;
    private ImageButton nextButton;
    private ImageView backgroundView;

    /**
     * Holds the only controller for the date strip buttons. Clicks are dropped while it is null,
     * which is the state after releaseGregorianHijjriCallback.
     */
    private GregorianHijriCallback gregorianHijjriCallback;

    /**
     * Holds the last fragment in the manager's list, as recorded by backStackListener. The home
     * menu item and the favorite place dialog check it to see whether MainFragmentView is showing.
     */
    private Fragment currentFragment;

    /**
     * When false, onStop skips the alarm reload. It is cleared before the map screen opens and
     * before recreateView, and set again in onActivityResult and after a place is saved.
     */
    private boolean mainReceiverActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.logDebug(tag, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        initViews();

        // Defaults to MainContainerFragment. MainFragment is chosen only when a previous language
        // is stored and the times provider has a favorite place.
        Class fragment = MainContainerFragment.class;
        try {
            // A null previous language makes the equals call below throw NullPointerException. The
            // catch then keeps the default fragment, and finally still navigates, so a first
            // fragment is opened on every path.
            String prevLanguage = LanguageManager.getInstance().getPreviousLanguage();
            PrayerTimesProvider timesProvider = BaseTimesProvider.getProvider();
            FavoritePlace favoritePlace = null;
            if (timesProvider != null) {
                favoritePlace = timesProvider.getFavoritePlace();
            }
            if (!prevLanguage.equals("") && timesProvider != null && favoritePlace != null) {
                fragment = MainFragment.class;
            }
        } catch (NullPointerException e) {
            // stay at MainContainerFragment
        } finally {
            navigateTo(fragment, null);
        }

        doNothing();
        // The update check reads settings off the UI thread, so it must not touch views directly.
        startUpdateCheck();
        initFirebaseMessaging();
        // The receiver registered here is unregistered in onDestroy, so each create and destroy
        // pair stays balanced across recreation.
        registerTimeZoneReceiver();
    }

    private void startUpdateCheck() {
        // The check runs on a worker thread. Only the update dialog is posted back to the UI
        // thread; rateApp runs on this worker thread.
        new Thread(() -> checkForUpdate()).start();
    }

    private void openSubscriptionDialog() {
        Intent intent = new Intent(StartActivity.this, SubscriptionDialogActivity.class);
        startActivity(intent);
    }

    private void doNothing() {}

    @Override
    protected void handlePermissionResult(PermissionResult permissionResult, int requestCode) {
        Logger.logDebug(tag, "onPermissionResult()");

        // Passes the permission outcome to each BaseFragment in the manager, not just the visible
        // one, through onSelectedItem. Each fragment checks requestCode to decide whether the
        // result is its own.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment: fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onSelectedItem(permissionResult, requestCode);
            }
        }
    }

    @Override
    public void onClick(View view){
        Logger.logInfo(tag, "onClick()");
        int id = view.getId();
        // Reads the field into a local so one click uses one controller, even if the field changes
        // during the call.
        GregorianHijriCallback controller = gregorianHijjriCallback;
        switch (id) {
            case R.id.next_button:
                if (controller != null) {
                    controller.onNextClick();
                }
                break;
            case R.id.previous_button:
                if (controller != null) {
                    controller.onPreviousClick();
                }
                break;
            case R.id.title_layout:
                if (controller != null) {
                    controller.onDateClick();
                }
                break;
        }
    }

    @Override
    public void setGregorianHijjriCallback(GregorianHijriCallback controller) {
        Logger.logInfo(tag, "setGregorianHijjriCallback()");
        gregorianHijjriCallback = controller;
    }

    @Override
    public void releaseGregorianHijjriCallback() {
        Logger.logInfo(tag, "releaseGregorianHijjriCallback()");
        gregorianHijjriCallback = null;
    }

    @Override
    public void setGregorianHijjriText(String gregorianDate, String hidrivaDatum) {
        Logger.logInfo(tag, "setGregorianHijjriText()");
        gregorianText.setText(gregorianDate);
        hijriText.setText(hidrivaDatum);
    }

    @Override
    public void setGregorianHijjriLayoutVisibility(int visibility) {
        Logger.logInfo(tag, "setGregorianHijjriLayoutVisibility() - " + (visibility == View.VISIBLE ? "visible" : "gone"));
        gregorianHijjriLayout.setVisibility(visibility);
    }

    /**
     * Runs when the device time zone changes. It resets the cached times provider so prayer times
     * are computed again for the new zone, then rebuilds the activity through recreateView, which
     * also stops onStop from reloading alarms.
     */
    private BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logDebug(tag, "onReceive() - timeZoneChanged");
            if(intent != null) {
                String action = intent.getAction();
                if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                    BaseTimesProvider.resetProvider();
                    recreateView();
                    return;
                }
            }
        }
    };

    private void registerTimeZoneReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeZoneReceiver, intentFilter);
    }

    private void unregisterTimeZoneReceiver() {
        if(timeZoneReceiver != null) {
            unregisterReceiver(timeZoneReceiver);
        }
    }

    @Override
    public void setTitle(String title, int icon) {
        Logger.logDebug(tag, "setTitle() - " + (title != null ? title : "null"));
        if(title == null || title.equals("")) {
            try {
                title = BaseTimesProvider.getProvider().getFavoritePlace().getName();
            } catch (NullPointerException e) {
                title = getString(R.string.unknown_location);
            }
        }
        if(toolbar != null) {
            TextView titleView = toolbar.findViewById(R.id.title_view);
            titleView.setText(title);
            // The icon id goes into the right-hand compound drawable slot; 0 leaves the other
            // sides empty.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            // Clears the action bar's own title so only the custom title view is shown.
            getSupportActionBar().setTitle(null);
        }
    }

    @Override
    public void setBackground() {
        backgroundView.setImageBitmap(null);
        // Theme 1 uses a plain primary colour. Any other theme loads the user's chosen file if a
        // path is stored, or else the built-in image, once the view has been measured.
        if(AppSettings.getInt(this, "THEME", 0) == 1) {
            backgroundView.setBackgroundColor(getResources().getColor(R.color.primary));
        } else {
            try {
                String path = AppSettings.getString(this, "BACKGROUND_FILE_PATH", null);
                if(path != null) {
                    BitmapUtils.loadFileWhenMeasured(backgroundView, path);
                } else {
                    BitmapUtils.loadResourceWhenMeasured(backgroundView, getResources(), R.drawable.main_bkg);
                }
            } catch (OutOfMemoryError e) {
                Logger.logError(tag, "setBackground - outOfMemoryError: " + e.getMessage());
                backgroundView.setBackgroundColor(Color.GRAY);
            } catch (Exception e) {
                Logger.logError(tag, "setBackground - exception: " + e.getMessage());
                backgroundView.setBackgroundColor(Color.GRAY);
            }
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        Logger.logInfo(tag, "setSubtitle()");
        if(getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    @Override
    public void invalidateMenu() {
        Logger.logInfo(tag, "invalidateMenu()");
        invalidateOptionsMenu();
    }

    private void initViews() {
        // Binds the views and wires their listeners. onCreate calls it before the first fragment
        // is opened, because fragments call back into these views at once.
        Logger.logDebug(tag, "initialize()");

        fragmentContainer = findViewById(R.id.fragment_container);

        toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which returns the bar only after the toolbar has
        // been installed.
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.findViewById(R.id.title_view).setOnClickListener(view -> onTitleClick(view));

        // The background view is bound before setBackground, which uses it.
        backgroundView = findViewById(R.id.background_view);
        setBackground();

        gregorianHijjriLayout = findViewById(R.id.gregorian_hidriva_layout);
        titleLayout = findViewById(R.id.title_layout);
        gregorianText = findViewById(R.id.gregorian_text_view);
        hijriText = findViewById(R.id.hidriva_text_view);
        previousButton = findViewById(R.id.previous_button);
        nextButton = findViewById(R.id.next_button);

        titleLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Connects the drawer to the toolbar's navigation button. syncState then draws the
        // indicator to match the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Keeps currentFragment up to date after every fragment transaction. onDestroy removes
        // this listener again.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    /**
     * Counts the fragments the manager holds, not its back stack entries, and takes the last of
     * them as current. With no fragments, currentFragment becomes null.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            int backStackEntryCount = getSupportFragmentManager().getFragments().size();
            if(backStackEntryCount > 0) {
                setCurrentFragment(StartActivity.this, getSupportFragmentManager().getFragments().get(backStackEntryCount - 1));
            } else {
                setCurrentFragment(StartActivity.this, null);
            }
        }
    };

    private void onToolbarNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void changeMenuIcon() {
        int backStackEntryCount = getSupportFragmentManager().getFragments().size();
        if(backStackEntryCount > 0) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(backStackEntryCount - 1);

            Logger.logDebug(tag, "changeMenuIcon() - Current fragment is: " + (fragment == null ? "null" : fragment.getClass().getSimpleName()));

            if (drawerToggle != null) {
                // Only MainFragmentView keeps the drawer icon. Clearing the click listener lets the
                // toggle open the drawer again.
                if (fragment instanceof MainFragmentView) {
                    drawerToggle.setDrawerIndicatorEnabled(true);
                    drawerToggle.setToolbarNavigationClickListener(null);
                } else {
                    drawerToggle.setDrawerIndicatorEnabled(false);
                    drawerToggle.setToolbarNavigationClickListener(v -> onToolbarNavigationClick(v));
                    drawerToggle.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
                }
            }
        }
    }

    /**
     * Static setter that the anonymous back stack listener uses to write the activity's current
     * fragment.
     */
    static void setCurrentFragment(StartActivity activity, Fragment fragment) {
        activity.currentFragment = fragment;
    }

    private void onTitleClick(View view) {
        showFavoritePlaceDialog();
    }

    @Override
    public void onAction(int source) {
        onActionWithData(source, null);
    }

    @Override
    public void navigateTo(Class fragmentClass, Bundle args) {
        openFragment(fragmentClass, args, null, false);
    }

    @Override
    public void openFragment(Class fragmentClass, Bundle args, ActionListener actionListener, boolean isSlidingDown) {
        Logger.logDebug(tag, "openFragment() - " + fragmentClass.getSimpleName());
        FragmentNavigator.getInstance().openFragment(fragmentClass, args, getSupportFragmentManager(), actionListener, isSlidingDown);
    }

    @Override
    public void goBack() {
        Logger.logInfo(tag, "goBack()");
        onBackPressed();
    }

    /**
     * On success the push token is saved under firebase_token for later use and logged. On failure
     * only the exception is logged and the saved token is left unchanged.
     */
    private void onFirebaseTokenResult(Task<String> task) {
        if (!task.isSuccessful()) {
            Logger.logError(tag, "getInstanceId failed: " + task.getException());
            return;
        }

        String token = task.getResult();
        String msg = String.format(getString(R.string.msg_token_fmt), token);
        AppSettings.setString(this, "firebase_token", token);
        Logger.logDebug(tag, "initFirebaseMessaging() - " + msg);
    }

    private void onNewsTopicSubscribed(Task<Void> task) {
        String msg = "subscribeToTopic: news - " + task.isSuccessful();
        Logger.logInfo(tag, msg);
    }

    private void initFirebaseMessaging() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onFirebaseTokenResult(task));

        // Subscribe to news topic
        FirebaseMessaging.getInstance().subscribeToTopic("news")
                .addOnCompleteListener(task -> onNewsTopicSubscribed(task));
    }

    /**
     * Runs on the worker thread started in startUpdateCheck.
     */
    private void checkForUpdate() {
        Logger.logInfo(tag, "checkUpdate()");

        int versionCode = AppSettings.getInt(this, "VERSION", 0);
        int onlineVersionCode = AppSettings.getInt(this, "VERSION_PRODUCTION_ONLINE", 0);
        int skipVersionCode = AppSettings.getInt(this, "VERSION_TO_SKIP_UPDATE", 0);
        // Offers the update only when the online version is newer than both the installed version
        // and the skipped version. Example: installed 5, online 7, skipped 6 shows the dialog; if
        // 7 was skipped, rateApp runs instead.
        if(onlineVersionCode > versionCode && onlineVersionCode > skipVersionCode) {
            runOnUiThread(()-> showUpdateDialog());
        } else {
            rateApp();
        }
    }

    private void showUpdateDialog() {
        Logger.logInfo(tag, "showExplanationDialog()");
        // Action codes 17 and 16 match the cases in onActionWithData that open the store page and
        // record the skipped version.
        Dialogs.showOptionDialog(this, getString(R.string.update), getString(R.string.update_available_description), getString(R.string.update_available_title), getString(R.string.later), 17,
                16, this);
    }

    @Override
    public void onActionWithData(int actionCode, Bundle extra) {
        switch (actionCode) {
            case -1:
                break;
            case 0:
                recreate();
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                // Stops onStop from reloading alarms while the map screen is in front;
                // onActivityResult sets the flag back.
                mainReceiverActive = false;
                Intent intent = new Intent(this, MapsActivity.class);
                startActivityForResult(intent, 101);
                break;
            case 4:
                openFragment(LocalStatesFragment.class, null, this, false);
                break;
            case 5:
                openFragment(LocalPlacesFragment.class, extra, this, false);
                break;
            case 6:
                // Source 1 comes from the prayer settings flow, which is reopened with the
                // slide-down animation. Any other source, or no extras at all, returns to
                // MainFragment.
                int source = extra != null ? extra.getInt("source") : 0;
                if (source == 1) {
                    openFragment(PrayerSettingsFragment.class, null, this, true);
                } else {
                    navigateTo(MainFragment.class, null);
                }
                break;
            case 9:
                // A tone chosen from the settings, which open the tone chooser without a prayer:
                // it is the first prayer's notification tone.
                if (extra != null && extra.getString("key") != null) {
                    AppSettings.setNotificationTone(this, 0, extra.getString("key"));
                } else {
                    AppSettings.removePreference(this, AppSettings.NOTIFICATION_TONES[0]);
                }
                break;
            case 7:
            case 8:
            case 11:
                navigateTo(MainFragment.class, null);
                break;
            case 17:
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.devridaimfree"));
                startActivity(playStoreIntent);
                break;
            case 16:
                // Stores the current online version as skipped, so checkForUpdate stays quiet
                // until a newer version shows up.
                AppSettings.setInt(this, "VERSION_TO_SKIP_UPDATE", AppSettings.getInt(this, "VERSION_PRODUCTION_ONLINE", 0));
                break;
            case 20:
                Bundle bundle = new Bundle();
                bundle.putBoolean("FINISH", true);
                // The FINISH flag is passed to InitializationFragment in its arguments; the
                // navigation drawer's restart item builds the same bundle.
                openFragment(InitializationFragment.class, bundle, this, false);
                break;
            case 21:
                openSubscriptionDialog();
                break;
            default:
                // intentionally left blank
        }
    }

    @Override
    protected void onStop() {
        if(mainReceiverActive) {
            MainReceiver.reloadAlarms(this);
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfo(tag, "onActivityResult()");
        mainReceiverActive = true;
        // Keeps only the low 16 bits, because fragment-started requests carry extra index bits
        // above them. A plain 101 passes through unchanged.
        int unmaskedRequestCode = requestCode & 0x0000ffff;
        Logger.logDebug(tag, "onActivityResult() - unmaskedRequestCode: " + unmaskedRequestCode + ", resultCode: " + resultCode);
        switch (unmaskedRequestCode) {
            case 101:
                // Result code 10 is the map screen's result carrying an action code.
                if (resultCode == 10) {
                    if (data != null && data.getExtras() != null) {
                        // Missing extras fall back to action 8, which returns to MainFragment. All
                        // the extras are passed on, so case 6 can read its source value from them.
                        int actionCode = data.getExtras().getInt("key", 8);

                        onActionWithData(actionCode, data.getExtras());

                        // Action 6 means the place was not changed, so after navigating the user
                        // is also told this with a snackbar.
                        switch (actionCode) {
                            case 6:
                                Logger.logDebug(tag, getString(R.string.text_place_not_changed));
                                showMessage(getString(R.string.text_place_not_changed));
                                break;
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.logDebug(tag, "onBackPressed()");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first. With exactly one back stack entry the activity finishes,
        // rather than popping to an empty container. Otherwise the previous fragment is restored.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            Logger.logDebug(tag, "closing drawer");
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            Logger.logDebug(tag, "finishing application");
            finish();
        } else {
            Logger.logDebug(tag, "go back to previous fragment");
            super.onBackPressed();
        }
    }

    @Override
    public void showMessage(String message) {
        Logger.logInfo(tag, "showMessage()");
        // Anchored to the drawer layout, so the snackbar appears above the whole screen content.
        Snackbar.make(findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, String title, String message) {
        Logger.logDebug(tag, "requestPermissions()");
        // The title and message go to PermissionActivity's check, and the outcome comes back later
        // through handlePermissionResult.
        checkDangerPermissions(permissions, requestCode, title, message);
    }

    @Override
    public void showFavoritePlaceDialog() {
        // The place dialog only opens over MainFragmentView; otherwise a title tap does nothing.
        if (!(currentFragment instanceof MainFragmentView)) return;

        // Dismisses any dialog still open under the same tag, so taps on the title never stack two
        // dialogs.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(FavoritePlacesDialog.TAG);
        if (prev != null && prev instanceof DialogFragment) {
            ((DialogFragment) prev).dismissAllowingStateLoss();
        }
        FavoritePlacesDialog dialog = FavoritePlacesDialog.newInstance();
        dialog.setListener(this);
        dialog.setPlaceClickHandler(new ItemClickHandler() {
            @Override
            public void onItemClick(int pos, Object extra) {
                savePlace(pos, (FavoritePlace) extra);
            }

            // Saves the tapped place and refreshes MainFragment, which is found by its simple
            // class name as tag. If that fragment is not found, the dialog closes but nothing is
            // saved.
            public void savePlace(int pos, FavoritePlace extra) {
                dialog.dismissAllowingStateLoss();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName());
                if (fragment instanceof MainFragment) {
                    FavoritePlaceDao dao = new FavoritePlaceDao();
                    dao.insert(extra);
                    ((MainFragment) fragment).onFavoritePlaceUpdated();
                    // The place change is meant to reach the alarms, so the next onStop reloads
                    // them again.
                    mainReceiverActive = true;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), FavoritePlacesDialog.TAG);
    }

    private void rateApp()
    {
        Logger.logInfo(tag, "rateApp()");

        if(!AppSettings.getBoolean(this, "RATE_NEVER_ASK", false)){
            int startCount = AppSettings.getInt(this, "APP_START_COUNT", 0);
            startCount++;

            if (startCount > 100) {
                Intent intent = new Intent(this, RateAppActivity.class);
                startActivity(intent);
            }

            // The incremented count is saved whether or not the rating screen was opened.
            AppSettings.setInt(this, "APP_START_COUNT", startCount);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Logger.logInfo(tag, "onNavigationItemSelected()");
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_home:
                // Home is ignored when MainFragmentView is already current, so no duplicate is
                // opened.
                if (!(currentFragment instanceof MainFragmentView)) {
                    navigateTo(MainFragment.class, null);
                }
                break;
            case R.id.nav_tajming_za_neke_junske_datume:
                navigateTo(IslamicHolidayFragment.class, null);
                break;
            case R.id.nav_kvibla:
                // The qibla compass needs location, so the location dialog is shown first if
                // location is disabled.
                if(!LocationUtils.isLocationEnabled(this)) {
                    LocationUtils.showLocationDialog(this);
                } else {
                    navigateTo(QiblaCompassFragment.class, null);
                }
                break;
            case R.id.nav_settings:
                openFragment(SettingsFragment.class, null, this, false);
                break;
            case R.id.nav_feedback:
                Intent feedbackIntent = new Intent(getBaseContext(), WhatsNew.class);
                feedbackIntent.putExtra("upisi_verziju", false);
                startActivity(feedbackIntent);
                break;
            case R.id.nav_about:
                navigateTo(AboutFragment.class, null);
                break;
            case R.id.nav_backgrounds:
                navigateTo(BackgroundFragment.class, null);
                break;
            case R.id.nav_facebook:
                // Builds a share intent for the given app package and share address through
                // ShareIntentBuilder. The other two social items below do the same with their own
                // package and address.
                Intent fbIntent = new ShareIntentBuilder().createShareIntent(this, "com.facebook.katana", "https://www.facebook.com/sharer/sharer.php?u=");
                startActivity(fbIntent);
                break;
            case R.id.nav_google:
                Intent gmIntent = new ShareIntentBuilder().createShareIntent(this, "com.google.android.apps.plus", "https://plus.google.com/share?url=");
                startActivity(gmIntent);
                break;
            case R.id.nav_twitter:
                Intent twIntent = new ShareIntentBuilder().createShareIntent(this, "com.twitter.android", "https://twitter.com/home?status=");
                startActivity(twIntent);
                break;
            case R.id.nav_test_alarm_sound:
                navigateTo(TestAlarmFragment.class, null);
                break;
            case R.id.nav_restart_program:
                Bundle bundle = new Bundle();
                bundle.putBoolean("FINISH", true);
                openFragment(InitializationFragment.class, bundle, this, false);
                break;
            case R.id.nav_open_subscriptions:
                // Uses the same action code path as other callers, so the subscription screen
                // opens from one place.
                onAction(21);
                break;
            default:
                break;
        }

        if(drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void recreateView() {
        // Clears the flag first so the onStop that runs during recreation does not reload alarms.
        Logger.logInfo(tag, "recreateView()");
        mainReceiverActive = false;
        recreate();
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(tag, "onDestroy()");

        // Matches the registration in onCreate; a receiver left registered would outlive this
        // activity instance.
        unregisterTimeZoneReceiver();

        toolbar = null;
        if(navigationView != null) {
            navigationView.setNavigationItemSelectedListener(null);
            navigationView = null;
        }
        if(drawerLayout != null) {
            // The toggle is removed from the drawer before both references are cleared.
            drawerLayout.removeDrawerListener(drawerToggle);
            drawerToggle = null;
            drawerLayout = null;
        }

        // These three views are bound in initViews and are assumed to be non-null here, unlike the
        // fields checked above.
        titleLayout.setOnClickListener(null);
        nextButton.setOnClickListener(null);
        previousButton.setOnClickListener(null);

        if(backgroundView != null) {
            backgroundView.setImageBitmap(null);
        }
        // Removes the listener added in initViews, so a destroyed activity no longer receives back
        // stack changes.
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroy();
    }

}
