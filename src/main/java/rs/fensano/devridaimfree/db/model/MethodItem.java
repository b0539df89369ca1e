/*
 * List item for calculation methods, used both as a single entry and as a container. The Context
 * constructor fills only the child list. It adds a first entry with id 0 built from two string
 * resources, then one entry for each PrayerTimeCalculator.calcMethods element, in that order. Its
 * own id, title and subtitle keep default values.
 */
package rs.fensano.devridaimfree.db.model;

import prayer.calc.CalcMethod;
import prayer.calc.PrayerTimeCalculator;

import android.content.Context;

import rs.fensano.devridaimfree.R;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Model for calculation method list items.
 *
 */

public class MethodItem {
    private final static String TAG = "MethodItem";
    private int id;
    private String title, subtitle, place;
    private List<MethodItem> methods;

    public MethodItem(int id, String title, String subtitle, String place) {
        // Each item starts with an empty, modifiable child list, so getMethods never returns null.
        methods = new ArrayList<>();
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.place = place;
    }

    public MethodItem(int id, String title, String subtitle) {
        this(id, title, subtitle, null);
    }

    public MethodItem(Context context, boolean shortTitle) {
        this.methods = new ArrayList<>();
        methods.add(new MethodItem(0, context.getString(R.string.au_info_for_vakif), context.getString(R.string.au_note_dennition_for_vakif)));
        for (CalcMethod calcMethod : PrayerTimeCalculator.calcMethods) {
            // split takes a regex, so the bar must be quoted; unquoted it would split between
            // every character. The name needs at least three parts: full title, short title,
            // subtitle.
            String[] names = calcMethod.getName().split(Pattern.quote("|"));
            Logger.logDebug(TAG, "Method: " + calcMethod.getName() + " [0]: " + names[0] + " [1]: " + names[1] + " places: " + calcMethod.getNote());
            // Ids are shifted by one so 0 stays free for the first entry; a method with id 2
            // becomes item 3.
            methods.add(new MethodItem(calcMethod.getId() + 1, (shortTitle ? names[1] : names[0]).trim(), names[2].trim(), calcMethod.getNote()));
        }
    }

    public int getId() {
        return id;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public List<MethodItem> getMethods() {
        return methods;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "MethodItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", place='" + place + '\'' +
                '}';
    }
}
