package app.fragments;

import donation.billing.BillingManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.button.MaterialButton;

import app.adapter.ItemClickHandler;
import app.util.GlideHelper;

import rs.fensano.devridaimfree.R;

/**
 * Fragment that shows donation item (and listens to click event on it)
 */
public class DonationItemFragment extends Fragment {
    /**
     * Create it through newInstance; the system uses this one when it makes the fragment again.
     */
    public DonationItemFragment() {
    }

    /*****************************************************************************/
    /******************************* Factory methods *****************************/
    /*****************************************************************************/
    public static DonationItemFragment newInstance(int position, ItemClickHandler listener) {
        DonationItemFragment fragment = new DonationItemFragment();
        // The listener is kept only in this field; the arguments hold just the position.
        // onDonateClick uses it without a check, so a page that the system makes again gets it
        // through setListener.
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*****************************************************************************/
    /******************************* Overrides ***********************************/
    /*****************************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.donation_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, the view stays unbound.
        if (args == null) {
            return;
        }

        bindView(view,args);
    }

    /*****************************************************************************/
    /******************************* Methods *************************************/
    /*****************************************************************************/
    private int getDonationIcon(ProductDetails product) {

        int drawable = R.drawable.kiseli;
        // Compared to getProductId() ignoring case. Any other value keeps the default drawable.
        if ("coffe_donation".equalsIgnoreCase(product.getProductId())) {
            drawable = R.drawable.espresso;
        } else if ("cake_donation".equalsIgnoreCase(product.getProductId())) {
            drawable = R.drawable.cake;
        } else if ("lunch_donation".equalsIgnoreCase(product.getProductId())) {
            drawable = R.drawable.porodicniruckonline;
        }
        return drawable;
    }

    /**
     * For a page that the system made again: it gets its handler, and its view the products that
     * have come since.
     */
    public void setListener(ItemClickHandler listener) {
        this.listener = listener;
        if (getView() != null && getArguments() != null) {
            bindView(getView(), getArguments());
        }
    }

    private void onDonateClick(int position, ProductDetails product, View view) {
        listener.onItemClick(position, product);
    }

    private void bindView(View view, Bundle bundle) {
        AppCompatTextView title = view.findViewById(R.id.titleTextView);
        AppCompatTextView priceText = view.findViewById(R.id.priceTextView);
        AppCompatTextView description = view.findViewById(R.id.descriptionTextView);
        ImageView imageView = view.findViewById(R.id.imageView);
        MaterialButton button = view.findViewById(R.id.buttonDonate);
        int position = bundle.getInt("position");
        // position must index an entry of getProductDetails() at the time the view is bound. The
        // list is read here, not when the fragment is created; a page that the system made again
        // before the products came is bound through setListener.
        if (BillingManager.getInstance().getProductDetails() == null) {
            return;
        }
        ProductDetails product = (ProductDetails) BillingManager.getInstance().getProductDetails().get(position);

        GlideHelper.getManager(imageView)
                .loadFromResourceId(getDonationIcon(product))
                .into(imageView);

        title.setText(product.getTitle());
        description.setText(product.getDescription());
        priceText.setText(product.getOneTimePurchaseOfferDetails().getFormattedPrice());
        // The click handler keeps the position and item from bind time, so later changes to the
        // list do not affect it.
        button.setOnClickListener(v -> onDonateClick(position, product, v));
    }

    /*****************************************************************************/
    /****************************** Variables ************************************/
    /*****************************************************************************/
    private ItemClickHandler listener;
}
