/*
 * Wraps a Play Billing client as a lazily created singleton that loads the donation products,
 * acknowledges completed purchases and forwards billing events to registered BillingHandler
 * objects. Callers get it with getInstance, register handlers with addHandler, then call connect.
 * Once setup succeeds, handlers get onSetupFinished and can call queryProductDetails. Its results
 * are sorted by price, cached for getProductDetails and passed to onProductDetails. Purchase
 * updates go through acknowledgePurchases before handlers see them, and removing the last handler
 * ends the connection and clears the singleton, so the next getInstance builds a fresh manager.
 */
package donation.billing;

import android.app.Activity;
import android.app.Application;

import app.util.Logger;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rs.fensano.devridaimfree.MyApp;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, AcknowledgePurchaseResponseListener {
    private static final String TAG = "O3.e";

    private static final String[] SUBSCRIPTION_IDS = {"1_month_subscription", "1_year_subscription"};

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * endConnection sets it back to null.
     */
    private static volatile BillingManager instance = null;

    /**
     * Read by every notification path; when removeHandler empties it, the connection is closed.
     */
    private final List<BillingHandler> handlers = new ArrayList<>();
    /**
     * Minutes to wait before the next reconnect; it starts at 1 and each scheduled reconnect
     * raises it by one until it reaches 3.
     */
    private final AtomicInteger retryCount = new AtomicInteger(1);

    private final Executor executor;
    private final Application application;
    /**
     * Created by connect, which must run before queryProductDetails, launchBillingFlow or any
     * acknowledgement uses it.
     */
    private BillingClient billingClient;
    /**
     * Last product list received, already sorted cheapest first; null until the first product
     * details response.
     */
    private List productDetails;

    private BillingManager(Application application) {
        this.application = application;
        // Main-thread executor used to post most handler notifications to the UI thread.
        this.executor = ContextCompat.getMainExecutor(application.getApplicationContext());
    }

    /**
     * First tells handlers whether the list has entries. It then acknowledges each purchase in
     * state PURCHASED (1) that is not yet acknowledged, skipping pending or already acknowledged
     * ones.
     */
    private void acknowledgePurchases(List purchases) {
        Logger.logDebug(TAG, "acknowledgePurchase()");
        if (purchases != null && !purchases.isEmpty()) {

            for (BillingHandler handler : this.handlers) {
                handler.onPurchaseListState(ListState.NOT_EMPTY);
            }

            for (Object purchaseObj : purchases) {
                Purchase purchase = (Purchase) purchaseObj;
                if (purchase.getPurchaseState() == 1) {
                    Logger.logDebug(TAG, "purchase time: " + (new Date(purchase.getPurchaseTime())).toString());
                    if (!purchase.isAcknowledged()) {
                        Logger.logDebug(TAG, "acknowledgePurchase() - acknowledging purchase: " + purchase.toString());
                        final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        // Passing this sends the asynchronous result to
                        // onAcknowledgePurchaseResponse, which only logs it.
                        this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                    }
                }
            }
        } else {
            // A null list and an empty list are both reported as EMPTY.
            Logger.logWarn(TAG, "acknowledgePurchase() - purchase list is empty or null");
            for (BillingHandler handler : this.handlers) {
                handler.onPurchaseListState(ListState.EMPTY);
            }
        }

    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        Logger.logDebug(TAG, "onAcknowledgePurchaseResponse()");
    }

    /**
     * Callback set for code using the manager: the three abstract methods must be implemented, and
     * the two with empty bodies are optional.
     */
    public abstract static class BillingHandler {
        public abstract void onSetupFinished(BillingResult result);

        public abstract void onSetupError(BillingResult result);

        public abstract void onProductDetails(BillingResult result, List productDetails);

        public void onPurchasesUpdated(List purchases) {
        }

        public void onPurchaseListState(ListState listState) {
        }
    }

    public static BillingManager getInstance() {
        Logger.logDebug(TAG, "getInstance()");
        // The check outside the lock skips synchronization once the instance exists; the second
        // check inside stops two threads from both creating one.
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    Logger.logDebug(TAG, "getInstance: create new instance");
                    // Builds on the application object rather than an Activity, so the singleton
                    // does not keep a screen alive.
                    Application app = (Application) MyApp.getInstance();
                    instance = new BillingManager(app);
                }
            }
        }

        return instance;
    }

    /**
     * Builds one in-app product entry per id in DonationProducts.productIds, so the four ids give
     * a four-entry list.
     */
    private List buildProductList() {
        List list = new ArrayList();
        String[] ids = DonationProducts.productIds;
        for (int index = 0; index < ids.length; ++index) {
            String id = ids[index];
            list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType("inapp").build());
        }
        return list;
    }

    private void notifySetupError(final BillingResult result) {
        for (final BillingHandler handler : this.handlers) {
            handler.onSetupError(result);
        }
    }

    private void notifyPurchases(final List purchases) {
        for (BillingHandler handler : this.handlers) {
            handler.onPurchasesUpdated(purchases);
        }

    }

    private void notifyProductDetails(final BillingResult result, final List productDetails) {
        for (BillingHandler handler : handlers) {
            handler.onProductDetails(result, productDetails);
        }
    }

    /**
     * Sorts the received list in place cheapest first before caching it, so getProductDetails and
     * the handlers see the same ordered list; delivery to handlers is posted to the main executor.
     */
    private void onProductDetailsResponse(final BillingResult result, final List productDetails) {
        Logger.logDebug(TAG, "queryProductDetailsAsync() - result : " + result + "; ProductDetails: " + Arrays.toString(productDetails.toArray()));
        Collections.sort(productDetails, new ProductPriceComparator());
        this.productDetails = productDetails;
        this.executor.execute(() -> notifyProductDetails(result, productDetails));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        Logger.logDebug(TAG, "onPurchasesUpdated() - billingResult: " + billingResult.toString());
        // Only response code 0 (OK) leads to acknowledgement, but handlers are notified for every
        // code with whatever list was passed.
        if (billingResult.getResponseCode() == 0) {
            this.acknowledgePurchases(purchases);
        }

        executor.execute(() -> notifyPurchases(purchases));
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();
        String debugMessage = result.getDebugMessage();
        Logger.logDebug(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        // On OK (0) handlers are called directly on the current thread; any other code posts the
        // error notice to the main executor instead.
        if (responseCode == 0) {
            for (BillingHandler handler : this.handlers) {
                handler.onSetupFinished(result);
            }
        } else {
            this.executor.execute(() -> notifySetupError(result));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.logVerbose(TAG, "onBillingServiceDisconnected()");
        // Reconnect after a delay that grows by one minute per attempt, up to three minutes.
        (new Timer()).schedule(new TimerTask() {
            public void run() {
                BillingManager.this.billingClient.startConnection(BillingManager.this);
                if (BillingManager.this.retryCount.get() < 3) {
                    BillingManager.this.retryCount.incrementAndGet();
                }

            }
        }, TimeUnit.MINUTES.toMillis((long) this.retryCount.get()));
    }

    public void addHandler(BillingHandler handler) {
        Logger.logDebug(TAG, "addHandler()");
        this.handlers.add(handler);
    }

    public void connect() {
        Logger.logDebug(TAG, "create()");
        Logger.logDebug(TAG, "create: new BillingClient");
        // Registers this object as the purchase listener and enables pending purchases. Purchases
        // that are still pending reach onPurchasesUpdated, and acknowledgePurchases skips them
        // because it acts only on state 1. The setup outcome arrives in onBillingSetupFinished.
        this.billingClient = BillingClient.newBuilder(this.application).setListener(this).enablePendingPurchases().build();
        if (!this.billingClient.isReady()) {
            Logger.logDebug(TAG, "Billing client: Start connection...");
            this.billingClient.startConnection(this);
        }
    }

    public void endConnection() {
        Logger.logDebug(TAG, "destroy()");
        // Closes the client only when it is ready, but always clears the singleton, so the next
        // getInstance returns a new manager with no handlers.
        if (this.billingClient != null && this.billingClient.isReady()) {
            Logger.logDebug(TAG, "Billing client can only be used once -- closing connection");
            this.billingClient.endConnection();
        }
        instance = null;
    }

    public List getProductDetails() {
        return productDetails;
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams billingFlowParams) {
        if (!billingClient.isReady()) {
            Logger.logVerbose(TAG, "lunchBillingFlow() - BillingClient is not ready");
        }

        // The outcome of the purchase itself arrives later in onPurchasesUpdated; the result
        // returned here is only logged.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.logVerbose(TAG, "lunchBillingFlow() - BillingResponse: " + responseCode + ", debugMessage: " + debugMessage);
    }

    public void queryProductDetails() {
        Logger.logDebug(TAG, "queryProductDetails()");
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(buildProductList())
                .build();
        // The response is handled by onProductDetailsResponse, which sorts, caches and dispatches
        // it.
        this.billingClient.queryProductDetailsAsync(params, (billingResult, productDetails) -> {
            onProductDetailsResponse(billingResult, productDetails);
        });
    }

    public void removeHandler(BillingHandler handler) {
        Logger.logDebug(TAG, "removeHandler()");
        this.handlers.remove(handler);
        // Removing the last registered handler ends the connection and clears the singleton.
        if (this.handlers.size() == 0) {
            this.endConnection();
        }
    }


}
