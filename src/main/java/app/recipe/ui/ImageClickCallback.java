package app.recipe.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import cc.seltavik.com.chefchili.activity.FullScreenViewUriActivity;

import callback.ClickCallback;

/**
 * onAnimationStart disables the image against repeated taps. onAnimationEnd enables it again and
 * opens the full-screen view, passing the URI as text under "bk_image_name".
 */
class ImageClickCallback implements ClickCallback {
    final ImageView imageView;
    final Uri uri;
    final MediaListAdapter adapter;

    ImageClickCallback(MediaListAdapter adapter, ImageView imageView, Uri uri) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.uri = uri;
    }

    @Override
    public void onAnimationStart() {
        imageView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        imageView.setEnabled(true);
        Bundle args = new Bundle();
        args.putString("bk_image_name", uri.toString());
        Intent intent = new Intent(adapter.context, FullScreenViewUriActivity.class);
        intent.putExtras(args);
        adapter.context.startActivity(intent);
    }
}
