/*
 * Glide target for a video row. Once Glide has decoded a drawable from the video's download URI,
 * it shows that drawable as the thumbnail and hides the progress bar. It also shows the play icon
 * wired to play the URI, and stores the URI in the hosting activity's cache under the record url
 * so later binds skip the storage lookup.
 */
package app.recipe.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class VideoLoadCallback extends CustomTarget<Drawable> {

    final ProgressBar progressBar;
    final ImageView playIcon;
    final ImageView mediaImage;
    final Uri uri;
    final String url;
    final MediaListAdapter adapter;

    VideoLoadCallback(MediaListAdapter adapter, ProgressBar progressBar, ImageView playIcon, ImageView mediaImage, Uri uri, String url) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.playIcon = playIcon;
        this.mediaImage = mediaImage;
        this.uri = uri;
        this.url = url;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // Skipped when the adapter has no context or is in photo mode, leaving the progress bar as
        // it is.
        if (adapter.context != null && !adapter.isPhoto) {
            progressBar.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            mediaImage.setImageDrawable(drawable);
            adapter.setVideoClickListener(playIcon, uri);
            if (adapter.context instanceof RecipePhotoVideoActivity) {
                ((RecipePhotoVideoActivity) adapter.context).cacheVideoUri(url, uri);
            }
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
