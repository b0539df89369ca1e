/*
 * Settings screen for prayer time calculation: the calculation method, the Asr school, the
 * high-latitude rule and, for the custom method, the Fajr, Dhuhr, Maghrib and Isha parameters.
 * bindViews reads the favorite place from BaseTimesProvider, applies its source, method and
 * school, and wires the buttons. School changes are written to the place in the database, and the
 * latitude rule is written to AppSettings. onResume loads the custom CalcMethod only for method
 * 23, then sets up the radio groups and seek bars. Their listeners edit calcSettings and save it
 * with AppSettings.setCustomCalculationMethod. Every change ends in refreshPreview, which replaces
 * the preview adapter.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;
import java.util.regex.Pattern;

import app.adapter.TimesAdapter;
import app.navigation.ActionListener;
import app.util.AppSettings;
import app.util.Logger;
import prayer.calc.CalcMethod;
import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.MethodItem;

public class PrayerSettingsFragment extends BaseMainViewFragment implements View.OnClickListener, OnSeekChangeListener, RadioGroup.OnCheckedChangeListener {

    private final String tag = PrayerSettingsFragment.class.getSimpleName();

    /**
     * Minute range for the Dhuhr offset; it is also reused as the Maghrib minute range and as the
     * lower bound in both Maghrib modes.
     */
    private static final float maxMinutesDhuhr = 30f;
    private static final float minMinutesDhuhr = 0f;

    /**
     * Isha range used while Isha is measured in minutes.
     */
    private static final float maxMinutesIsha = 120f;
    private static final float minMinutesIsha = 0f;

    /**
     * Angle range in degrees for Fajr and Isha; maxAngle also caps the Maghrib angle.
     */
    private static final float maxAngle = 22f;
    private static final float minAngle = 12f;

    /**
     * Custom method read from AppSettings, loaded only when onResume sees method 23; while it is
     * null the seek bar and radio handlers return early.
     */
    private CalcMethod calcSettings;
    /**
     * Place whose source, method and school drive this screen; read once in bindViews and
     * dereferenced without checks there and in onResume.
     */
    private FavoritePlace favoritePlace;

    /**
     * Source 1 shows the method's title on the method button; any other value shows the custom
     * label.
     */
    private int source;

    /**
     * The chosen button is filled with selectedColor and uses unselectedColor for its text;
     * unchosen buttons swap the two.
     */
    private int selectedColor;
    private int unselectedColor;

    private MaterialButton calcMethodButton;
    private MaterialButton school0Button;
    private MaterialButton school1Button;
    private MaterialButton latitudeButton0;
    private MaterialButton latitudeButton1;
    private MaterialButton latitudeButton2;
    private MaterialButton latitudeButton3;
    private MaterialButton backButton;

    private TextView titleText;
    private TextView subtitleText;

    private MaterialCardView ishaCard;
    private MaterialCardView maghribCard;

    private LinearLayout customLayout;

    private RecyclerView recyclerView;
    private TimesAdapter previewAdapter;

    private IndicatorSeekBar fajrSeekBar;
    private IndicatorSeekBar dhuhrSeekBar;

    private IndicatorSeekBar maghribSeekBar;
    private IndicatorSeekBar ishaSeekBar;

    private RadioGroup ishaModeGroup;
    private RadioGroup maghribModeGroup;
    private RadioButton maghribAngleRadio;
    private RadioButton maghribMinutesRadio;
    private RadioButton ishaAngleRadio;
    private RadioButton ishaMinutesRadio;

    public PrayerSettingsFragment() {

    }

    /**
     * Only binds views here; the custom radio groups and seek bars are set up in onResume.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prayer_settings, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Reads the current settings, fills the labels and applies the saved selections. setSchool and
     * setLatitude store the values they were given again and each rebuild the preview, so building
     * the view persists the place and refreshes the grid twice.
     */
    private void bindViews(View view) {

        selectedColor = getResources().getColor(R.color.theme_second);
        unselectedColor = getResources().getColor(R.color.white);

        titleText = view.findViewById(R.id.title);
        subtitleText = view.findViewById(R.id.subtitle);

        calcMethodButton = view.findViewById(R.id.calc_method_button);
        school0Button = view.findViewById(R.id.school_0_button);
        school1Button = view.findViewById(R.id.school_1_button);

        latitudeButton0 = view.findViewById(R.id.latitude_0_button);
        latitudeButton1 = view.findViewById(R.id.latitude_1_button);
        latitudeButton2 = view.findViewById(R.id.latitude_2_button);
        latitudeButton3 = view.findViewById(R.id.latitude_3_button);
        backButton = view.findViewById(R.id.back_button);

        recyclerView = view.findViewById(R.id.recycler_view);

        fajrSeekBar = view.findViewById(R.id.fajrProgressSeekBar);
        dhuhrSeekBar = view.findViewById(R.id.dhuhrProgressSeekBar);
        maghribSeekBar = view.findViewById(R.id.maghribProgressSeekBar);
        ishaSeekBar = view.findViewById(R.id.ishaProgressSeekBar);

        ishaModeGroup = view.findViewById(R.id.radioGroupIsha);
        maghribModeGroup = view.findViewById(R.id.radioGroupMaghrib);

        maghribAngleRadio = view.findViewById(R.id.maghribGroupAngle);
        maghribMinutesRadio = view.findViewById(R.id.maghribGroupMinutes);

        ishaAngleRadio = view.findViewById(R.id.ishaGroupAngle);
        ishaMinutesRadio = view.findViewById(R.id.ishaGroupMinutes);

        ishaCard = view.findViewById(R.id.ishaCard);
        maghribCard = view.findViewById(R.id.maghribCard);

        customLayout = view.findViewById(R.id.custom_calculation_parent);

        showBackButtonIfNeeded();

        titleText.setText(String.format("%s (%s)", getText(R.string.title_view_prayer_preferences), getText(R.string.place_empty_temp)));

        MethodItem methodItem = new MethodItem(view.getContext(), true);
        List<MethodItem> methods = methodItem.getMethods();

        String[] schools = getResources().getStringArray(R.array.school_options);
        String[] latitudes = getResources().getStringArray(R.array.latitude_options);

        // The source, method and school read below all come from this object.
        favoritePlace = BaseTimesProvider.getProvider().getFavoritePlace();

        source = favoritePlace.getSource();
        int method = favoritePlace.getMethod();
        int school = favoritePlace.getAsrJuristic();
        // The high-latitude rule is stored app-wide in AppSettings with default 0, not on the
        // place.
        int latitude = AppSettings.getInt(requireContext(), "VECA_GEOGRAFSKA_SIRINA", 0);

        // The Maghrib and Isha cards stay hidden only when both source and method are 0.
        setCardsVisible(source != 0 || method != 0);
        // method 23 is the custom calculation method
        customLayout.setVisibility((method - 1) == 22 ? View.VISIBLE : View.GONE);
        // With source 1, the method number indexes the MethodItem list directly; for example,
        // method 3 shows the fourth item's title.
        calcMethodButton.setText(source == 1 ? methods.get(method).getTitle() : getString(R.string.custom_asar_shadow_less));

        setSchool(school);
        setLatitude(latitude);

        Logger.logDebug(tag, "init() - " + String.format("Calc. method: %s, School: %s, Latitude: %s", method, school, latitude));

        // The resource arrays must hold at least two schools and four latitude options.
        school0Button.setText(schools[0]);
        school1Button.setText(schools[1]);

        latitudeButton0.setText(latitudes[0]);
        latitudeButton1.setText(latitudes[1]);
        latitudeButton2.setText(latitudes[2]);
        latitudeButton3.setText(latitudes[3]);

        calcMethodButton.setOnClickListener(this);
        school0Button.setOnClickListener(this);
        school1Button.setOnClickListener(this);
        latitudeButton0.setOnClickListener(this);
        latitudeButton1.setOnClickListener(this);
        latitudeButton2.setOnClickListener(this);
        latitudeButton3.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public String getTitle() {
        return getString(R.string.menu_prayer_settings);
    }

    @Override
    public String getScreenName() {
        return "Time adjustment";
    }

    /**
     * Prefers navigating through mainView; without it, the fallback sends code 13 with no data to
     * the controller from getMainViewRef, if there is one.
     */
    private void openCalcMethodPicker() {
        if (mainView != null) {
            mainView.navigateTo(CalculationSettingsFragment.class, null);
        } else {
            ActionListener controller = getMainViewRef();
            if (controller != null) {
                controller.onActionWithData(13, null);
            }
        }
    }

    /**
     * Releases the previous adapter's data before dropping it, then attaches a fresh TimesAdapter
     * in a three-column grid. The adapter takes only a context, so each rebuild shows the settings
     * as stored at that moment.
     */
    private void refreshPreview() {
        Logger.logDebug(tag, "previewTimes()");
        if (previewAdapter != null) {
            previewAdapter.releaseData();
            previewAdapter = null;
        }

        previewAdapter = new TimesAdapter(requireContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(previewAdapter);
    }

    /**
     * Saves first, then recolors the buttons and rebuilds the preview, so the preview is built
     * after the new value is stored.
     */
    private void setLatitude(int latitude) {
        AppSettings.setInt(requireContext(), "VECA_GEOGRAFSKA_SIRINA", latitude);
        updateLatitudeButtons(latitude);
        refreshPreview();
    }

    /**
     * Writes the school into the favorite place and persists it with FavoritePlaceDao before
     * recoloring and refreshing.
     */
    private void setSchool(int asrJuristic) {

        Logger.logDebug(tag, "setAsrJuristic() - favoritePlace: " + favoritePlace.toString() + " school: " + asrJuristic);

        if (favoritePlace != null) {
            favoritePlace.setAsrJuristic(asrJuristic);
            FavoritePlaceDao favoritePlaceDao = new FavoritePlaceDao();
            favoritePlaceDao.update(favoritePlace);
        }

        updateSchoolButtons(asrJuristic);
        refreshPreview();

    }

    /**
     * Any non-null argument bundle, even an empty one, shows the back button; otherwise it keeps
     * its layout visibility.
     */
    private void showBackButtonIfNeeded() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    private void setCardsVisible(boolean visible) {
        ishaCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        maghribCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Buttons map to fixed values, 0 and 1 for the school and 0 to 3 for the latitude rule,
     * matching the indexes the update methods compare against.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.calc_method_button) {
            openCalcMethodPicker();
        } else if (id == R.id.school_0_button) {
            setSchool(0);
        } else if (id == R.id.school_1_button) {
            setSchool(1);
        } else if (id == R.id.latitude_0_button) {
            setLatitude(0);
        } else if (id == R.id.latitude_1_button) {
            setLatitude(1);
        } else if (id == R.id.latitude_2_button) {
            setLatitude(2);
        } else if (id == R.id.latitude_3_button) {
            setLatitude(3);
        } else if (id == R.id.back_button) {
            if (getActivity() != null) {
                // Pops the top back-stack entry, returning to the screen below this one.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Exactly one button is filled for values 0 to 3; any other value leaves all four unfilled.
     */
    private void updateLatitudeButtons(int latitude) {
        latitudeButton0.setBackgroundColor(latitude == 0 ? selectedColor : unselectedColor);
        latitudeButton0.setTextColor(latitude == 0 ? unselectedColor : selectedColor);

        latitudeButton1.setBackgroundColor(latitude == 1 ? selectedColor : unselectedColor);
        latitudeButton1.setTextColor(latitude == 1 ? unselectedColor : selectedColor);

        latitudeButton2.setBackgroundColor(latitude == 2 ? selectedColor : unselectedColor);
        latitudeButton2.setTextColor(latitude == 2 ? unselectedColor : selectedColor);

        latitudeButton3.setBackgroundColor(latitude == 3 ? selectedColor : unselectedColor);
        latitudeButton3.setTextColor(latitude == 3 ? unselectedColor : selectedColor);
    }

    private void updateSchoolButtons(int school) {
        school0Button.setBackgroundColor(school == 0 ? selectedColor : unselectedColor);
        school0Button.setTextColor(school == 0 ? unselectedColor : selectedColor);

        school1Button.setBackgroundColor(school == 1 ? selectedColor : unselectedColor);
        school1Button.setTextColor(school == 1 ? unselectedColor : selectedColor);
    }

    /**
     * Returns 0, the angle mode, when no custom method or parameters are loaded; any nonzero
     * selector counts as minutes.
     */
    private int getSelectedMaghribMode() {
        if (calcSettings == null || calcSettings.getParam() == null) {
            return 0;
        }
        return calcSettings.getParam().getMaghribSelector();
    }

    private int getSelectedIshaMode() {
        if (calcSettings == null || calcSettings.getParam() == null) {
            return 0;
        }
        return calcSettings.getParam().getIshaSelector();
    }

    /**
     * The listeners are attached before the radios are checked, so a setChecked call that changes
     * the checked button runs onCheckedChanged, which re-applies bounds, clamps the value and
     * saves.
     */
    private void initRadioGroups() {

        int selectedMaghribMode = getSelectedMaghribMode();
        int selectedIshaMode = getSelectedIshaMode();

        ishaModeGroup.setOnCheckedChangeListener(this);
        maghribModeGroup.setOnCheckedChangeListener(this);

        if (selectedMaghribMode == 0) {
            maghribAngleRadio.setChecked(true);
        } else {
            maghribMinutesRadio.setChecked(true);
        }

        if (selectedIshaMode == 0) {
            ishaAngleRadio.setChecked(true);
        } else {
            ishaMinutesRadio.setChecked(true);
        }
    }

    /**
     * Bounds follow each mode: Isha uses 0 to 120 minutes or 12 to 22 degrees, Maghrib 0 to 30
     * minutes or 0 to 22 degrees, Fajr always 12 to 22 degrees and Dhuhr 0 to 30 minutes.
     */
    private void setupCustomSeekBars() {

        boolean isIshaInMinutes = getSelectedIshaMode() != 0;
        boolean isMaghribInMinutes = getSelectedMaghribMode() != 0;

        float ishaMinBoundary = isIshaInMinutes ? minMinutesIsha : minAngle;
        float ishaMaxBoundary = isIshaInMinutes ? maxMinutesIsha : maxAngle;

        float maghribMinBoundary = 0f;
        float maghribMaxBoundary = isMaghribInMinutes ? maxMinutesDhuhr : maxAngle;

        fajrSeekBar.setMin(minAngle);
        fajrSeekBar.setMax(maxAngle);
        // Without loaded parameters, Fajr and Isha start at 18 degrees and Dhuhr and Maghrib at 0.
        fajrSeekBar.setProgress(calcSettings != null && calcSettings.getParam() != null ? (float) calcSettings.getParam().getFajrAngle() : 18f);

        dhuhrSeekBar.setMin(minMinutesDhuhr);
        dhuhrSeekBar.setMax(maxMinutesDhuhr);
        dhuhrSeekBar.setProgress(calcSettings != null && calcSettings.getParam() != null ? (float) calcSettings.getParam().getDhuhrMinutesAfterMidDay() : 0f);

        maghribSeekBar.setMin(maghribMinBoundary);
        maghribSeekBar.setMax(maghribMaxBoundary);
        maghribSeekBar.setProgress(calcSettings != null && calcSettings.getParam() != null ? (float) calcSettings.getParam().getMaghribValue() : 0f);

        ishaSeekBar.setMin(ishaMinBoundary);
        ishaSeekBar.setMax(ishaMaxBoundary);
        ishaSeekBar.setProgress(calcSettings != null && calcSettings.getParam() != null ? (float) calcSettings.getParam().getIshaValue() : 18f);

        // Listeners are attached last; values are only saved when a touch ends.
        fajrSeekBar.setOnSeekChangeListener(this);
        dhuhrSeekBar.setOnSeekChangeListener(this);
        maghribSeekBar.setOnSeekChangeListener(this);
        ishaSeekBar.setOnSeekChangeListener(this);

    }

    /**
     * Only logs; values are stored in onStopTrackingTouch.
     */
    @Override
    public void onSeeking(SeekParams seekParams) {
        Logger.logDebug(tag, "onSeeking() - progress: " + seekParams.progressFloat);
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        Logger.logDebug(tag, "onStartTrackingTouch() - progress: " + seekBar.getProgressFloat());
    }

    /**
     * Runs when the finger lifts: the moved bar's value goes into the parameters, the name is
     * rebuilt, the method is stored and the preview is rebuilt.
     */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        CalcMethod.CalcParams calculationParameters = calcSettings != null ? calcSettings.getParam() : null;
        if (calculationParameters == null) {
            return;
        }

        switch (seekBar.getId()) {
            case R.id.fajrProgressSeekBar:
                Logger.logDebug(tag, "onStopTrackingTouch() Fajr - " + seekBar.getProgressFloat());
                calculationParameters.setFajrAngle(seekBar.getProgressFloat());
                break;
            case R.id.dhuhrProgressSeekBar:
                Logger.logDebug(tag, "onStopTrackingTouch() Dhuhr - " + seekBar.getProgressFloat());
                // Dhuhr takes the integer progress, so the offset is stored in whole minutes; the
                // other bars keep the float value.
                calculationParameters.setDhuhrMinutesAfterMidDay(seekBar.getProgress());
                break;
            case R.id.ishaProgressSeekBar:
                Logger.logDebug(tag, "onStopTrackingTouch() Isha - " + seekBar.getProgressFloat());
                calculationParameters.setIshaValue(seekBar.getProgressFloat());
                break;
            case R.id.maghribProgressSeekBar:
                Logger.logDebug(tag, "onStopTrackingTouch() Maghrib - " + seekBar.getProgressFloat());
                calculationParameters.setMaghribValue(seekBar.getProgressFloat());
                break;
        }

        // Keeps the first two '|'-separated parts of the name and replaces the rest with the
        // current values. For example, "A | B | old" becomes "A | B | Fajr: <fajr>° Isha: <isha>°":
        // the parts are trimmed, so the name keeps its form over saves. It needs at least one '|'.
        calcSettings.setName(String.format("%s | %s | %s", calcSettings.getName().split(Pattern.quote("|"))[0].trim(), calcSettings.getName().split(Pattern.quote("|"))[1].trim(), String.format("Fajr: %s° Isha: %s°", calculationParameters.getFajrAngle(), calculationParameters.getIshaValue())));

        calcSettings.setParam(calculationParameters);
        // Persists the whole method, so the next onResume reloads these values.
        AppSettings.setCustomCalculationMethod(requireContext(), calcSettings);
        refreshPreview();
    }

    /**
     * Switching a mode keeps the stored number under the new unit, clamps it only where the new
     * range requires, then saves and refreshes like onStopTrackingTouch.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        CalcMethod.CalcParams calculationParameters = calcSettings != null ? calcSettings.getParam() : null;
        if (calculationParameters == null) {
            return;
        }

        switch (checkedId) {
            case R.id.maghribGroupAngle:
                Logger.logDebug(tag, "onCheckedChanged() Maghrib - Angle");
                float maghribAngle = (float) calculationParameters.getMaghribValue();

                // Only the upper bound is clamped because the Maghrib angle range starts at 0; for
                // example, 25 becomes 22 while 5 stays 5.
                maghribAngle = maghribAngle > maxAngle ? maxAngle : maghribAngle;

                maghribSeekBar.setMin(minMinutesDhuhr);
                maghribSeekBar.setMax(maxAngle);
                // Half-degree ticks: (22 - 0) * 2 + 1 = 45.
                maghribSeekBar.setTickCount((int) (maxAngle - minMinutesDhuhr) * 2 + 1);
                maghribSeekBar.setProgress(maghribAngle);

                calculationParameters.setMaghribSelector(0);
                calculationParameters.setMaghribValue(maghribAngle);
                break;
            case R.id.maghribGroupMinutes:
                Logger.logDebug(tag, "onCheckedChanged() Maghrib - Minutes");
                // Carried over without clamping, so 20 degrees becomes 20 minutes.
                float maghribMinutes = (float) calculationParameters.getMaghribValue();

                maghribSeekBar.setMin(minMinutesDhuhr);
                maghribSeekBar.setMax(maxMinutesDhuhr);
                // One tick per minute: 30 - 0 + 1 = 31.
                maghribSeekBar.setTickCount((int) (maxMinutesDhuhr - minMinutesDhuhr) + 1);
                maghribSeekBar.setProgress(maghribMinutes);

                calculationParameters.setMaghribSelector(1);
                calculationParameters.setMaghribValue(maghribMinutes);
                break;
            case R.id.ishaGroupAngle:
                Logger.logDebug(tag, "onCheckedChanged() Isha - Angle");
                float ishaAngle = (float) calculationParameters.getIshaValue();

                // Clamped into 12 to 22 degrees; for example, 90 minutes becomes 22 and 10 becomes
                // 12.
                ishaAngle = ishaAngle > maxAngle ? maxAngle : ishaAngle;
                ishaAngle = ishaAngle < minAngle ? minAngle : ishaAngle;

                ishaSeekBar.setMin(minAngle);
                ishaSeekBar.setMax(maxAngle);
                // (22 - 12) * 2 + 1 = 21 ticks, one every half degree.
                ishaSeekBar.setTickCount((int) (maxAngle - minAngle) * 2 + 1);
                ishaSeekBar.setProgress(ishaAngle);

                calculationParameters.setIshaSelector(0);
                calculationParameters.setIshaValue(ishaAngle);
                break;
            case R.id.ishaGroupMinutes:
                Logger.logDebug(tag, "onCheckedChanged() Isha - Minutes");
                // Carried over without clamping, so an 18-degree value becomes 18 minutes.
                float ishaMinutes = (float) calculationParameters.getIshaValue();

                ishaSeekBar.setMin(minMinutesIsha);
                ishaSeekBar.setMax(maxMinutesIsha);
                ishaSeekBar.showThumbText(true);
                // Five-minute ticks: 120 / 5 + 1 = 25.
                ishaSeekBar.setTickCount((int) ((maxMinutesIsha - minMinutesIsha) / 5 + 1));
                ishaSeekBar.setProgress(ishaMinutes);

                calculationParameters.setIshaSelector(1);
                calculationParameters.setIshaValue(ishaMinutes);
                break;
        }

        calcSettings.setParam(calculationParameters);
        AppSettings.setCustomCalculationMethod(requireContext(), calcSettings);
        refreshPreview();
    }

    @Override
    public void onDetach() {
        ActionListener controller = getMainViewRef();
        if (controller != null) {
            // Sends code 11 to the controller on every detach, before the base class detaches.
            controller.onAction(11);
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.logDebug(tag, "onResume()");

        // Checks the place object read in bindViews, not a fresh read from the provider; only
        // method 23 reloads the custom parameters and rebuilds the radios and bars.
        if ((this.favoritePlace.getMethod() - 1) == 22) {
            Logger.logDebug(tag, "onResume() - Custom method selected");
            this.calcSettings = AppSettings.getCustomCalculationMethod(requireContext());
            initRadioGroups();
            setupCustomSeekBars();
        } else {
            refreshPreview();
        }
    }

}
