/*
 * Backs a settings screen with a list of ISettingsItem rows. Each row is drawn with a title, an
 * icon, an optional description and an optional switch. One constructor builds the program
 * settings from stored values and system state; the other builds a short menu from a Bundle. Row
 * taps go to a ViewClickListener that is held softly and handed to each holder when it is created.
 * Switch changes update the item, store the permanent-notification setting themselves and are then
 * passed to a SwitchListener. updateItem and setItemValue let the owner change one row and redraw
 * only that position.
 */
package app.adapter;

import android.app.NotificationManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Arrays;

import app.language.LanguageManager;
import app.util.AppSettings;
import app.util.PermissionHelper;
import rs.fensano.devridaimfree.receiver.MainReceiver;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.model.ISettingsItem;
import rs.fensano.devridaimfree.model.SettingsItem;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    /**
     * Filled only by the constructors; the index in this list is the row position.
     */
    List<ISettingsItem> items = new ArrayList<>();
    private SoftReference<ViewClickListener> listenerRef;
    /**
     * A strong reference, unlike the row click listener; release sets it to null.
     */
    private SwitchListener switchListener;

    /**
     * The program settings, each row with its stored value; the test rows only while the test
     * menu is on.
     */
    public SettingsAdapter(Context context, ViewClickListener listener, SwitchListener switchListener) {
        setListener(listener);
        this.switchListener = switchListener;
        String[] languages = context.getResources().getStringArray(R.array.languages);
        // Is -1 when the current language key is not in languages_keys; the row then gets no
        // description.
        int language = Arrays.asList(context.getResources().getStringArray(R.array.languages_keys))
                .indexOf(LanguageManager.getInstance().getLanguage());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The stored THEME value is used directly as an index into theme_values; the default 0
        // picks the first entry.
        items.add(new SettingsItem(ISettingsItem.THEME, context.getString(R.string.theme),
                context.getResources().getStringArray(R.array.theme_values)[AppSettings.getInt(context, "THEME", 0)], null, false));
        items.add(new SettingsItem(ISettingsItem.LANGUAGE, context.getString(R.string.title_language), language >= 0 ? languages[language] : null, null, false));
        items.add(new SettingsItem(ISettingsItem.TEXT_SIZE, context.getString(R.string.text_size), null, null, false));
        // Switch rows take a sixth argument with the switch's initial state; a stored 1 means on.
        items.add(new SettingsItem(ISettingsItem.PERMANENT_NOTIFICATION, "Permanent notification", null, null, true,
                AppSettings.getInt(context, "PERMANENT_NOTIFICATION", 0) == 1));
        // Shows whether notification policy access is granted, not a stored value; a null manager
        // counts as not granted.
        items.add(new SettingsItem(ISettingsItem.JUMMAH_SILENT, context.getString(R.string.title_silent), context.getString(R.string.dnd_access_title), null, true,
                notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()));
        items.add(new SettingsItem(ISettingsItem.FAJR_REPEATING, context.getString(R.string.repeat_fajr_alarm), repeats(context, "FAJR_REPEATING"), null, false));
        items.add(new SettingsItem(ISettingsItem.OTHERS_REPEATING, context.getString(R.string.repeat_prayer_times_alarm), repeats(context, "PRAYER_REPEATING"), null, false));
        items.add(new SettingsItem(ISettingsItem.HIJRI_ADJUST, context.getString(R.string.hijri_date_murrently_set_datasource),
                String.valueOf(AppSettings.getHijriCorrection(context)), null, false));
        items.add(new SettingsItem(ISettingsItem.ALARM_SOUND_CHANGE, "Reminder tone", null, null, false));
        // Also shows system state: whether the app is exempt from battery optimizations.
        items.add(new SettingsItem(ISettingsItem.EXCLUDE_BATTERY_OPTIMIZATION, context.getString(R.string.battery_optimization), null, null, true,
                PermissionHelper.isIgnoringBatteryOptimizations(context)));
        // Both rows are appended last and only while the test menu is on.
        if (AppSettings.isTestMenuEnabled(context)) {
            items.add(new SettingsItem(ISettingsItem.LOG_VIEWER, "Log viewer", null, null, false));
            items.add(new SettingsItem(ISettingsItem.FIREBASE_TOKEN, "Copy the Firebase token", null, null, false));
        }
    }

    /**
     * Stored repeat count, default 3; 0 is shown as the none string, any other value as its
     * number, e.g. 3 shows "3".
     */
    private static String repeats(Context context, String key) {
        int value = AppSettings.getInt(context, key, 3);
        return value == 0 ? context.getString(R.string.none) : String.valueOf(value);
    }

    /**
     * Replaces the row object at a position that already exists; List.set rejects positions
     * outside the list.
     */
    public void updateItem(ISettingsItem item, int position) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Changes only the description of the existing item, then redraws that one row.
     */
    public void setItemValue(int position, String value) {
        items.get(position).setDesc(value);
        notifyItemChanged(position);
    }

    public void release() {
        // Holders already created keep the listener they were given; this stops only new holders
        // and later switch changes from reaching the owner.
        listenerRef = null;
        switchListener = null;
    }

    /**
     * Menu variant: the rows depend on a count and flags from the Bundle, and a null Bundle leaves
     * the list empty. Missing keys read as 0 or false, which leaves only the about row.
     */
    public SettingsAdapter(Context context, Bundle extras) {
        if (extras == null) {
            return;
        }
        int favoritesSize = extras.getInt("Favorite places count");
        boolean canCalculate = extras.getBoolean("Can calculate times");
        String ramazanName = extras.getString("Holiday name");
        String ramazanDesc = extras.getString("Holiday desc");

        // The options and calculation-method rows appear only when times can be calculated.
        if (canCalculate) {
            items.add(new SettingsItem(12,
                    context.getString(R.string.options), R.drawable.ic_settings_settings_black_24px));
            items.add(new SettingsItem(15,
                    context.getString(R.string.calc_method_settings), R.drawable.ic_settings_display_black_24px));
        }
        // The favourites and rate rows appear only with more than one favourite place; e.g. a
        // count of 1 gives neither.
        if (favoritesSize > 1) {
            items.add(new SettingsItem(17,
                    context.getString(R.string.title_favorite_places), R.drawable.ic_favorite_black_24px));
            items.add(new SettingsItem(18,
                    context.getString(R.string.rate), R.drawable.ic_star_rate_black_24px));
        }
        items.add(new SettingsItem(19,
                context.getString(R.string.about), R.drawable.ic_info_black_24px));


    }

    /**
     * Returns null for positions at or past the end instead of throwing.
     */
    public ISettingsItem getItem(int position) {
        if (position < getItemCount()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(SettingsViewHolder holder, int position) {
        ISettingsItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.iconView.setImageResource(item.getIcon());
        holder.descView.setText(item.getDesc());
        holder.descView.setVisibility(item.getDesc() != null ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked. Otherwise restoring a recycled switch's
        // state would fire the previous row's callback and could write its setting.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(item.getSwitchValue());
        holder.switchView.setVisibility(item.isSwitchStyle() ? View.VISIBLE : View.GONE);
        // The battery-optimization switch is not clickable, so it only displays the system state
        // and cannot be toggled by tapping it.
        holder.switchView.setClickable(item.getType() != ISettingsItem.EXCLUDE_BATTERY_OPTIMIZATION);
        // The position is read when the switch changes, so a row that has moved reports where it
        // is now.
        holder.switchView.setOnCheckedChangeListener((button, checked) -> onSwitchChanged(item, holder.getAdapterPosition(), button, checked));

        if (item.getType() == 100) {
            holder.iconView.setColorFilter(R.color.red);
        }
    }

    private void onSwitchChanged(ISettingsItem item, int position, CompoundButton button, boolean checked) {
        item.setSwitchValue(checked);
        // Only the permanent-notification switch is saved here, and alarms are reloaded after it;
        // other switches are left to the SwitchListener.
        if (item.getType() == ISettingsItem.PERMANENT_NOTIFICATION) {
            AppSettings.setInt(button.getContext(), "PERMANENT_NOTIFICATION", checked ? 1 : 0);
            MainReceiver.reloadAlarms(button.getContext());
        }
        if (switchListener != null) {
            switchListener.onSwitchChanged(button, position, checked);
        }
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_row, parent, false);
        // Read once per holder: each holder keeps the listener that was live when it was built, or
        // null if the reference was released or collected.
        ViewClickListener listener = null;
        if (listenerRef != null) {
            listener = listenerRef.get();
        }
        return new SettingsViewHolder(view, listener);
    }

    public void releaseListener() {
        listenerRef.clear();
        listenerRef = null;
    }

    public void setListener(ViewClickListener listener) {
        listenerRef = new SoftReference<>(listener);
    }

    static class SettingsViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, descView;
        ImageView iconView;
        SwitchCompat switchView;

        SettingsViewHolder(View view, ViewClickListener listener) {
            super(view);
            titleView = view.findViewById(R.id.row_title);
            iconView = view.findViewById(R.id.settings_icon);
            descView = view.findViewById(R.id.row_desc);
            switchView = view.findViewById(R.id.row_switch);
            // The listener is captured here, so setListener after creation affects only new
            // holders.
            view.setOnClickListener(v -> onItemClick(listener, view, v));
        }

        private void onItemClick(ViewClickListener listener, View view, View v) {
            if (listener != null) {
                listener.onViewClick(view, getAdapterPosition());
            }
        }
    }
}
