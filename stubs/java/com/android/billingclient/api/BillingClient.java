/*
 * Stand-in for the Play Billing client (the Play Store's billing service is a host program this
 * machine lacks). It connects, answers a product query with the requested in-app products that its
 * data file (products.properties beside it) lists, and answers unpaid: a purchase flow ends with
 * USER_CANCELED, no purchase completes and none is owned.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_DISCONNECTED = -1;

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reports OK on the main looper at once, without any service; Play Billing binds to the Play
     * Store first.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        Properties data = new Properties();
        try (InputStream in = BillingClient.class.getResourceAsStream("products.properties")) {
            data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            handler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(SERVICE_DISCONNECTED, "no product data"), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            String id = product.productId;
            if (data.getProperty(id + ".title") != null) {
                found.add(new ProductDetails(id, data.getProperty(id + ".title"), data.getProperty(id + ".description"),
                        Long.parseLong(data.getProperty(id + ".priceMicros")), data.getProperty(id + ".price")));
            }
        }
        handler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(OK, ""), found));
    }

    /**
     * Always USER_CANCELED, also posted to the listener with null purchases; Play Billing returns
     * OK once the flow starts.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(USER_CANCELED, "unpaid");
        handler.post(() -> listener.onPurchasesUpdated(result, null));
        return result;
    }

    /**
     * OK for any token, even an unknown one.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(OK, "")));
    }
}
