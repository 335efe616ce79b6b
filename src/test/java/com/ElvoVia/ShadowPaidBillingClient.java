package com.ElvoVia;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ElvoVia.GUI.InitScreen;
import com.ElvoVia.GUI.MyApp;

import java.util.Collections;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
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

    /** Buys premium as a user does: the start menu's "remove ads" item. */
    static void buyPremium() {
        InitScreen init = Robolectric.buildActivity(InitScreen.class).setup().get();
        Shadows.shadowOf((GridView) init.findViewById(R.id.gridview)).performItemClick(6);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Assert.assertTrue(MyApp.getInstance().isPremium());
    }

    @Implementation
    protected int launchBillingFlow(Activity activity, BillingFlowParams params) {
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(real, "listener");
        listener.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase(params.getSku())));
        return BillingClient.BillingResponse.OK;
    }
}
