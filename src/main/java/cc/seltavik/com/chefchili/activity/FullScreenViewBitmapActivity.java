package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.ImageViewBaseBinding;

import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.io.File;

/**
 * Displays full screen image layout
 */
public class FullScreenViewBitmapActivity extends Activity
{
	/**
	 * The file named by the "bk_image_name" extra is deleted from disk once the screen finishes, so
	 * the caller hands this screen a file it may discard.
	 */
	private ImageViewBaseBinding binding;
	private File imageFile;
	
	private void initBinding() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);
		// Make this window background transparent so that pop up image overlays the present page
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	// Disposes the pop up image
	private void onCloseClicked(View v) {
		this.onBackPressed();
	}
	
	/**
	 * This also runs from onNewIntent and replaces imageFile, so only the most recent file is
	 * deleted when the screen finishes. Without extras the activity closes at once.
	 */
	private void loadImage(Intent intent) {
		Bundle bundle = intent.getExtras();
		String imgName = null;
		
		if(bundle != null) {
			imgName = bundle.getString("bk_image_name", null);
		}

		
		if (imgName != null) {
			try {
				imageFile = new File(imgName);
				AppUtils.loadFileImage(this, imageFile, binding.touchImage, R.drawable.default_image, false);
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
     * Returns true when AccessChecker reports status 0. onCreate then stops before the layout is
     * bound.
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
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(checkIntegrity()) return;
		initBinding();
		loadImage(getIntent());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an early return from onCreate and a missing extra. A screen that is
		// only recreated, as on rotation, keeps the file for its next instance.
		if(this.imageFile != null && isFinishing()) {
			if (this.imageFile.exists()) {
				this.imageFile.delete();
				this.imageFile = null;
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadImage(intent);
	}
}
