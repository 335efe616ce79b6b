/*
 * Requests a native app install ad each time the activity resumes and fills an inflated ad view
 * with its assets. That view goes into a placeholder frame, and two seconds after loading the
 * placeholder is shown inside a dialog whose Install button clicks the ad's own call-to-action
 * button. onCreate must run first, because it stores the placeholder and initializes the ads SDK.
 * The placeholder is the shared state: the load listener in refreshAd writes into it, and
 * createAlertDialogForAd moves it into the dialog. Pausing drops a pending dialog, so none appears
 * while the activity is in the background.
 */
package com.ElvoVia.GUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ElvoVia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

/**
 * Loads a native app install ad and shows it in a dialog.
 */
public class AppInstallAdActivity extends Activity {

    // AdMob ad unit ID.
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

    // AdMob app ID.
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

    // Placeholder kept here because it leaves the activity layout once a dialog takes it.
    private View mAdPlaceholder;

    /**
     * Created on the main thread, so delayed tasks posted here run on the UI thread; onPause
     * clears them.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_install_ad_activity);
        // Must be a FrameLayout, since the ad load listener casts it to one.
        mAdPlaceholder = findViewById(R.id.fl_adplaceholder);

        // Initialize the Mobile Ads SDK with an AdMob app ID.
        MobileAds.initialize(this, ADMOB_APP_ID);


    }

    private void createAlertDialogForAd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View adPlaceholder = mAdPlaceholder;
        // A View can have only one parent, so the placeholder is detached from the activity
        // layout, or from an earlier dialog, before setView; otherwise adding it to the new dialog
        // throws.
        ViewGroup parent = (ViewGroup) adPlaceholder.getParent();
        if (parent != null) {
            parent.removeView(adPlaceholder);
        }

        // Forced visible whatever its visibility was in the layout.
        adPlaceholder.setVisibility(View.VISIBLE);
        builder.setView(adPlaceholder);
        builder.setTitle("Special Offer");
        builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reuses the call-to-action view registered with the ad, so the click goes through
                // the ad's own click handling.
                Button button = (Button) adPlaceholder.findViewById(R.id.appinstall_call_to_action);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // callOnClick() is only used above API 14
                    button.callOnClick();
                }
            }
        });
        // The empty listener lets the button simply dismiss the dialog.
        builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        // Each asset view is registered on the ad view before it is filled, so the getters below
        // return these views. setNativeAd at the end must come after all assets are set.
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());

        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        // Only the first image is used; an empty list leaves the layout's image as it was.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0 ) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // INVISIBLE rather than GONE keeps the space of a missing price, store or rating, so the
        // rest of the ad does not shift.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Register the populated view with this native ad.
        adView.setNativeAd(nativeAppInstallAd);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load a new ad.
        refreshAd();
    }

    @Override
    public void onPause() {
        // Drops a pending two-second dialog task; the next resume loads a fresh ad and schedules a
        // new one.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Loads a native app install ad into the placeholder and shows it in a dialog
     * shortly after it has loaded.
     */
    private void refreshAd() {
        AdLoader.Builder builder =
                new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                // Show the app install ad.


                FrameLayout frameLayout =
                        (FrameLayout) mAdPlaceholder;
                // Inflated without a parent and then swapped in after removeAllViews, so the frame
                // always holds only the latest ad.
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.app_ad_view, null);
                populateAppInstallAdView(appInstallAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        // Failures show a short toast with the error code and schedule no dialog; a successful
        // load schedules the dialog below.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(AppInstallAdActivity.this, "Failed to load native ad: "
                        + errorCode, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onAdLoaded() {

                // The dialog appears 2000 ms after loading, on mHandler, so onPause can still
                // cancel it.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        createAlertDialogForAd();
                    }
                }, 2000);
            }
        }).build();

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adLoader.loadAd(adRequest);

    }
}
