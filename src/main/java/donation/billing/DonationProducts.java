/*
 * Holds the in-app product ids that BillingManager asks the store about as donation tiers.
 */
package donation.billing;

public abstract class DonationProducts {
    public static final String[] productIds = new String[]{
            "coffe_donation",
            "cake_donation",
            "lunch_donation",
            "generous_donation"
    };
}
