package com.ElvoVia.GUI;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test only: the store completes every purchase flow, so a test can buy premium through the app's
 * own purchaseAdFree(). Use with @Config(shadows = ShadowPaidBillingClient.class,
 * instrumentedPackages = "com.android.billingclient").
 */
@Implements(BillingClient.class)
public class ShadowPaidBillingClient {
    @RealObject
    private BillingClient real;

    @Implementation
    protected int launchBillingFlow(Activity activity, BillingFlowParams params) {
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(real, "listener");
        listener.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase(params.getSku())));
        return BillingClient.BillingResponse.OK;
    }
}
