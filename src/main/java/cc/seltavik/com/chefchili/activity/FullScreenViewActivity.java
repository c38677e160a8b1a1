/*
 * Shows one image full screen over a transparent window and animates it out from the thumbnail's
 * place on the calling screen. onCreate checks access, reads the image name and loads it, then
 * defers the zoom until the image view has been laid out. zoomFrom starts the view scaled and
 * shifted onto the thumbnail's rectangle and animates it back to full size.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.ImageViewBaseBinding;

import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

/**
 * The pop-up of a recipe or ingredient image, named by "bk_image_name" as the app's images are.
 * It grows from where its thumbnail sat on the calling screen ("loc", "width", "height"); a tap
 * closes it.
 */
public class FullScreenViewActivity extends Activity {

    private ImageViewBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            // Without access the activity closes through the back action before any layout is set.
            onBackPressed();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        String imageName = bundle == null ? null : bundle.getString("bk_image_name");
        // With no extras or no image name the activity closes before inflating anything.
        if (imageName == null) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppUtils.loadFileOrUrlImage(this, "https://storage.googleapis.com/example-bucket/", imageName.trim(),
                binding.touchImage, false);
        binding.rootLayout.setOnClickListener(v -> onBackPressed());
        int[] loc = bundle.getIntArray("loc");
        int width = bundle.getInt("width");
        int height = bundle.getInt("height");
        // Posting waits until the view is laid out, so its width, height and screen position are
        // known when zoomFrom reads them.
        binding.touchImage.post(() -> zoomFrom(loc, width, height));
    }

    private void zoomFrom(int[] loc, int width, int height) {
        View image = binding.touchImage;
        // If any size or position is missing, the image simply appears at full size with no
        // animation.
        if (loc == null || width <= 0 || height <= 0 || image.getWidth() == 0 || image.getHeight() == 0) {
            return;
        }
        int[] own = new int[2];
        image.getLocationOnScreen(own);
        // Scaling from the top-left corner lets the translation below line up the two top-left
        // corners.
        image.setPivotX(0);
        image.setPivotY(0);
        // For example, a 200 px wide thumbnail at x = 50 and a 1000 px wide image at x = 0 give
        // scaleX 0.2 and translationX 50, which animate to 1 and 0 over 300 ms.
        image.setScaleX((float) width / image.getWidth());
        image.setScaleY((float) height / image.getHeight());
        image.setTranslationX(loc[0] - own[0]);
        image.setTranslationY(loc[1] - own[1]);
        image.animate().setDuration(300).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f);
    }
}
