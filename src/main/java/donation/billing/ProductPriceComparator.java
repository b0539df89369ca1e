/*
 * Orders ProductDetails by one-time purchase price in whole currency units; BillingManager uses it
 * to sort the donation list cheapest first.
 */
package donation.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.Comparator;

public class ProductPriceComparator implements Comparator {
    public ProductPriceComparator() {
    }

    public int compareByPrice(ProductDetails p1, ProductDetails p2) {
        try {
            // Integer division drops the fraction, so 1,490,000 and 1,990,000 micros both become 1
            // and compare equal. A product without one-time offer details throws inside the try
            // and compares equal to anything.
            long p1Price = p1.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000;
            long p2Price = p2.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000;
            return (int) (p1Price - p2Price);
        } catch (Exception e) {
            return 0;
        }
    }

    public int compare(Object o1, Object o2) {
        return this.compareByPrice((ProductDetails) o1, (ProductDetails) o2);
    }
}
