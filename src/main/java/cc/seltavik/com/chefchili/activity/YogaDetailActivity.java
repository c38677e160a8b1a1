/*
 * Shows one yoga exercise built from intent extras: a title, a toolbar subtitle, a description,
 * and either a YouTube video or a background image. onCreate refreshes AccessChecker, binds the
 * layout, then setupContent fills the views and picks video or image. The video path goes through
 * loadApiKey, which uses the key cached in preferences or fetches one, and then initializes the
 * player fragment. When the player is ready it cues the video. The first time playback starts, it
 * saves progress and sets the "sp_show_yoga_interstitial" preference that the list screen reads on
 * its next item click.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.PlayerBaseBinding;
import app.listener.ApiKeyListener;
import app.sync.ApiKeyFetchTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

/**
 * Defines the Yoga Details  screen.
 *
 */
public class YogaDetailActivity extends CentralizedActivity implements YouTubePlayer.OnInitializedListener {
    private PlayerBaseBinding binding;
    private String apiKey;
    /**
     * Starts empty and is replaced in setupContent by the "bk_media_url" extra, which is empty
     * when that extra is absent.
     */
    private String mediaUrl = "";
    private YouTubePlayer youTubePlayer;
    private String videoTitle;
    /**
     * Guards the onPlaying work so it runs at most once per activity instance, even when playback
     * starts again after a pause or seek.
     */
    private boolean interstitialShown = false;


    /**
     * Calls initializePlayer only once a non-null key is known, either read straight from
     * preferences or after a fetch.
     */
    private void loadApiKey() {
        apiKey = getPrefs(this).getString("sp_youtube_api_key", null);
        if (apiKey != null) {
            initializePlayer();
            return;
        }

        System.out.println("Api key is missing");
        // onSuccess does not receive the key; it reads preferences again, so the player starts
        // only if a key is stored there by then.
        ApiKeyFetchTask apiKeyFetchTask = new ApiKeyFetchTask(getPrefsEditor(this), new ApiKeyListener() {
            @Override
            public void onSuccess() {
                apiKey = getPrefs(YogaDetailActivity.this).getString("sp_youtube_api_key", null);
                if (apiKey != null) {
                    initializePlayer();
                }
            }

            // On failure nothing is shown and the player area stays uninitialized.
            @Override
            public void onFailure(Exception e) {

            }
        });
        apiKeyFetchTask.execute();
    }


    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.yoga_detail);
    }

    // Initializing YouTube PlayerContent...
    private void initializePlayer() {
        // The cast requires the yoga_detail layout to hold a YouTubePlayerFragment with id
        // youtube_fragment; initialize reports back through this activity's OnInitializedListener
        // methods.
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        youTubePlayerFragment.initialize(apiKey, this);
    }

    /**
     * Writes into binding views, so bindLayout must have run first.
     */
    private void setupContent() {
        SharedPreferences sharedPref = getPrefs(this);
        if (!GlobalApplication.isPremium(sharedPref)) {
            // Ad setup errors are caught and printed so that the rest of the screen still loads.
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The intent must carry extras; every later field is read from this bundle with a default.
        Bundle extras = getIntent().getExtras();
        mediaUrl = extras.getString("bk_media_url", "");

        videoTitle = extras.getString("title", "");
        binding.typeText.setText(videoTitle);
        String subtitle = extras.getString("subtitle", "");
        setupToolbar(subtitle, true, null, null);

        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this);
        analyticsTracker.logEvent("health_fitness", "Yoga name", videoTitle);
        String description = extras.getString("description", "");

        // The pattern matches a literal backslash followed by n, so stored text "Step 1\nStep 2"
        // becomes two lines; the next line does the same for \t and tabs.
        String decodedDescription = description.replaceAll("\\\\n", "\n");
        decodedDescription = decodedDescription.replaceAll("\\\\t", "\t");

        binding.type2Text.setText(decodedDescription);

        // Plays the video when supported, otherwise shows the static image
        if (AppUtils.isMarshmallowOrLater()) {
            // Checks mediaUrl is not blank
            if (mediaUrl != null && mediaUrl.trim().length() > 0) {
                // A non-blank URL shows the player and hides the image. A URL of only spaces trims
                // to length 0 and takes the image branch.
                binding.playerLayout.setVisibility(View.VISIBLE);
                binding.imageLayout.setVisibility(View.GONE);
                loadApiKey();
            } else {
                binding.playerLayout.setVisibility(View.GONE);
                binding.imageLayout.setVisibility(View.VISIBLE);
                // childId is the background drawable sent by the list screen; it defaults to 0
                // when missing.
                int childId = extras.getInt("childId", 0);

                AppUtils.setViewBackground(this, binding.imageView, childId);
            }
        } else {
            // Older Android versions always get the image, even when a video URL is present.
            binding.playerLayout.setVisibility(View.GONE);
            binding.imageLayout.setVisibility(View.VISIBLE);
            int childId = extras.getInt("childId", 0);

            AppUtils.setViewBackground(this, binding.imageView, childId);
        }
    }


    private void applyGlobalSettings() {
        AccessChecker.refresh();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // The player is kept only for setup here.
        youTubePlayer = player;
        if (player != null) {
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            youTubePlayer.setShowFullscreenButton(false);
            youTubePlayer.setFullscreen(false);
            // wasRestored is true when the player kept its state, so the listener and cue are not
            // added a second time.
            if (!wasRestored) {
                youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {

                    @Override
                    public void onBuffering(boolean b) {

                    }

                    @Override
                    public void onPaused() {

                    }

                    @Override
                    public void onPlaying() {
                        // The first play in this screen saves progress under the video title and
                        // raises the interstitial flag; ItemOpener clears the flag after showing
                        // one ad.
                        if (!interstitialShown) {
                            interstitialShown = true;
                            FirestoreUserSync.saveYogaProgress(videoTitle);
                            getPrefs(YogaDetailActivity.this).edit().putBoolean("sp_show_yoga_interstitial", true).apply();
                        }
                    }

                    @Override
                    public void onStopped() {

                    }

                    @Override
                    public void onSeekTo(int i) {

                    }
                });

                // cueVideo loads the video without starting it, so onPlaying fires only when the
                // user presses play. mediaUrl is passed as the video id exactly as received.
                youTubePlayer.cueVideo(mediaUrl);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyGlobalSettings();
        // bindLayout must precede setupContent, which fills the bound views.
        bindLayout();
        setupContent();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The failure is logged and a toast is shown; the screen stays open with an empty player.
        System.err.println("Youtube Initialization Failure, check API keys:" + result.toString());
        AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
    }
}
