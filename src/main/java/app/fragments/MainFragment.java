/*
 * Builds the prayer times screen by running UpdateViewAsyncTask and waiting on its result. The
 * five values it returns are spread over the grid adapter, the holiday menu item and the date
 * text. The shown date starts as today in onStart and moves one day at a time through the previous
 * and next clicks, or jumps to a date picked in a dialog. Toggling alarms stores ALARMS_ENABLED
 * and rebuilds the views, and bottom sheet choices arrive as numeric codes in setPosition.
 * Creating the view also checks the exact alarm, notification and full screen intent permissions
 * on newer Android versions, and calls on mainView are skipped while it is null.
 */
package app.fragments;

import app.language.LanguageManager;

import app.navigation.ActionListener;
import app.callbacks.GregorianHijriCallback;

import app.adapter.PrayerTimeListener;
import app.adapter.PrayerTimesAdapter;
import app.adapter.ViewClickListener;

import app.util.AppSettings;
import app.util.Dialogs;
import app.util.Logger;
import app.util.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import prayer.times.BaseTimesProvider;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.Holiday;
import rs.fensano.devridaimfree.db.model.MethodItem;
import rs.fensano.devridaimfree.ui.activities.StartActivity;

/**
 * Shows prayer times for the date held in calendar, with Gregorian and Hijri text, a holiday menu
 * item and the alarm switch. Every date change goes through updateViews.
 */
public class MainFragment extends BaseFragment implements MainFragmentView, ViewClickListener, PrayerTimeListener {
    private final String TAG = MainFragment.class.getSimpleName();

    /**
     * The shown date. It is replaced with the current time on every onStart, so a picked or
     * stepped date does not survive the fragment stopping.
     */
    private Calendar calendar;
    /**
     * Taken from each updateViews result; onPause stops its timer, and onStop releases its
     * listener and clears the field.
     */
    private PrayerTimesAdapter prayerAdapter;
    private RecyclerView recyclerView;
    private FrameLayout frameLayout;
    /**
     * Holiday of the shown date, or null; it drives menuItem's visibility and is passed to the
     * bottom sheet.
     */
    private Holiday holiday;
    private FavoritePlaceDao favoritePlaceDao;
    /**
     * The holiday menu item; it is null from onStop until the menu is built again, hence the null
     * checks.
     */
    private MenuItem menuItem;
    private SwitchCompat alarmSwitch;

    private void onAlarmsToggled(CompoundButton buttonView, boolean isChecked) {

        Logger.logDebug(TAG, "enableDisableAlerts is checked: " + this.alarmSwitch.isChecked());

        // Stored as 1 or 0; onCreateOptionsMenu reads it with a default of 1, so alarms count as
        // on until the switch is first turned off.
        AppSettings.setInt(buttonView.getContext(), "ALARMS_ENABLED", this.alarmSwitch.isChecked() ? 1 : 0);

        // Rebuilds the views and then shows the message that matches the new state.
        if (this.mainView != null) {
            this.updateViews();
            this.mainView.showMessage(isChecked ? this.getString(R.string.alarms_on) : this.getString(R.string.alarms_off));
        }
    }

