/*
 * Shows a fixed changelog as a RecyclerView list of version headings and bullet lines. The
 * constructor builds every row once, in display order, from string resources and literal headings,
 * and no row is added or removed afterwards. Each row is a ChangelogRow holding its text and a
 * RowType. Every row uses the same item layout, which holds both a title view and a description
 * view. Binding chooses which of the two is visible from the row's type, so one holder class
 * serves both kinds.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import rs.fensano.devridaimfree.MyApp;
import rs.fensano.devridaimfree.R;

public class ChangelogAdapter extends RecyclerView.Adapter {

    /**
     * The bind step checks only for TITLE, so any row that is not TITLE is drawn as a DESC row.
     */
    public enum RowType {TITLE, DESC}

    private Context context;
    /**
     * Raw list of ChangelogRow. Its order is the on-screen order and its size is what getItemCount
     * reports.
     */
    private ArrayList items;

    public ChangelogAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<ChangelogRow>();
        // The first heading carries the installed app's versionName. If MyApp returns no package
        // info, an empty version is used and the heading ends at "v.".
        PackageInfo packageInfo = MyApp.getAppPackageInfo();
        String version = packageInfo != null ? packageInfo.versionName : "";
        // The DESC rows added after a TITLE, up to the next TITLE, appear under that heading. Rows
        // built from changelog_empty are ordinary DESC rows and get the bullet like any other.
        items.add(new ChangelogRow(String.format(Locale.getDefault(), "Version v.%s", version), RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv282), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_empty), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv260), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_empty), RowType.DESC));
        // Older versions follow with fixed heading text, newest first. To add a release, insert
        // its TITLE row and its DESC rows at the matching place, because insertion order is the
        // only ordering the list has.
        items.add(new ChangelogRow("Version v.3.1.0", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv310), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.9.5", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_empty), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.8.9", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv289_voices), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv289_date_format_alt), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.8.3", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv283), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_empty), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.6.8", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv268), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv268_2dot), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.5.3", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv2t5t3_dareferences), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv2t5t3_postedrows), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv2t5t3_clickable), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv2t5t3_sharestats), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv2t5t3_sharesettings), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.1.1", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv211), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_empty), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.0.4", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_empty), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.0.3", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv203), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_empty), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.0.2", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_empty), RowType.DESC));
        items.add(new ChangelogRow("Version v.2.0.1", RowType.TITLE));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv201_1), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv201_2), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv201_3), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv201_4), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv201_5), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv201_6), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv201_7), RowType.DESC));
        items.add(new ChangelogRow(context.getString(R.string.changelog_versionv201_8), RowType.DESC));
    }

    @Override
    public ChangelogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's. attachToRoot is false
        // because RecyclerView attaches the view itself, and viewType is ignored because there is
        // only one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.changelog_list_layout, parent, false);
        return new ChangelogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ChangelogViewHolder.
        bindItem((ChangelogViewHolder)holder, position);
    }

    public void bindItem(ChangelogViewHolder holder, int position) {
        // Both views' visibility is set in each branch because holders are recycled. A holder last
        // used for a heading must hide its title again when it is reused for a description line,
        // and the reverse.
        if (ChangelogRow.getType((ChangelogRow)items.get(position)) == RowType.TITLE) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.descView.setVisibility(View.GONE);
            holder.titleView.setText(((ChangelogRow)items.get(position)).getText());
        } else {
            holder.titleView.setVisibility(View.GONE);
            holder.descView.setVisibility(View.VISIBLE);
            // Description text gets a bullet character and a space in front, so a resource reading
            // "X" shows as a bulleted "X".
            holder.descView.setText("\u2022 "+((ChangelogRow)items.get(position)).getText());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Pairs the display text with the row type and has no setters. getType is static and takes the
     * row as its argument.
     */
    protected class ChangelogRow {
        private String text;
        private RowType type;
        ChangelogRow(String text, RowType type) {
            this.text = text;
            this.type = type;
        }
        static RowType getType(ChangelogRow row) {
            return row.type;
        }
        public String getText() {
            return text;
        }
    }

    /**
     * Looks up the two text views once from the inflated layout. Both ids must exist in
     * changelog_list_layout, otherwise the fields are null when bindItem uses them.
     */
    public class ChangelogViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        public ChangelogViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewTitle);
            descView = itemView.findViewById(R.id.textViewDesc);
        }
    }
}
