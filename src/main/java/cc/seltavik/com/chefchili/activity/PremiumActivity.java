/*
 * Shows two in-app products (premium and remove-ads) with prices from Google Play Billing, starts
 * a purchase when a card is tapped, and writes the benefit to shared preferences before closing.
 * onCreate binds the layout, then setupScreen hides cards already owned, connects the
 * BillingClient and wires clicks. Once connected, SKU details are queried and stored in
 * premiumSkuDetails and removeAdsSkuDetails. A tap records the target SKU in pendingSku and
 * lastPurchaseSku, and onPurchasesUpdated sends successful purchases through handlePurchases and
 * completePurchase to applyBenefit. The finished flag, set by finish, stops later billing
 * callbacks from launching flows or reconnecting.
 */
package cc.seltavik.com.chefchili.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.AbstractPremiumBinding;
import callback.ClickCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.seltavik.cc.magnesium.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PremiumActivity extends CentralizedActivity implements PurchasesUpdatedListener {
    private AbstractPremiumBinding binding;
    /**
     * Set only in finish(); checked before launching a billing flow and inside the connection
     * callbacks, so nothing billing-related restarts once the screen is closing.
     */
    private boolean finished;
    /**
     * Both preference fields are assigned in setupScreen and stay null until then, so applyBenefit
     * depends on setupScreen having run.
     */
    private SharedPreferences.Editor prefsEditor6;
    private SharedPreferences prefs8;
    /**
     * Assigned in setupScreen and passed to acknowledgePurchase in handlePurchases;
     * acknowledgement only happens after a purchase update, which follows setupScreen.
     */
    private AcknowledgePurchaseResponseListener purchaseListener;
    /**
     * Filled by onSkuDetailsResponse and null until the details query returns; with the test SKU
     * both fields hold the same object.
     */
    SkuDetails premiumSkuDetails, removeAdsSkuDetails;
    /**
     * Set by animatePurchaseButton; stopPriceAnimation ends it and the field is nulled 600 ms
     * later.
     */
    private ObjectAnimator priceAnimator;
    /**
     * Written together with pendingSku by startPurchasePackage; completePurchase picks which of
     * the two names the benefit.
     */
    private String lastPurchaseSku = "";
    private BillingClient billingClient;
    /**
     * Briefly holds the intent extra in setupScreen and is then cleared; applyBenefit grants
     * nothing unless this equals the delivered SKU.
     */
    private String pendingSku = "";
    private Dialog restoreDialog;
    private SkuDetailsResponseListener skuDetailsListener;
    /**
     * Keyed by Play product type; getSkusFor looks up the "inapp" list used by onBillingReady.
     */
    private static final HashMap<String, List<String>> inAppSkus = new HashMap<>();
    private static final HashMap<String, List<String>> testInAppSkus;

    static {
        inAppSkus.put("inapp", Arrays.asList(new String[]{"com.ma.chefchili.premium", "com.ma.chefchili.removeads"}));

        testInAppSkus = new HashMap<>();
        testInAppSkus.put("inapp", Collections.singletonList("android.test.purchased"));
    }

    /**
     * The test SKU is stored as both products, so the one price is shown on both cards.
     */
    private void showTestSkuPrice(SkuDetails d) {
        binding.premiumPriceText.setText(d.getPrice());
        binding.adPriceText.setText(d.getPrice());
    }

    /**
     * i is the theme mode captured when the dialog was built and is passed straight to the toast.
     */
    private void onRestoreConfirmed(int i, View v) {
        AppUtils.showStyledToast(this, getString(R.string.setting_restored_), 17, 1, i);
        binding.backgroundImage.setImageBitmap(null);
        restoreDialog.dismiss();
        // Grants the benefit through the same path as a fresh purchase, using whatever SKU fields
        // the last tap left.
        completePurchase();

    }

    private void onRestoreDismissed(View v) {
        binding.backgroundImage.setImageBitmap(null);
        restoreDialog.dismiss();
    }

    /**
     * Adapter with the shape of SkuDetailsResponseListener, installed by onBillingReady.
     */
    private void onInitialSkuDetails(BillingResult res, List list) {
        onSkuDetailsResponse(res, list);
    }

    /**
     * Runs as the acknowledgement callback; it logs and toasts without reading the result.
     */
    private void onPurchaseSuccess(BillingResult result) { {
            System.out.println("InApp: Premium purchase successful");
            AppUtils.showStyledToast(this, getString(R.string.purchase_successful_msg), Gravity.CENTER, 1, AppUtils.getThemeMode(this));
        };
    }

    private void onSkuDetailsLoaded(BillingResult result, List skuDetailsList) {
        System.out.println("InApp: onSkuDetailsResponse : Billing Result " + result);
        {

            // skuDetailsListener is assigned in onBillingReady just before the query is sent, so
            // it is set when this callback arrives.
            skuDetailsListener.onSkuDetailsResponse(result, skuDetailsList);
        };
    }

    /**
     * The outer layout forwards to the card so both share one click guard.
     */
    private void onRemoveAdsProxyClick(View v) {
        binding.adCardLayout.performClick();
    }

    private void enableRemoveAdsButtons() {
        binding.premiumCardLayout.setEnabled(true);
        binding.adCardLayout.setEnabled(true);
    }

    /**
     * A tap clears both SKU fields and disables both cards for 2000 ms, so a second tap in that
     * window is ignored. The purchase starts only when the shrink animation ends.
     */
    private void onRemoveAdsClick(View v) {
        pendingSku = "";
        lastPurchaseSku = "";
        if (binding.adCardLayout.isEnabled()) {
            binding.premiumCardLayout.setEnabled(false);
            binding.adCardLayout.setEnabled(false);
            // Handler() without a looper binds to the calling thread, here the main thread that
            // delivered the click.
            new Handler().postDelayed(() -> {
                enableRemoveAdsButtons();
            }, 2000L);
            stopPriceAnimation();
            AppUtils.animateShrink(v, new ClickCallback() {
                @Override
                public void onAnimationEnd() {
                    // If the details have not arrived, removeAdsSkuDetails is still null and
                    // startPurchasePackage only records the SKU.
                    PremiumActivity.this.startPurchasePackage(PremiumActivity.this.removeAdsSkuDetails, "com.ma.chefchili.removeads");
                }

                @Override
                public void onAnimationStart() {
                }
            });
        }
    }

    private void onPremiumProxyClick(View v) {
        binding.premiumCardLayout.performClick();
    }

    private void enablePremiumButtons() {
        binding.premiumCardLayout.setEnabled(true);
        binding.adCardLayout.setEnabled(true);
    }

    /**
     * Same guard and flow as onRemoveAdsClick, but for the premium product.
     */
    private void onPremiumClick(View v) {
        pendingSku = "";
        lastPurchaseSku = "";
        if (binding.premiumCardLayout.isEnabled()) {
            binding.premiumCardLayout.setEnabled(false);
            binding.adCardLayout.setEnabled(false);
            new Handler().postDelayed(() -> {
                enablePremiumButtons();
            }, 2000L);
            stopPriceAnimation();
            AppUtils.animateShrink(v, new ClickCallback() {
                @Override
                public void onAnimationEnd() {
                    PremiumActivity.this.startPurchasePackage(PremiumActivity.this.premiumSkuDetails, "com.ma.chefchili.premium");
                }

                @Override
                public void onAnimationStart() {
                }
            });
        }
    }

    private void clearPriceAnimator() {
        priceAnimator = null;
    }

    private void setupScreen() {
        // Stores both the preferences and one editor; every later write in applyBenefit goes
        // through this editor.
        this.prefsEditor6 = (this.prefs8 = GlobalApplication.getPreferences(this)).edit();
        setupToolbar(getString(R.string.in_app_settings_heading), true, null, null);
        AppUtils.applySavedLocale(getBaseContext());
        // A card whose benefit is already recorded is hidden, so it cannot be bought twice from
        // this screen.
        if (this.prefs8.getBoolean("no_daily_limit_premium_user", false)) {
            this.binding.premiumCardLayout.setVisibility(View.GONE);
        }
        if (this.prefs8.getBoolean("ispremium", false)) {
            this.binding.adCardLayout.setVisibility(View.GONE);
        }
        // getExtras() is dereferenced directly, so the launching intent must carry extras. The
        // extra only chooses which card pulses; pendingSku is reset right after, so a purchase is
        // credited only after a tap sets it again.
        this.pendingSku = getIntent().getExtras().getString("in_app_purchase_id", "");
        animatePurchaseButton(this.pendingSku);
        this.pendingSku = "";
        // connectBilling runs before purchaseListener is assigned; this works because the listener
        // is first used in acknowledgePurchase, after a purchase update.
        connectBilling();
        this.purchaseListener = result -> {
            onPurchaseSuccess(result);
        };
        setClickListeners();
    }

    /**
     * Returns true when the screen must not open: if AccessChecker.status reads 0 after refresh,
     * recover is called and the activity finishes.
     */
    private boolean exitIfNotReady() {
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return true;
        }
        return false;
    }

    /**
     * s is the Play product type and list the SKU ids. Only exceptions thrown while building or
     * sending the request are caught here; query failures arrive as response codes in
     * onSkuDetailsResponse.
     */
    private void queryInAppSkuDetails(String s, List<String> list) {
        try {
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(list).setType(s);
            System.out.println("InApp: Billing : send request for inApp detail from google play store ");
            billingClient.querySkuDetailsAsync(builder.build(), (res, list2) -> onSkuDetailsLoaded(res, list2));
            return;

        } catch (Exception e) {
            System.out.println("InApp: Billing : Error in listener for getting inApp data ");
            e.printStackTrace();
            return;
        }
    }

    /**
     * Finishes first and then forces AccessChecker.status to 0 and calls recover, the same
     * recovery that exitIfNotReady uses.
     */
    private void finishAfterBenefit() {
        System.out.println("InApp: resetAndFinishAfterBenefit: success");
        GlobalApplication.resetAllStaticKeys();
        finish();
        AccessChecker.status = 0;
        AccessChecker.recover(this);
    }

    private void setClickListeners() {
        binding.adPurchaseLayout.setOnClickListener(v -> onRemoveAdsProxyClick(v));
        binding.adCardLayout.setOnClickListener(v -> onRemoveAdsClick(v));
        binding.premiumPurchaseLayout.setOnClickListener(v -> onPremiumProxyClick(v));
        binding.premiumCardLayout.setOnClickListener(v-> onPremiumClick(v));
    }

    /**
     * Grants only when the delivered SKU s equals pendingSku. Example: tapping remove-ads sets
     * pendingSku to "com.ma.chefchili.removeads"; when the purchase completes, s is the same id,
     * so purchase_successful and premium are written. The premium branch also sets the
     * no-daily-limit flag. Any other pair writes nothing and the screen stays open.
     */
    private void applyBenefit(String s) {
        System.out.println("InApp: setPreferenceAfterBenefit package:" + s);
        if ("com.ma.chefchili.removeads".equalsIgnoreCase(s) && "com.ma.chefchili.removeads".equalsIgnoreCase(pendingSku)) {
            System.out.println("InApp: setPreferenceAfterBenefit benefit: ads");
            prefsEditor6.putBoolean("purchase_successful", true).apply();
            GlobalApplication.setPremium(prefsEditor6, true);
            finishAfterBenefit();
        } else if ("com.ma.chefchili.premium".equalsIgnoreCase(s) && "com.ma.chefchili.premium".equalsIgnoreCase(pendingSku)) {
            System.out.println("InApp: setPreferenceAfterBenefit benefit: premium");
           prefsEditor6.putBoolean("purchase_successful", true).apply();
            GlobalApplication.setNoDailyLimitPremium(prefsEditor6, true);
            GlobalApplication.setPremium(prefsEditor6, true);
            finishAfterBenefit();
        }
    }

    /**
     * isReady is only logged here; the flow is launched whenever details exist and the screen has
     * not finished. Null details produce a toast.
     */
    private void launchPurchaseFlow(SkuDetails skuDetailsResult) {
        System.out.println("InApp: Call for purchase.");
        if (skuDetailsResult != null) {
            if (billingClient.isReady()) {
                System.out.println("InApp: startPurchaseFlow : Service Connected : " + billingClient.isReady());
            }
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsResult)
                    .build();
            if (!finished) {
                billingClient.launchBillingFlow(this, params);
                return;
            }
            return;
        }
        showPurchaseError("Sku details are null", true);
    }


    /**
     * Both SKU fields are set before the network check, so they keep the tapped SKU even when the
     * method returns early. The flow starts only if the client is ready and the details have
     * loaded.
     */
    final void startPurchasePackage(SkuDetails skuDetailsResult, String str) {
        System.out.println("InApp: startPurchasePackage package: " + str);
        pendingSku = str;
        lastPurchaseSku = str;
        if (!AppUtils.checkNetwork(this,true)) {
            return;
        }
        if (billingClient.isReady() && skuDetailsResult != null) {
            launchPurchaseFlow(skuDetailsResult);
        }
    }

    /**
     * Listeners are removed before end() so ending the animation fires no callbacks; the field is
     * cleared after 600 ms rather than at once.
     */
    private void stopPriceAnimation() {
        ObjectAnimator objectAnimator = priceAnimator;
        if (objectAnimator != null) {
            try {
                objectAnimator.removeAllListeners();
                priceAnimator.end();
                priceAnimator.cancel();
                new Handler().postDelayed(() -> {
                    clearPriceAnimator();
                }, 600L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the two product ids start a pulse; any other extra, including "", leaves priceAnimator
     * null.
     */
    private void animatePurchaseButton(String str) {

        if ("com.ma.chefchili.premium".equalsIgnoreCase(str)) {
            this.priceAnimator = AppUtils.startRepeatingScale(this.binding.premiumCardLayout, 2, 2200);
        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(str)) {
            this.priceAnimator = AppUtils.startRepeatingScale(this.binding.adCardLayout, 2, 2200);
        }
    }

    /**
     * Shown for response code 7 (item already owned). It returns early if the activity is
     * finishing or a restore dialog is already showing. On API 23 and above, a blurred snapshot of
     * the scroll view is placed behind the dialog, and both buttons clear it again.
     */
    private void showAlreadyPurchasedDialog() {
        System.out.println("InApp: Already purchased the item, appPurchaseRestore dialog");
        try {
            if (isFinishing()) {
                System.out.println("InApp: appPurchaseRestore: activity finished");
                return;
            }
            Dialog dialog = restoreDialog;
            if (dialog != null && dialog.isShowing()) {
                System.out.println("InApp: appPurchaseRestore: restore dialog already showing");
                return;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                Bitmap bmp = AppUtils.captureView(binding.scrollView);
                Bitmap captureBitmap = AppUtils.blurBitmap(this, bmp, 0.3f);
                binding.backgroundImage.setImageBitmap(captureBitmap);
            }
            // Captured as final so the OK lambda can pass it to the toast.
            final int themeMode = AppUtils.getThemeMode(this);
            restoreDialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
            restoreDialog.setContentView(R.layout.dialog_inapp_restore);
            restoreDialog.setCancelable(false);
            CardView mainParentLayout = restoreDialog.findViewById(R.id.main_parent_layout);
            TextView tvRestoreMsg = restoreDialog.findViewById(R.id.restore_msg);
            TextView tvCancel = restoreDialog.findViewById(R.id.cancel_button);
            TextView tvOk = restoreDialog.findViewById(R.id.ok_button);
            // Theme mode 2 selects the dark background and light text; any other value uses the
            // light scheme.
            if (themeMode == 2) {
                mainParentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.darkGrey));
                tvRestoreMsg.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
            } else {
                mainParentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                tvRestoreMsg.setTextColor(ContextCompat.getColor(this, R.color.darkGrey));
            }
            tvOk.setOnClickListener(v -> {
                onRestoreConfirmed(themeMode,v);
            });
            tvCancel.setOnClickListener(v -> {
                onRestoreDismissed(v);
            });
            restoreDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * State 1 is PURCHASED. Unacknowledged purchases are acknowledged asynchronously, and
     * completePurchase runs at once for every purchased entry without waiting for that callback.
     * Each entry in another state shows its own error toast.
     */
    private void handlePurchases(List<Purchase> purchaseList) {
        for (Purchase purchase : purchaseList) {
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener);
                }
                completePurchase();
            } else {
                showPurchaseError("Purchase not successful", true);
            }
        }
    }

    /**
     * str only goes to the log; the user sees the generic inapp_purchase_error string when
     * showToast is true.
     */
    private void showPurchaseError(String str, boolean showToast) {
        System.out.println("InApp: Purchase Error : " + str);
        if (showToast) {
            AppUtils.showToastRes(this, R.string.inapp_purchase_error);
        }
    }

    private void onBillingReady() {
        try {
            // Must be assigned before the query, because onSkuDetailsLoaded calls this listener
            // without a null check.
            skuDetailsListener = (result, list) -> onInitialSkuDetails(result, list);
            List<String> skuIds = getSkusFor("inapp");
            System.out.println("InApp: handleManagerAndUIReady : skus : " + skuIds);
            queryInAppSkuDetails("inapp", skuIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> getSkusFor(String s) {
        // Returns null for any type other than "inapp".
        return inAppSkus.get(s);
    }

    /**
     * When lastPurchaseSku is the Play test id, pendingSku decides the benefit; otherwise
     * lastPurchaseSku is passed to applyBenefit.
     */
    private void completePurchase() {
        if (lastPurchaseSku.equalsIgnoreCase("android.test.purchased")) {
            applyBenefit(pendingSku);
        } else {
            applyBenefit(lastPurchaseSku);
        }
    }

    private void bindViews() {
        binding = (AbstractPremiumBinding) DataBindingUtil.setContentView(this, R.layout.activity_premium);
    }

    /**
     * Each call builds a new client with this activity as the purchase listener. A disconnect
     * calls this method again unless the screen has finished, and only response code 0 leads on to
     * the SKU query.
     */
    private void connectBilling() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (!finished) {
                    if (billingResult == null || billingResult.getResponseCode() != 0) {
                        System.out.println("InApp: Billing V3 : User initialized with google billing with error");
                    } else {
                        System.out.println("InApp: Billing V3 : User initialized with google billing without error");
                        onBillingReady();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.out.println("InApp: Billing V3 : User not initialized with google billing");
                if (!finished) {
                    connectBilling();
                }
            }
        });
    }

    private void showPremiumPrice(SkuDetails details) {
        binding.premiumPriceText.setText(details.getPrice());
    }

    private void showRemoveAdsPrice(SkuDetails details) {
        binding.adPriceText.setText(details.getPrice());
    }

    /**
     * After the base finish, both SKU fields are cleared, so a late applyBenefit call matches
     * nothing.
     */
    @Override
    public void finish() {
        super.finish();
        finished = true;
        pendingSku = "";
        lastPurchaseSku = "";
    }

    /**
     * Codes follow the BillingResponseCode values in the labels. A cancel (1) is only logged, -1
     * reconnects before showing the error, and 0 with a null list is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        System.out.println("InApp: onPurchasesUpdated : Response Code : " + billingResult.getResponseCode());
        switch (billingResult.getResponseCode()) {
            case -3:
                showPurchaseError("Error(-3) : Service timeout", true);
                return;
            case -2:
                showPurchaseError("Error(-2) : Feature not supported on the device", false);
                return;
            case -1:
                connectBilling();
                showPurchaseError("Error(-1) : Service disconnected", true);
                return;
            case 0:
                if (list != null) {
                    handlePurchases(list);
                    return;
                }
                return;
            case 1:
                System.out.println("InApp: Error(1) : User Cancelled");
                return;
            case 2:
                showPurchaseError("Error(2) : Network connection is down", true);
                return;
            case 3:
                showPurchaseError("Error(3) : Billing Unavailable", false);
                return;
            case 4:
                showPurchaseError("Error(4) : Item unavailable on play store", false);
                return;
            case 5:
                showPurchaseError("Error(5) : Developer Error", false);
                return;
            case 6:
                showPurchaseError("Error(6) : Fatal error during the API action", true);
                return;
            case 7:
                showAlreadyPurchasedDialog();
                return;
            case 8:
                showPurchaseError("Error(8) : Item not owned", false);
                return;
            default:
                return;
        }
    }

    /**
     * Routes each returned SKU to its details field and price label; runOnUiThread keeps label
     * updates on the main thread whichever thread delivers the callback. The inner try stops one
     * bad entry from dropping the rest.
     */
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        System.out.println("InApp: SkuDetailListener : BillingResult Response Code: " + billingResult.getResponseCode() + " Debug Message: " + billingResult.getDebugMessage());
        try {
            if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                System.out.println("InApp: Billing : InApp response successful");
                for (SkuDetails skuDetails : skuDetailsList) {
                    try {
                        String sku = skuDetails.getSku();
                        System.out.println("Inapp: sku detail: " + skuDetails.getSku() + " price:" + skuDetails.getPrice() + " getOriginalPrice:" + skuDetails.getOriginalPrice() + " getIntroductoryPrice:" + skuDetails.getIntroductoryPrice());
                        if ("android.test.purchased".equalsIgnoreCase(sku)) {
                            removeAdsSkuDetails = skuDetails;
                            premiumSkuDetails = skuDetails;
                            runOnUiThread(() -> showTestSkuPrice(skuDetails));
                        } else if ("com.ma.chefchili.premium".equalsIgnoreCase(sku)) {
                            premiumSkuDetails = skuDetails;
                            runOnUiThread(() -> showPremiumPrice(skuDetails));
                        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(sku)) {
                            removeAdsSkuDetails = skuDetails;
                            runOnUiThread(() -> showRemoveAdsPrice(skuDetails));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                System.out.println("InApp: Billing : InApp response failed");
            }
        } catch (Exception e2) {
            System.out.println("InApp: SkuDetailListener : Exception : " + e2);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The readiness check runs before binding, and returning here keeps setupScreen from
        // running on a screen that is already finishing.
        if (exitIfNotReady()) {
            return;
        }
        bindViews();
        setupScreen();
    }
}
