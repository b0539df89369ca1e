/*
 * Shows billing products as swipeable pages and starts a purchase for the one picked. onCreate
 * registers billingListener with the BillingManager instance and connects; a finished setup
 * queries product details, and the details callback builds the adapter, swaps the progress bar for
 * the pager and indicator, and hands pages the click handler. A pick launches the billing flow and
 * closes; a setup error or an empty product list also closes. onDestroy unregisters the handler
 * and clears the adapter's one.
 */
package rs.fensano.devridaimfree.ui.activities;

import java.util.Collections;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.ItemClickHandler;
import app.fragments.DonationItemFragment;
import app.util.Logger;

import donation.billing.BillingManager;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import rs.fensano.devridaimfree.R;

public class SubscriptionDialogActivity extends AppCompatActivity {

  public static final String TAG = SubscriptionDialogActivity.class.getName();

  private ProgressBar progressBar;
  private ViewPager2 viewPager;
  private CircleIndicator3 indicator;
  private SubscriptionPagerAdapter pagerAdapter;
  private BillingManager billingManager;

  /**
   * This anonymous handler refers to the activity, which is why onDestroy removes it from the
   * manager.
   */
  private final BillingManager.BillingHandler billingListener = new BillingManager.BillingHandler() {
    @Override
    public void onSetupFinished(BillingResult responseCode) {
      Logger.logDebug(TAG, "billingConnected()");

      billingManager.queryProductDetails();
    }

    @Override
    public void onSetupError(BillingResult code) {
      // Closing the dialog finishes the activity, as there is nothing to show without billing.
      new AlertDialog.Builder(SubscriptionDialogActivity.this).setTitle(getString(R.string.billing_unavailable_title))
              .setMessage(getString(R.string.billing_unavailable_message))
              .setPositiveButton(R.string.close, (dialog, which) -> {
                dialog.dismiss();
                finish();
              }).show();
    }

    @Override
    public void onProductDetails(BillingResult code, List productDetails) {
      Logger.logDebug(TAG, "onProductDetails() - size: " + (productDetails != null ? productDetails.size() : 0));

      // A null or empty list finishes the activity instead of leaving only the progress bar on
      // screen.
      if (productDetails != null && productDetails.size() > 0) {
        pagerAdapter = new SubscriptionPagerAdapter(SubscriptionDialogActivity.this, productDetails, new ItemClickHandler() {
          @Override
          public void onItemClick(int position, Object item) {
            // The item is cast to ProductDetails, and the flow below is built for that single
            // product.
            var pickedItem = (ProductDetails) item;

            BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(pickedItem).build();

            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(productParams))
                    .build();

            billingManager.launchBillingFlow(SubscriptionDialogActivity.this, flowParams);

            // The activity closes right after the flow is launched; no purchase result is handled
            // here.
            finish();
          }
        });
        // Pages that the system made again with the activity have no handler, nor products, yet.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
          if (page instanceof DonationItemFragment) {
            ((DonationItemFragment) page).setListener(pagerAdapter.listener);
          }
        }
        // An exception is only logged; any views after the failing call keep their earlier
        // visibility.
        try {
          // ViewPager2 keeps up to five pages on each side of the current one created.
          viewPager.setOffscreenPageLimit(5);
          viewPager.setAdapter(pagerAdapter);
          indicator.setViewPager(viewPager);
          progressBar.setVisibility(View.GONE);
          viewPager.setVisibility(View.VISIBLE);
          indicator.setVisibility(View.VISIBLE);
        } catch (Exception e) {
          Logger.logError(TAG, e.getMessage());
        }
      } else {
        finish();
      }
    }
  };

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requested after super.onCreate but before setContentView, since window features must be set
    // before content is added.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.activity_subscription_dialog);

    viewPager = findViewById(R.id.viewPager);
    indicator = findViewById(R.id.indicator);
    progressBar = findViewById(R.id.progressBar);

    billingManager = BillingManager.getInstance();
    // Added before connect so the handler is in place when setup reports back.
    billingManager.addHandler(billingListener);
    billingManager.connect();
  }

  @Override
  public void onBackPressed() {
    // Back moves one page left, e.g. from page 2 to page 1; only on the first page does it close
    // the activity.
    if (viewPager.getCurrentItem() == 0) {
      super.onBackPressed();
    } else {
      viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }
  }

  @Override
  protected void onDestroy() {
    Logger.logDebug(TAG, "onDestroy()");

    super.onDestroy();

    if (billingManager != null) {
      billingManager.removeHandler(billingListener);
    }

    // The adapter exists only if product details arrived; release clears its click handler.
    if (pagerAdapter != null) {
      pagerAdapter.release();
    }
  }

  static class SubscriptionPagerAdapter extends FragmentStateAdapter {
    private final List items;
    private ItemClickHandler listener;

    SubscriptionPagerAdapter(FragmentActivity fragmentManager, List items, ItemClickHandler listener) {
      super(fragmentManager);
      Logger.logDebug(TAG, "SubscriptionPagerAdapter()");
      this.items = items;
      this.listener = listener;
    }

    @Override
    public Fragment createFragment(int position) {
      Logger.logDebug(TAG, "onCreateFragment()");
      // Each page gets its position and the adapter's current handler, which is null after
      // release.
      return DonationItemFragment.newInstance(position, listener);
    }

    @Override
    public int getItemCount() {
      final var size = items != null ? items.size() : 0;
      Logger.logDebug(TAG, "getItemCount() - size: " + size);
      return size;
    }

    public void release() {
      listener = null;
    }

  }

}
