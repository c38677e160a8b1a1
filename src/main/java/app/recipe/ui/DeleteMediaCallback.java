/*
 * Handles the result of saving a recipe's media list after a delete. On failure it closes the
 * progress dialog and shows an error toast. On success it closes the dialog, deletes the file from
 * storage and asks the hosting activity to drop the row.
 */
package app.recipe.ui;

import android.app.ProgressDialog;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import app.listener.ApiKeyListener;

class DeleteMediaCallback implements ApiKeyListener {
    final ProgressDialog dialog;
    final String url;
    final int position;
    final MediaListAdapter adapter;

    DeleteMediaCallback(MediaListAdapter adapter, ProgressDialog dialog, String url, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onFailure(Exception e) {
        if (adapter.context != null) {
            dialog.dismiss();
            AppUtils.showToastRes(adapter.context, R.string.delete_photo_video_failed_text);
        }
    }

    @Override
    public void onSuccess() {
        if (adapter.context != null) {
            dialog.dismiss();
            // The storage path is the adapter's user media prefix joined to the record's url, the
            // same path used when the row was loaded.
            adapter.deleteFromStorage(adapter.storagePathPrefix + url);
            if (adapter.context instanceof RecipePhotoVideoActivity) {
                ((RecipePhotoVideoActivity) adapter.context).removeMedia(adapter.isPhoto, position);
            }
        }
    }
}
