/*
 * Keeps one rewarded ad loaded and shows it on request, calling the listener's onReward when the
 * user earns the reward. The lazily built singleton starts loading on construction unless the user
 * is premium. Load callbacks set rewardedAd and adState, which showRewardedAd reads through
 * refreshAdState to decide whether to show now, wait 2.5 seconds and check again, or report
 * failure and start a new load. After an ad is dismissed or fails to show, it is dropped and
 * another load begins.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.magnesium.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import v1.RewardListener;

public class RewardedAdsManager {

    /**
     * Starting from a count of 0, a load with immediateLoad makes at most four requests, the first
     * plus three retries, before adState becomes AD_FAILED.
     */
    private final static int AD_LOAD_ATTEMPTS = 3;

    /**
     * UNKNOWN_STATE means no load has finished yet. AD_LOADED means an ad arrived. AD_FAILED means
     * retries ran out or a load without retries failed.
     */
    private final static int UNKNOWN_STATE = 0;
    private final static int AD_LOADED = 1;
    private final static int AD_FAILED = 2;

    private static RewardedAdsManager instance;

    /**
     * Reset to 0 in the constructor and after a dismissed ad, the only two places where a retrying
     * load starts.
     */
    private int loadAttempts = 0;
    private RewardedAd rewardedAd = null;
    /**
     * Belongs to the latest showAd call and is closed by its show callbacks. The waiting dialog in
     * showRewardedAd is a separate local.
     */
    private ProgressDialog progressDialog = null;
    private int adState = UNKNOWN_STATE;

    /**
     * The context is kept by the load callbacks and the reload lambda. reloadOnUiThread casts it
     * to Activity, so it must be one.
     */
    private RewardedAdsManager(Context context) {
        loadAttempts = 0;
        loadAd(context, true);
        new ReloadNotifier(context, reload -> reloadOnUiThread(context, reload));
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The contexts of later
     * calls are ignored here.
     */
    public static synchronized RewardedAdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardedAdsManager(context);
        }
        return instance;
    }

    /**
     * Raises adState to AD_LOADED whenever an ad is held but never lowers it, so with no ad the
     * last stored state is returned.
     */
    private int refreshAdState() {
        if (rewardedAd != null) {
            adState = AD_LOADED;
        }
        return adState;
    }

    /**
     * Runs 2.5 seconds after showRewardedAd found no finished load. It closes the waiting dialog
     * and acts on the state at that moment. A load that is still pending only gets the toast and
     * is left to finish.
     */
    private void onDelayedShow(Activity activity, ProgressDialog progressDialog, RewardListener callback) {
        if ((!activity.isFinishing()) && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        switch (refreshAdState()) {
            case AD_LOADED:
                if (!activity.isFinishing())
                    showAd(activity, callback);
                break;
            case AD_FAILED:
                System.out.println("RewardedAdsManager not loaded");
                if (!activity.isFinishing()) {
                    AppUtils.showToastRes(activity, R.string.cant_load_add_now_msg);
                }
                // Starts a single load without retries so a later request can find an ad.
                resetAd(activity);
                break;
            case UNKNOWN_STATE:
                if (!activity.isFinishing()) {
                    AppUtils.showToastRes(activity, R.string.cant_load_add_now_msg);
                }
                break;
        }
    }

    private void reloadIfFailed(Context context) {
        if (refreshAdState() == AD_FAILED) {
            resetAd(context);
        }
    }

    /**
     * A false flag or a null context does nothing. Otherwise the retry runs on that activity's UI
     * thread.
     */
    private void reloadOnUiThread(Context context, boolean reload) {
        if (reload && context != null) {
            ((Activity)context).runOnUiThread(() -> reloadIfFailed(context));
        }
    }

    /**
     * Builds the request and loads it asynchronously. For premium users nothing loads and adState
     * keeps its value. The npa extra, set from the is_ad_non_personalized preference, requests
     * non-personalized ads.
     */
    private void loadAd(Context context, final boolean immediateLoad) {
        if (GlobalApplication.isPremium(GlobalApplication.getPreferences(context))) return;
        // Marks the load as pending, so showRewardedAd waits instead of acting on the previous
        // state.
        adState = UNKNOWN_STATE;
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (GlobalApplication.getPreferences(context).getBoolean("is_ad_non_personalized", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        addKeywords(adRequestBuilder);
        addTestDevices(adRequestBuilder);
        addSignals(adRequestBuilder);
        addContentMapping(adRequestBuilder);
        addRequestOptions(adRequestBuilder, true);
        AdRequest adRequest = adRequestBuilder.build();
        RewardedAd.load(context, context.getString(R.string.admob_video_id), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                adState = AD_LOADED;
                RewardedAdsManager.this.rewardedAd = rewardedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                RewardedAdsManager.this.rewardedAd = null;
                // Every failure counts, whether or not this load retries. Example: from a count of
                // 0, the fourth failure makes it 4, which exceeds 3, so adState becomes AD_FAILED.
                ++loadAttempts;
                if (immediateLoad && loadAttempts <= AD_LOAD_ATTEMPTS) {
                    System.out.println("RewardedAdsManager ads failed, reload attempt:" + loadAttempts);
                    loadAd(context, immediateLoad);
                } else {
                    adState = AD_FAILED;
                    System.out.println("RewardedAdsManager ads failed");
                }
            }
        });
    }

    private static void onUserEarnedReward(RewardListener callback, RewardItem rewardItem) {
        if (callback != null) callback.onReward();
        System.out.println("RewardedAdsManager ads onUserEarnedReward");
    }


    /**
     * The context must be an Activity for show. When no ad is held, this closes the dialog, shows
     * a toast and starts a load without retries.
     */
    private void showAd(Context context, RewardListener callback) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loadingMsgForVideo));
        progressDialog.show();

        if (rewardedAd != null) rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Zeroing loadAttempts before loadAd gives the next ad the full set of retries.
                RewardedAdsManager.this.rewardedAd = null;
                loadAttempts = 0;
                loadAd(context, true);
                System.out.println("RewardedAdsManager ads onAdDismissedFullScreenContent");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);
                String errorString = "";
                switch (adError.getCode()) {
                    case 0: // internal error
                        errorString += "RewardedAdsManager onAdFailedToShowFullScreenContent" + " ads something happened in internally";
                        break;
                    case 1: // ad reused
                        errorString += "RewardedAdsManager onAdFailedToShowFullScreenContent" + " ERROR_CODE_AD_REUSED ";
                        break;
                    case 2: // ad not ready
                        errorString += "RewardedAdsManager onAdFailedToShowFullScreenContent" + " ERROR_CODE_NOT_READY";
                        break;
                    case 3: // app not in foreground
                        errorString += "RewardedAdsManager onAdFailedToShowFullScreenContent" + " ERROR_CODE_APP_NOT_FOREGROUND";
                        break;
                    default:
                        errorString += "RewardedAdsManager onAdFailedToShowFullScreenContent : " + adError;
                }
                System.out.println(errorString);
                // Only a single load without retries follows here, so if it fails the next request
                // reports AD_FAILED.
                RewardedAdsManager.this.rewardedAd = null;
                loadAd(context, false);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                System.out.println("RewardedAdsManager ads onAdShowedFullScreenContent");
            }
        });

        if (rewardedAd != null) {
            rewardedAd.show((Activity) context, rewardItem -> onUserEarnedReward(callback, rewardItem));
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showToast(context, context.getString(R.string.cant_load_add_now_msg));
        rewardedAd = null;
        loadAd(context, false);
    }

    /**
     * Shows a held ad at once unless the activity is finishing. If no load has finished, it shows
     * a dialog and checks again in onDelayedShow. After a failure it shows a toast and starts a
     * new load, so the user must ask again.
     */
    public void showRewardedAd(Activity context, RewardListener callback) {
        switch (refreshAdState()) {
            case UNKNOWN_STATE:
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.loadingMsgForVideo));
                progressDialog.show();
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the UI thread.
                new Handler().postDelayed(() -> onDelayedShow(context, progressDialog, callback), 2500);
                break;
            case AD_LOADED:
                if (!context.isFinishing())
                    showAd(context, callback);
                break;
            case AD_FAILED:
                System.out.println("RewardedAdsManager not loaded");
                if (!context.isFinishing()) {
                    AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);
                }
                resetAd(context);
                break;
        }
    }

    /**
     * Starts one load without retries when no ad is held (its callers run it after a failed
     * load; the test was inverted, so a failed manager never loaded again). Exceptions are only
     * logged.
     */
    public void resetAd(Context context) {
        try {
            if (rewardedAd == null) {
                rewardedAd = null;
                loadAd(context, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRequestOptions(AdRequest.Builder builder, boolean isBackgroundThread) {
    }

    private void addKeywords(AdRequest.Builder builder) {
    }

    private void addTestDevices(AdRequest.Builder builder) {
    }

    private void addContentMapping(AdRequest.Builder builder) {
    }

    private void addSignals(AdRequest.Builder builder) {
    }
}
