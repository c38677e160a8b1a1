/*
 * Shows a YouTube video in a player over a transparent window. The video id comes from the
 * "bk_image_name" extra, and the video can start on its own. onCreate first checks AccessChecker;
 * when the status is 0 it recovers and closes before any layout is set. Otherwise it binds the
 * layout and reads extras, which leads to loadApiKey using a cached or fetched key to initialize
 * the player fragment. On success the video is cued and, when auto-play was asked for, played 50
 * ms later.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;

import app.databinding.EmptyStateBinding;
import app.listener.ApiKeyListener;
import app.sync.ApiKeyFetchTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

/**
 * Defines the video player screen.
 *
 */
public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private YouTubePlayer youTubePlayer;
    private String mediaUrl = "";
    private String apiKey;
    private boolean autoPlay;

    /**
     * Like the detail screen's key loading, but a failed fetch shows a toast.
     */
    private void loadApiKey(){
        SharedPreferences prefs = GlobalApplication.getPreferences(this);
        apiKey = prefs.getString("sp_youtube_api_key", null);
        if(apiKey != null){
            initializePlayer();
            return;
        }

        System.out.println("Api key is missing");
        ApiKeyFetchTask apiKeyFetchTask = new ApiKeyFetchTask(prefs.edit(), new ApiKeyListener() {
            @Override
            public void onSuccess() {
                apiKey = prefs.getString("sp_youtube_api_key", null);
                if(apiKey != null){
                    initializePlayer();
                }
            }

            @Override
            public void onFailure(Exception e) {
                AppUtils.showToastRes(YoutubePlayerActivity.this, R.string.download_unsuccessful_msg);
            }
        });
        apiKeyFetchTask.execute();
    }

    private void bindLayout(){
        EmptyStateBinding binding = DataBindingUtil.setContentView(this, R.layout.youtube_player);

        // Makes the window background transparent
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    // Initializing YouTube PlayerContent...
    private void initializePlayer() {
        // The fragment must exist in the youtube_player layout, so bindLayout has to run before
        // this.
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        youTubePlayerFragment.initialize(apiKey, this);
    }

    /**
     * Relies on youTubePlayer set in onInitializationSuccess, whose delayed post is its only
     * caller.
     */
    private void playVideo(){
        youTubePlayer.play();
    }

    private void readExtras(){
        Bundle extras = getIntent().getExtras();

        // The video id is read from the "bk_image_name" key; an empty default leads to cueing an
        // empty id.
        mediaUrl = extras.getString("bk_image_name", "");
        autoPlay = extras.getBoolean("bk_auto_play", false);

        // Starts the key and player chain, so it is called after bindLayout.
        loadApiKey();
    }

    private boolean handleExitRequest(){
        AccessChecker.refresh();
        // A state of 0 calls recover, closes this screen and returns true.
        if(AccessChecker.status == 0){
            AccessChecker.recover(this);
            onBackPressed();

            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early skips the layout and the player entirely once the screen is closing.
        if (handleExitRequest()) {
            return;
        }

        bindLayout();
        readExtras();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.youTubePlayer = player;
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        youTubePlayer.setShowFullscreenButton(false);
        youTubePlayer.setFullscreen(false);
        // A restored player keeps its own video and state, so nothing is cued or played again.
        if (!wasRestored) {
            youTubePlayer.cueVideo(this.mediaUrl);
            if(autoPlay) {
                // Play is posted 50 ms after cueVideo instead of being called right away.
                new Handler().postDelayed(this::playVideo, 50);
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The failure is logged and a toast is shown; the screen is not closed.
        System.err.println("Youtube Initialization Failure, check API keys:" + result.toString());
        AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
    }
}
