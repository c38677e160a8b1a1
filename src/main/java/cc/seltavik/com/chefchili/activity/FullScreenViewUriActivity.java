/*
 * Shows an image given as a URI string in the "bk_image_name" extra over the current screen on a
 * transparent window, loading it through Glide into the binding's touchImage view. onCreate runs
 * the access check first and only then inflates the layout and loads the image; onNewIntent loads
 * from the new intent into the same view. A tap anywhere on the root layout goes back, which
 * closes the screen.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.ImageViewBaseBinding;

import cc.seltavik.com.chefchili.utils.AccessChecker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavik.cc.magnesium.R;

public class FullScreenViewUriActivity extends Activity{
    private ImageViewBaseBinding binding;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);
        // Make this window background transparent so that pop up image overlays the present page
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Disposes the pop up image
    private void onCloseClicked(View v) {
        this.onBackPressed();
    }

    private void loadImage(Intent intent) {
        Bundle bundle = intent.getExtras();
        Uri imgUri = null;

        if(bundle != null) {
            // imgUri stays null only when the intent carries no extras, and the else branch below
            // then closes the screen at once.
            imgUri = Uri.parse(bundle.getString("bk_image_name", null));
        }

        if (imgUri != null) {
            try {
                // Glide.with(this) ties the request to this activity's lifecycle, so a load still
                // running when the activity is destroyed is dropped.
                Glide.with(this)
                        .load(imgUri)
                        .into(new CustomTarget<Drawable>()
                        {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // The drawable is set by hand through a CustomTarget instead of
                                // into(ImageView), so Glide applies no scaling or transition of
                                // its own to the touch image view.
                                binding.touchImage.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Disposes the pop up image, tapping on any part of layout shall dispose the pop up
            binding.rootLayout.setOnClickListener(v -> onCloseClicked(v));
        } else { //  Abnormal situation, there should have been the bundle
            this.finish();
        }
    }

    /**
     * Refreshes AccessChecker and, when its status is 0, lets it recover and leaves the screen;
     * returning true tells onCreate to stop before any layout is set.
     */
    private boolean checkIntegrity() {
        AccessChecker.refresh();
        if(AccessChecker.status == 0) {
            AccessChecker.recover(this);
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(checkIntegrity()) return;
        initBinding();
        loadImage(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadImage(intent);
    }
}
