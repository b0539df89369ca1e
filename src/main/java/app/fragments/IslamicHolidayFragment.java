/*
 * Builds the list of holidays for the current app language and computes the next date of each one.
 * For every holiday it works out the Hijri date relative to today's Hijri date, converts that to a
 * Gregorian date, and stores both dates plus a millisecond time on the holiday. The list is then
 * sorted and shown in a RecyclerView. A tap opens HolidayFragment with the holiday's name and
 * description.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.language.LanguageManager;

import app.adapter.HolidayAdapter;
import app.adapter.ViewClickListener;
import app.util.AppSettings;
import app.util.Logger;
import app.util.TimeFormatter;

import app.calendar.HijriConverter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import prayer.times.BaseTimesProvider;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.HolidayDao;
import rs.fensano.devridaimfree.db.model.Holiday;

public class IslamicHolidayFragment extends BaseFragment
                                    implements ViewClickListener {
    /**
     * Ranks dates with a rough score of day + month * 30. Here holidayNumber holds today's score
     * and currentHolidayNumber holds the holiday's. For example, with today at 10.3.1445 and a
     * holiday on 1.1, the scores are 100 and 31. Since 100 > 31, the holiday has already passed
     * and the result is {1, 1, 1446}.
     */
    private int[] fixHijriDate(int[] currentHijriDate, int holidayDay, int holidayMonth) {
        int holidayNumber = currentHijriDate[0] + currentHijriDate[1] * 30; // approximate day of year of the current date
        int currentHolidayNumber = holidayDay + holidayMonth * 30; // approximate day of year of the holiday
        // Equal scores mean the holiday falls on today, so it counts as this year.
        boolean holidayInThisYear = holidayNumber <= currentHolidayNumber;
        Logger.logDebug(tag, "fixHijriDate() - holidayInThisYear: " + holidayInThisYear + "; " +
                "currentHijriDate=" + currentHijriDate[0] + "." + currentHijriDate[1] + "." + currentHijriDate[2] + ".");
        Logger.logDebug(tag, "fixHijriDate() - holidayDate=" + holidayDay + "." + holidayMonth);
        return new int[]{holidayDay, holidayMonth, currentHijriDate[2] + (holidayInThisYear ? 0 : 1)};
    }

    private HolidayAdapter adapter;

    /**
     * Runs synchronously while the view is built. It uses the Hijri correction from settings so
     * that today's Hijri date matches what the user configured.
     */
    private List loadHolidays() {
        String currentLanguage = LanguageManager.getInstance().getLanguage();
        HolidayDao holidayDao = new HolidayDao();
        List<Holiday> holidays;
        Calendar currentDate = Calendar.getInstance();
        int hijriCorrection = AppSettings.getHijriCorrection(getContext());
        int[] currentHijriDate = BaseTimesProvider.getProvider().getHijriDate(getContext(),
                currentDate, hijriCorrection);

        // "bs" and "sr" share the "bs" list, and any other language falls back to "en".
        switch (currentLanguage) {
            case "bs":
            case "sr":
                holidays = holidayDao.getLocalized("bs");
                break;
            case "de":
                holidays = holidayDao.getLocalized("de");
                break;
            case "tr":
                holidays = holidayDao.getLocalized("tr");
                break;
            default:
                holidays = holidayDao.getLocalized("en");
                break;
        }

        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
        for (Holiday holiday : holidays) {
            int holidayDate = holiday.getDate();
            // A stored day of 0 marks a holiday without a fixed day. It is computed as the 1st of
            // its month and then moved forward to a Thursday.
            boolean dateMissing = holidayDate == 0;
            if (dateMissing) {
                holiday.setDate(1);
            }
            int hijriDate[] = fixHijriDate(currentHijriDate, holiday.getDate(), holiday.getMonth());
            // The month goes in one lower than stored. The result is reversed into
            // gregorianDayMonthYear so it reads {day, month, year}.
            int gregorianDate[] = HijriConverter.toGregorian(hijriDate[2], hijriDate[1] - 1, hijriDate[0]);
            int gregorianDayMonthYear[] = new int[3];
            gregorianDayMonthYear[0] = gregorianDate[2];
            gregorianDayMonthYear[1] = gregorianDate[1];
            gregorianDayMonthYear[2] = gregorianDate[0];
            if (dateMissing) {
                // holidays without a fixed day move to the next Thursday
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, gregorianDayMonthYear[0]);
                calendar.set(Calendar.MONTH, gregorianDayMonthYear[1]);
                calendar.set(Calendar.YEAR, gregorianDayMonthYear[2]);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                int offsetDays = 0;
                // Calendar numbers the days with SUNDAY = 1 and THURSDAY = 5. A Monday (2) moves
                // forward by 3 days and a Saturday (7) by 7 + 5 - 7 = 5. A Thursday stays at
                // offset 0.
                if (dayOfWeek < Calendar.THURSDAY) {
                    offsetDays = Calendar.THURSDAY - dayOfWeek;
                    calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
                } else if (dayOfWeek > Calendar.THURSDAY) {
                    offsetDays = 7 + Calendar.THURSDAY - dayOfWeek;
                    calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
                }

                // The Hijri day on the holiday and in hijriDate move by the same offset, so they
                // stay aligned with the shifted Gregorian date.
                holiday.setDate(holiday.getDate() + offsetDays);
                hijriDate[0] += offsetDays;
                gregorianDayMonthYear[2] = calendar.get(Calendar.YEAR);
                gregorianDayMonthYear[1] = calendar.get(Calendar.MONTH);
                gregorianDayMonthYear[0] = calendar.get(Calendar.DAY_OF_MONTH);
            }

            holiday.setHijriDate(hijriDate);
            // The millisecond value and the Gregorian triple are both stored, so the holiday
            // carries its date in two forms.
            Calendar calendar = TimeFormatter.createCalendar(gregorianDayMonthYear[2],
                            gregorianDayMonthYear[1], gregorianDayMonthYear[0],
                            0, 0, 0, 1);
            Logger.logDebug(tag, "ABC Holiday calendar: " + df.format(calendar.getTime()));
            holiday.setGregorianTimeInMilis(calendar.getTimeInMillis());
            holiday.setGregorianDate(gregorianDayMonthYear);
        }

        // The order comes from Holiday's own natural ordering.
        Collections.sort(holidays);
        return holidays;
    }

    private void setupList(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.items_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<Holiday> holidays = loadHolidays();
        adapter = new HolidayAdapter(getContext(), holidays, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getTitle() {
        return getString(R.string.islamic_holidays_title);
    }

    @Override
    public String getScreenName() {
        return "Islamic holiday";
    }

    @Override
    public void onViewClick(View view, int position) {
        // A click is ignored when no main view is attached or the adapter has no item at that
        // position.
        if (mainView != null) {
            Bundle extras = new Bundle();
            Holiday holiday = (Holiday) adapter.getItem(position);
            if (holiday != null) {
                extras.putString("naziv", holiday.getName());
                extras.putString("opis", holiday.getDesc());
                mainView.navigateTo(HolidayFragment.class, extras);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_items_list, container, false);

        setupList(rootView);

        return rootView;
    }
}
