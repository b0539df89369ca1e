/*
 * Covers push messages and donations. A Firebase data message is handed straight to the messaging
 * service, and the posted notifications are read from the shadow NotificationManager. The
 * notification's content intent then opens the message screen. The donate screen lists the billing
 * products in a fixed order, keeps its texts visible, and after a rotation still leaves
 * MEMBER_TYPE unset.
 */
package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import donation.billing.BillingManager;
import rs.fensano.devridaimfree.service.MyFirebaseMessagingService;
import rs.fensano.devridaimfree.ui.activities.SubscriptionDialogActivity;

public class PushAndDonationsTest extends AppTest {

    /**
     * Builds a notification message for the given comma-separated languages. It returns every
     * notification posted so far, so the count adds up across calls within one test.
     */
    static List<Notification> receive(String languages) {
        RemoteMessage message = new RemoteMessage.Builder("news").addData("action", "notification")
                .addData("lan", languages).addData("title", "Ramadan").addData("subtext", "Mubarak")
                .addData("content", "Ramadan begins tomorrow.").addData("imageUrl", "").build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void aMessageInTheAppsLanguageIsShownAndOpensItsScreen() throws Exception {
        returningUser(1);
        // Neither de nor tr matches, so nothing is posted. With "bs, en" one notification is
        // posted, even with the space after the comma.
        assertTrue(receive("de,tr").isEmpty());
        List<Notification> notifications = receive("bs, en");
        assertEquals(1, notifications.size());
        assertEquals("Ramadan", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));

        AppStart.stack.clear();
        // The stack is replaced by the activity that the notification's PendingIntent would start,
        // taken from its saved intent.
        AppStart.stack.add(AppStart.startActivity(shadowOf(notifications.get(0).contentIntent).getSavedIntent()));
        String shown = screen(AppStart.follow());
        assertTrue(shown, shown.contains("Ramadan") && shown.contains("Mubarak") && shown.contains("Ramadan begins tomorrow."));
    }

    @Test
    public void donationsListTheProductsByPriceAndStayUnpaid() throws Exception {
        Activity activity = tap(returningUser(1), "Donate");
        assertTrue(activity instanceof SubscriptionDialogActivity);
        List<?> products = BillingManager.getInstance().getProductDetails();
        StringBuilder order = new StringBuilder();
        for (Object product : products) {
            order.append(((ProductDetails) product).getProductId()).append(' ');
        }
        // Product ids in the order the billing manager holds them, from the cheapest to the most
        // generous.
        assertEquals("coffe_donation cake_donation lunch_donation generous_donation ", order.toString());
        assertTrue(screen(activity), screen(activity).contains("Coffee") && screen(activity).contains("€1.99"));
        // the product's picture leaves room for its title, price and button
        for (String shown : new String[]{"Coffee", "€1.99", "Donate"}) {
            View view = AppStart.find(activity.getWindow().getDecorView(), shown);
            // Each of the title, price and button must have a height and be no shorter than its
            // minimum height.
            assertTrue(shown, view.getHeight() > 0 && view.getHeight() >= view.getMinimumHeight());
        }
        // the pages that the system makes again with the turned screen still donate
        activity = tap(activity, "<rotate>");
        Activity after = tap(activity, "Donate");
        assertTrue(activity.isFinishing());
        assertTrue(String.valueOf(after), !(after instanceof SubscriptionDialogActivity));
        // MEMBER_TYPE stays unwritten, so the default of -1 comes back.
        assertEquals(-1, app.util.AppSettings.getInt(RuntimeEnvironment.getApplication(), "MEMBER_TYPE", -1));
    }
}
