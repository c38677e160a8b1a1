package cc.seltavik.com.chefchili.activity;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import cc.seltavik.com.chefchili.utils.AppUtils;

import callback.ClickCallback;

/**
 * {@link ClickCallback} wired to the photo button. Checks the storage and camera permissions
 * and either requests them or shows the photo source chooser.
 */
class PhotoPermissionCallback implements ClickCallback {

    final ContributeActivity activity;
    final View view;

    /**
     * @param activity Host activity that shows the photo source chooser
     * @param view     The clicked button used to check current permissions
     */
    PhotoPermissionCallback(ContributeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        // Runs after the photo button's fade-in. Below Android 6.0, or with all three permissions
        // held, the photo chooser opens at once.
        if (AppUtils.isMarshmallowOrLater() && (!AppUtils.hasPermission(view.getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) || !AppUtils.hasPermission(view.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) || !AppUtils.hasPermission(view.getContext(), Manifest.permission.CAMERA))) {
            if (AppUtils.isMarshmallowOrLater() && (!AppUtils.hasPermission(view.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    || !AppUtils.hasPermission(view.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !AppUtils.hasPermission(view.getContext(), Manifest.permission.CAMERA))) {
                // Request code 3256 makes ContributeActivity.onRequestPermissionsResult open the
                // photo chooser once all three permissions are granted.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 3256);
            }
        } else {
            activity.showPhotoSourceDialog();
        }
    }

    /**
     * Nothing happens when the callback is cancelled.
     */
    @Override
    public void onAnimationStart() {
    }
}
