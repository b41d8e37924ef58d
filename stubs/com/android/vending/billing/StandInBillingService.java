// Stand-in for the store's billing service: a local binder that says billing is supported
// (API 3, in-app items) and that the user owns nothing. It always answers unpaid.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class StandInBillingService extends IInAppBillingService.Stub {

    private static final int OK = 0;
    private static final int UNSUPPORTED = 3;

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? OK : UNSUPPORTED;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type,
                               String continuationToken) {
        Bundle purchases = new Bundle();
        purchases.putInt("RESPONSE_CODE", OK);
        purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        purchases.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return purchases;
    }
}
