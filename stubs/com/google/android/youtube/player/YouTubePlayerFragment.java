/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerFragment: an empty view whose player
 * initialises at once and takes the video id, but plays nothing, so no playback event ever comes.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private String videoId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void cueVideo(String id) {
                videoId = id;
            }

            @Override
            public void play() {
            }

            @Override
            public void setFullscreen(boolean fullscreen) {
            }

            @Override
            public void setShowFullscreenButton(boolean show) {
            }

            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }

            @Override
            public void setPlaybackEventListener(PlaybackEventListener listener) {
            }
        };
        // Ignores the developer key and always reports success with wasRestored false; the real
        // fragment can call onInitializationFailure instead.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }
}
