/*
 * Serves a list of fragments, copied once at construction, as the pages of a FragmentPagerAdapter.
 */
package app.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabsAdapter extends FragmentPagerAdapter {

    @NonNull
    private final List fragments = new ArrayList();

    public FragmentTabsAdapter(FragmentManager fm, @NonNull List fragments) {
        super(fm);
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = (Fragment) this.fragments.get(position);
        Bundle args = new Bundle();
        // Each getItem call gives the fragment a fresh arguments Bundle holding only FINISH set to
        // false, which replaces any arguments it had before.
        args.putBoolean("FINISH", false);
        fragment.setArguments(args);
        return fragment;
    }
}
