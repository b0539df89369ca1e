/*
 * Hosts a swipeable pager of two child screens, a language screen and then an initialization
 * screen. Both are created through FragmentNavigator and given the hosting activity as their
 * ActionListener controller. Each time the view is created the page list is refilled and a new
 * FragmentTabsAdapter is built over the child fragment manager. Page changes use a custom
 * transformer: the page leaving to the left keeps full size and opacity, while the page to its
 * right is held in place underneath, fading in and growing from three quarters size as it becomes
 * current.
 */
package app.fragments;

import app.adapter.FragmentTabsAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.navigation.ActionListener;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.R;

public class MainContainerFragment extends BaseFragment {

    /**
     * Handed to FragmentTabsAdapter as its page list; being final, it is cleared and refilled
     * rather than replaced.
     */
    private final List<Fragment> fragments;
    private FragmentTabsAdapter pagerAdapter;
    private ViewPager viewPager;

    public MainContainerFragment() {
        this.fragments = new ArrayList<>();
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.title_choose_language);
    }

    @Override
    public String getScreenName() {
        return "Main container";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mcontainer,container,false);

        this.viewPager = view.findViewById(R.id.viewPager);

        // Exceptions are only printed. The pager is then built with whatever pages were added
        // before the failure, possibly none. A view made again starts from no pages.
        this.fragments.clear();
        try {

            LanguageFragment languageFragment = (LanguageFragment) FragmentNavigator.getInstance().createFragment(LanguageFragment.class, null);
            InitializationFragment initializationFragment = (InitializationFragment) FragmentNavigator.getInstance().createFragment(InitializationFragment.class, null);

            // The cast requires the hosting activity to implement ActionListener, or it fails with
            // ClassCastException.
            languageFragment.setController((ActionListener) requireActivity());
            initializationFragment.setController((ActionListener) requireActivity());
            // The order of adding sets page order: language page at index 0, initialization page
            // at index 1.
            this.fragments.add(languageFragment);
            this.fragments.add(initializationFragment);

        } catch (java.lang.InstantiationException | IllegalAccessException e) {

            e.printStackTrace();
        }

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        this.pagerAdapter = new FragmentTabsAdapter(this.getChildFragmentManager(), this.fragments);
        this.viewPager.setAdapter(this.pagerAdapter);
        // true reverses drawing order, so the page on the left is drawn above the page coming in
        // from the right.
        this.viewPager.setPageTransformer(true, new MainContainerFragment.FadeScaleTransformer());

        return view;

    }

    /**
     * position is a page's offset from the current page in page widths: 0 is centered, -1 is one
     * page to the left, 1 is one page to the right.
     */
    public static class FadeScaleTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {

            int pageWidth = view.getWidth();
            if( position < -1f ){ // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha( 0f );
            } else if(position <= 0f){ // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha( 1f );
                // Translation and scale are reset because the same view may have been moved and
                // shrunk while it was in the (0,1] range.
                view.setTranslationX( 0f );
                view.setScaleX( 1f );
                view.setScaleY( 1f );

            } else if(position <= 1f){ // (0,1]
                float minScale = 0.75f;
                // Fade the page out.
                view.setAlpha( 1 - position );
                // Cancels the pager's own slide so the page stays put beneath the outgoing one; at
                // position 0.5 on a 1000 px wide page it is shifted back by 500 px.
                view.setTranslationX( pageWidth*-position );
                // Scale the page down (between minScale and 1)
                float scaleFactor = ( 1 - Math.abs( position ) ) * ( 1 - minScale ) + minScale;
                view.setScaleX( scaleFactor );
                view.setScaleY( scaleFactor );

            } else{ // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha( 0f );
            }
        }
    }
}
