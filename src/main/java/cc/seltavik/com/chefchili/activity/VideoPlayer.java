/*
 * Plays the video at the URL in the "bk_media_url" extra, with a MediaController placed inside the
 * layout's video frame. onCreate sets up the window before the content view and, if the access
 * check passes, binds the layout, sets the URI and registers the listeners. The first prepare
 * builds the controller, moves it into video_view_fm and starts playback; later prepares only
 * restart. onPause remembers the position if the video was playing, and onResume seeks back there
 * and resumes.
 */
package cc.seltavik.com.chefchili.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.VideoViewBaseBinding;

import cc.seltavik.com.chefchili.utils.AccessChecker;

import com.seltavik.cc.magnesium.R;

public class VideoPlayer extends CentralizedActivity {
    private int savedPosition;
    private VideoViewBaseBinding binding;
    private boolean wasPlaying;
    private MediaController mediaController;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_video_player);
    }

    private boolean shouldExit() {
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return true;
        }
        return false;
    }

    /**
     * The progress bar stays visible until onVideoPrepared hides it.
     */
    private void loadVideo() {
        ((ProgressBar) findViewById(R.id.progress_bar)).setVisibility(View.VISIBLE);
        String bkMediaUrl = getIntent().getStringExtra("bk_media_url");
        binding.videoView.requestFocus();
        binding.videoView.setVideoURI(Uri.parse(bkMediaUrl));
    }

    private void setupListeners() {
        binding.videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
        binding.cross.setOnClickListener(v -> onCloseClicked(v));
    }

    private void onVideoPrepared(MediaPlayer mp) {
        binding.progressBar.setVisibility(View.GONE);
        // The controller is built only once; on later prepares playback starts again without
        // adding a second controller to the frame.
        if (mediaController != null) {
            binding.videoView.start();
            return;
        }
        mediaController = new VideoMediaController(this, binding.videoView.getContext());
        binding.videoView.setMediaController(mediaController);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mediaController.setLayoutParams(params);

        // Move the controller from its own window into the video frame.
        ((ViewGroup) mediaController.getParent()).removeView(mediaController);
        ((FrameLayout) VideoPlayer.this.findViewById(R.id.video_view_fm)).addView(mediaController);

        binding.videoView.start();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must come before the content view is set in initBinding; brightness 1.0
        // is the window maximum.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = 1.0f;
        getWindow().setAttributes(params);
        super.onCreate(savedInstanceState);
        if (shouldExit()) {
            return;
        }
        initBinding();
        loadVideo();
        setupListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback state is saved here so onResume restarts only a video that was playing when the
        // screen was paused.
        if (binding.videoView.isPlaying()) {
            wasPlaying = true;
            savedPosition = binding.videoView.getCurrentPosition();
            binding.videoView.pause();
        } else {
            wasPlaying = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            wasPlaying = false;
            binding.videoView.seekTo(savedPosition);
            binding.videoView.start();
        }
    }
}