    private void onPermissionResult(PermissionHelper.PermissionResult result, int requestCode) {

        // 103 is the request code used for the notification permission request in onCreateView;
        // results for other codes are ignored.
        if (requestCode == 103) {

            if (result == PermissionHelper.PermissionResult.GRANTED) {

                Toast.makeText(MainFragment.this.getContext(),
                    "Permission to post notifications was granted", Toast.LENGTH_SHORT
                ).show();

            } else {

                Toast.makeText(MainFragment.this.getContext(),
                    "Permission to post notifications wasn't granted", Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // Starts from now and sets only the date fields, so the current time of day is kept; month
        // is zero-based in both DatePicker and Calendar, so it passes through unchanged.
        Calendar newCal = Calendar.getInstance();
        newCal.set(Calendar.YEAR, year);
        newCal.set(Calendar.MONTH, month);
        newCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // A new Calendar replaces the old one rather than being changed in place, then the whole
        // screen is rebuilt for it.
        this.calendar = newCal;
        this.updateViews();
    }

    private void selectDate() {
        Logger.logDebug(this.TAG, "selectDate()");
        // The dialog opens on today's date, not on the date currently shown.
        Calendar cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener onDateSet = (dpView, year, month, dayOfMonth) -> MainFragment.this.onDateSet(dpView, year, month, dayOfMonth);

        DatePickerDialog dialog = new DatePickerDialog(this.requireContext(), onDateSet, mYear, mMonth, mDay);
        dialog.setIcon(R.mipmap.ic_action_calendar);
        // The dialog is its own click listener for the positive button, so OK goes through
        // DatePickerDialog's handling, which delivers the chosen date to onDateSet.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setTitle(getString(R.string.select_date));

        dialog.show();
    }

    @Override
    public String getScreenName() {
        return "Salah times";
    }

    @Override
    public int getToolbarIcon() {
        return R.drawable.ic_toolbar_main;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setGregorianHijriVisibility(int visibility) {
        Logger.logDebug(this.TAG, "setGregorianHijjriLayoutVisibility()");
        if (this.mainView != null) {
            this.mainView.setGregorianHijjriLayoutVisibility(View.VISIBLE);
        }
    }

    public void clearGregorianHijjriCallback() {
        Logger.logDebug(this.TAG, "releaseGregorianHijjriCallback()");
        if (this.mainView != null) {
            this.mainView.releaseGregorianHijjriCallback();

        }
    }

    public void setGregorianHijjriCallback(GregorianHijriCallback callback) {
        Logger.logDebug(this.TAG, "setGregorianHijjriCallback()");
        if (this.mainView != null) {
            this.mainView.setGregorianHijjriCallback(this);
        }
    }

    public void setGregorianHijjriText(String gregorian, String hijjri) {
        Logger.logDebug(this.TAG, "setGregorianHijjriText()");
        if (this.mainView != null) {
            this.mainView.setGregorianHijjriText(gregorian, hijjri);
        }
    }

    /**
     * The shared BaseTimesProvider is reset before the rebuild, so updateViews obtains the
     * provider afresh through getProvider.
     */
    public void onFavoritePlaceUpdated() {
        Logger.logDebug(this.TAG, "updateFavoritePlace()");
        BaseTimesProvider.resetProvider();
        this.updateViews();
        this.updateTitle();

        if (this.mainView != null) {
            this.mainView.showMessage(this.getString(R.string.favorite_location_set));
            this.mainView.invalidateMenu();
        }
    }

    /**
     * Runs the task and blocks on get(), so the calling thread waits until the data is built. With
     * exactly five entries it sets the adapter, holiday, menu item and date text; a null or empty
     * result leaves the screen as it was, and exceptions are only logged.
     */
    public synchronized void updateViews() {

        Logger.logDebug(this.TAG, "updateViews()");

        // The task holds the context and this fragment only through soft references.
        @SuppressLint("StaticFieldLeak") AsyncTask updateViewAsyncTask = new UpdateViewAsyncTask(
            this.getContext(),
            this,
            this,
                this.calendar
        );
        try {

            List result = (List) updateViewAsyncTask.execute(new Void[0]).get();
            // Five entries mean buildViewData finished. The empty list it returns after an error,
            // or null when there is no context, fails this check.
            if (result != null && result.size() == 5) {

                prayerAdapter = (PrayerTimesAdapter) result.get(0);
                if (prayerAdapter != null) {

                    this.recyclerView.setAdapter(this.prayerAdapter);
                }
                this.holiday = (Holiday) result.get(1);

                if (this.menuItem != null) {

                    this.menuItem.setVisible(this.holiday != null);
                }

                String gregorian = (String) result.get(2);
                String hijriDate = (String) result.get(3);
                String hijriSurplus = (String) result.get(4);
                // The bracketed part is the fifth entry, which buildViewData fills with the active
                // method title; the result reads "date (method)".
                String hijri = String.format(Locale.getDefault(), "%s (%s)", hijriDate, hijriSurplus);

                this.setGregorianHijjriText(gregorian, hijri);
            }
        } catch (ExecutionException e) {

            Logger.logError(this.TAG, "execution exception: " + e.getMessage());

        } catch (InterruptedException e) {

            Logger.logError(this.TAG, "interrupted exception: " + e.getMessage());
        }
    }

    @Override
    public void setPosition(int position) {
        // Each listed code starts one action; any other code does nothing.
        switch (position) {
            case 17: {
                // The favorite place dialog opens only when the host is StartActivity.
                if (this.mainView instanceof StartActivity) {
                    this.mainView.showFavoritePlaceDialog();
                }
                break;
            }
            case 18: {
                if (this.mainView != null) {
                    this.mainView.navigateTo(FavoritesFragment.class, null);
                }
                break;
            }
            case 19: {
                // Forwards action code 21 to the host when the host implements ActionListener.
                if (this.mainView instanceof ActionListener) {
                    ((ActionListener) this.mainView).onAction(21);
                }
                break;
            }
            case 12: {
                if (this.mainView != null) {
                    this.mainView.navigateTo(PrayerSettingsFragment.class, null);
                }
                break;
            }
            case 15: {
                Intent i = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                // Opens the system date and time settings screen.
                this.startActivityForResult(i, 103);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public synchronized void onPreviousClick() {
        Logger.logDebug(this.TAG, "onPreviousClick()");

        // Moves the shown date back one day; Calendar.add rolls over month and year boundaries,
        // and the next line rebuilds the screen for the new date.
        this.calendar.add(Calendar.DATE, -1);
        this.updateViews();
    }

    @Override
    public void onViewClick(View view, int position) {

        Logger.logDebug(this.TAG, "AdapterClickCallback - onClick() - position: " + position);

        // The clicked grid position goes to PrayerAlarmFragment under the prayerTimeKey argument.
        Bundle args = new Bundle();
        args.putInt("prayerTimeKey", position);
        this.mainView.navigateTo(PrayerAlarmFragment.class, args);
    }

    @Override
    public synchronized void onNextClick() {
        Logger.logDebug(this.TAG, "onNextClick()");

        this.calendar.add(Calendar.DATE, 1);
        this.updateViews();
    }

    @Override
    public void onTimeReached() {

        // Reached through the PrayerTimeListener handed to the adapter; the whole screen is
        // rebuilt.
        this.updateViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.logDebug(this.TAG, "onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        Logger.logDebug(this.TAG, "onCreateView");
        // Needed for onCreateOptionsMenu to be called for this fragment.
        this.setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_main, parent, false);

        // A horizontal grid with span count 6 lays items in columns of six rows, filling each
        // column before starting the next.
        GridLayoutManager mLayoutManager = new GridLayoutManager(
            this.getContext(), 6, LinearLayoutManager.HORIZONTAL, false
        );

        this.recyclerView = v.findViewById(R.id.recycler_view);
        this.frameLayout = v.findViewById(R.id.alerts_frame_layout);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.favoritePlaceDao = new FavoritePlaceDao();

        Context context = this.getContext();
        // The helper passes the grant or denial, with its request code, to onPermissionResult.
        PermissionHelper permissionHelper = new PermissionHelper(this,
            (res, requestCode) -> MainFragment.this.onPermissionResult(res, requestCode)
        );

        int sdkVersion = Build.VERSION.SDK_INT;

        // From Android 12, exact alarms need user consent. The dialog's positive button opens the
        // system page to grant it.
        if (sdkVersion >= Build.VERSION_CODES.S) {

            if (context != null) {

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (!alarmManager.canScheduleExactAlarms()) {

                    // This dialog appears on every view creation while consent is missing;
                    // choosing the negative button does nothing.
                    Dialogs.showConfirmDialog(context, this.getString(R.string.report_bug), this.getString(R.string.report_bug_content), new Dialogs.ConfirmListener() {
                        @Override
                        public void onPositive() {
                            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                            MainFragment.this.startActivity(intent);
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                }
            }
        }

        // From Android 13, posting notifications needs the runtime POST_NOTIFICATIONS permission;
        // it is requested with a rationale under code 103, which onPermissionResult checks.
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {

            if (context != null) {

                if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                    permissionHelper.requestWithRationale(
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        103,
                        this.getString(R.string.notifications_permission_rationale_title),
                        this.getString(R.string.notifications_permission_rationale_message)
                    );
                }
            }
        }

        // From Android 14, full screen intents can need user permission. The settings page is
        // opened directly, without a dialog, and only when some activity resolves the intent.
        if (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            if (context != null) {

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                PackageManager packageManager = context.getPackageManager();

                if (!notificationManager.canUseFullScreenIntent()) {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
                    String packageName = context.getPackageName();
                    if (packageName != null) {

                        intent.setPackage(packageName);
                    }
                    ComponentName componentName = intent.resolveActivity(packageManager);
                    if (componentName != null) {

                        this.startActivity(intent);
                    }
                }
            }
        }

        return v;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        Logger.logDebug(this.TAG, "onCreateOptionsMenu()");

        // Clearing first stops items from being duplicated when the menu is created again.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        // The holiday item shows only on a date that has a holiday; updateViews keeps it so.
        this.menuItem = menu.findItem(R.id.holiday);
        this.menuItem.setVisible(this.holiday != null);

        // The alert item's action view is the switch. Its state comes from ALARMS_ENABLED with a
        // default of 1, and the listener is attached after setChecked, so loading the stored state
        // does not count as a toggle.
        MenuItem alarmItem = menu.findItem(R.id.alert);
        if (alarmItem != null) {
            View actionView = alarmItem.getActionView();
            this.alarmSwitch = (SwitchCompat) actionView;
            this.alarmSwitch.setChecked(AppSettings.getInt(this.requireContext(), "ALARMS_ENABLED", 1) == 1);
            this.alarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> MainFragment.this.onAlarmsToggled(buttonView, isChecked));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logDebug(this.TAG, "onOptionsItemSelected()");
        int id = item.getItemId();

        if (id == R.id.single_place) {
            // singlePlaceAdded needs at least one stored place and a favorite whose latitude and
            // longitude are both non-zero. For example, 2 places with a favorite at lat 44, lng 0
            // gives false.
            int place = this.favoritePlaceDao.count();
            FavoritePlace favoritePlace = null;
            if (place > 0) {
                favoritePlace = this.favoritePlaceDao.getFavorite();
            }
            boolean singlePlaceAdded = false;
            if (place > 0 && favoritePlace != null) {
                if (favoritePlace.getLng() != 0 && favoritePlace.getLat() != 0) {
                    singlePlaceAdded = true;
                }
            }

            MainMenuBottomSheet bottomSheet = MainMenuBottomSheet.newInstance(this.holiday, place, singlePlaceAdded);
            bottomSheet.setListener(this);
            bottomSheet.show(getChildFragmentManager(), bottomSheet.getTag());
        }
        // Returns false even when the item was handled, leaving the event open to other handlers.
        return false;
    }

    @Override
    public void onPause() {
        Logger.logDebug(this.TAG, "onPause()");
        // Stops the adapter's timer while hidden. onResume builds a new adapter through
        // updateViews.
        if (this.prayerAdapter != null) {

            this.prayerAdapter.stopTimer();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.logDebug(this.TAG, "onResume()");
        super.onResume();

        // Rebuilds on every resume, which also supplies a new adapter after onStop cleared the old
        // one.
        this.updateViews();
    }

    @Override
    public void onStart() {
        Logger.logDebug(this.TAG, "onStart()");
        super.onStart();

        // onStart runs before onResume, so the date is set before onResume's updateViews reads it.
        this.calendar = Calendar.getInstance();
        this.setGregorianHijjriCallback(this);
    }

    @Override
    public void onStop() {
        Logger.logDebug(this.TAG, "onStop()");
        // Undoes the callback set in onStart, and drops the adapter and menu item so they are not
        // kept while the fragment is stopped.
        this.clearGregorianHijjriCallback();
        if (this.prayerAdapter != null) {
            this.prayerAdapter.releaseListener();
            this.prayerAdapter = null;
        }
        this.menuItem = null;
        super.onStop();
    }

    @Override
    public synchronized void onDateClick() {
        Logger.logDebug(this.TAG, "onDateClick()");

        this.selectDate();
    }

    /**
     * Raw-typed AsyncTask: doInBackground hands its parameters to buildViewData and returns the
     * list that updateViews reads through get().
     */
    public static class UpdateViewAsyncTask extends AsyncTask {
        private final String logTag = "MainFragment.UpdateViewAsyncTask";
        /**
         * Soft references keep the task from holding the context and listeners strongly; if the
         * listeners were collected, the adapter is given null for them.
         */
        private final SoftReference contextRef;
        private final SoftReference fragmentRef;
        private final SoftReference prayerRef;
        /**
         * The caller's Calendar object itself, read on the background thread.
         */
        private final Calendar date;

        UpdateViewAsyncTask(Context context, ViewClickListener listener, PrayerTimeListener timeListener, Calendar date) {
            this.contextRef = new SoftReference(context);
            this.fragmentRef = new SoftReference(listener);
            this.prayerRef = new SoftReference(timeListener);
            this.date = date;
        }

        protected synchronized List buildViewData(Void... params) {

            List mainData = new ArrayList();

            try {

                Context context = (Context) this.contextRef.get();

                // updateViews skips a null result.
                if (context == null) return null;

                // methodItems is indexed by the favorite place's method number below, so that
                // number must be within the list.
                MethodItem methodItem = new MethodItem(context, true);
                List<MethodItem> methodItems = methodItem.getMethods();

                String turkey = context.getString(R.string.turkey);
                // The PODNE_METOD setting, 0 when unset, is passed to getTimes.
                int podneMetod = AppSettings.getInt(context, "PODNE_METOD", 0);
                int method = BaseTimesProvider.getProvider().getFavoritePlace().getMethod();
                // The R.string.turkey title is used unless the favorite place's source is 1, which
                // takes the title at index method in methodItems.
                String activeMethod = turkey;

                if (BaseTimesProvider.getProvider().getFavoritePlace().getSource() == 1) {

                    activeMethod = methodItems.get(method).getTitle();
                }

                PrayerTimesAdapter adapter = new PrayerTimesAdapter(
                    context,
                    BaseTimesProvider.getProvider().getTimes(podneMetod, this.date),
                    (ViewClickListener) this.fragmentRef.get(),
                    (PrayerTimeListener) this.prayerRef.get()
                );

                String weekdayName = BaseTimesProvider.getProvider().getWeekdayName(context, this.date);
                String gregorianDate = BaseTimesProvider.getProvider().getGregorianDate(this.date);

                String gregorian = weekdayName + ", " + gregorianDate;
                // The stored Hijri correction is applied in the conversion, and the resulting int
                // array feeds both the date text and the holiday lookup.
                int hijriSodId = AppSettings.getHijriCorrection(context);
                int[] hijriDate = BaseTimesProvider.getProvider().getHijriDate(context, this.date, hijriSodId);
                String hijriDateString = BaseTimesProvider.getProvider().getHijriDateString(context, hijriDate);

                String languageCode = LanguageManager.getInstance().getLanguageCode();

                Holiday holiday = BaseTimesProvider.getProvider().getIslamicHoliday(
                    context, this.date, hijriDate, languageCode
                );

                // updateViews reads these by index, so changing this order breaks its casts.
                mainData.add(adapter);
                mainData.add(holiday);
                mainData.add(gregorian);
                mainData.add(hijriDateString);
                mainData.add(activeMethod);

            } catch (Exception ex) {

                // Any failure is logged and the list returned empty, which updateViews ignores.
                Logger.logDebug(this.logTag, ex.getMessage());
            }

            return mainData;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // execute(new Void[0]) makes params an empty Void array, so this cast holds.
            return this.buildViewData((Void[]) params);
        }
    }
}
