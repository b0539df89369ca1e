/*
 * Stand-in for the Play Billing client's Purchase; the stand-in client never makes one.
 */
package com.android.billingclient.api;

public final class Purchase {
    private final int purchaseState;
    private final long purchaseTime;
    private final boolean acknowledged;
    private final String purchaseToken;

    /**
     * Takes its fields directly, whereas Play Billing builds a Purchase from the purchase JSON and
     * its signature.
     */
    Purchase(int purchaseState, long purchaseTime, boolean acknowledged, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
