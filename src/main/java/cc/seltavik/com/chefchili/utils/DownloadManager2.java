/*
 * Starts one package download and reacts to its end: startDownload queues it, saves its details to
 * preferences and registers a one-shot receiver for the completion broadcast. The receiver matches
 * the download id and passes control to onDownloadFinished, which reads the final status from the
 * system DownloadManager. The outcome then goes either to the unzip job or to the retry screen.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;

import androidx.core.app.JobIntentService;

import app.model.MediaItem;

import cc.seltavik.com.chefchili.activity.RestartDownloadActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.UnzipService;

/**
 * Downloads a package with the system DownloadManager into the db path. Its details are kept in
 * preferences, where RestartDownloadActivity finds them to retry. A finished download is counted
 * and handed to UnzipService; a failed one opens RestartDownloadActivity.
 * A MediaItem here holds: position = package number, title = url, subtitle = file name,
 * imageUrl = notification text, videoUrl = version, duration = ebook id, enabled = ebook mode.
 */
public class DownloadManager2 {
    private final Context context;

    public DownloadManager2(Context context) {
        // The application context lets the receiver and the later activity start outlive the
        // caller that built this object.
        this.context = context.getApplicationContext();
    }

    public void startDownload(MediaItem item) {
        long downloadId = AppUtils.enqueueDownload(context, item.getTitle(), item.getImageUrl(), item.getSubtitle());
        // Saved before the receiver is registered, so the retry screen can find the details even
        // if the broadcast never arrives.
        GlobalApplication.getPreferences(context).edit()
                .putLong("downLoadId", downloadId)
                .putInt("packageNumber", item.getPosition())
                .putString("url", item.getTitle())
                .putString("fileName", item.getSubtitle())
                .putString("notificationText", item.getImageUrl())
                .putString("updateToVersion", item.getVideoUrl())
                .putInt("ebookId", item.getDuration())
                .putBoolean("ebookMode", item.isEnabled())
                .apply();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The completion broadcast fires for every system download, so only the id
                // returned by enqueueDownload is handled.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                    // Unregistering first makes each receiver handle exactly one broadcast, even
                    // when the same id is reported again.
                    context.unregisterReceiver(this);
                    onDownloadFinished(downloadId, item.getPosition());
                }
            }
        };
        // From API 33 a receiver must declare whether it is exported; it is exported so the
        // broadcast sent by the system download service can reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private void onDownloadFinished(long downloadId, int packageNumber) {
        // Starts as failed, so a null cursor or a missing row for the id leads to the retry
        // screen.
        int status = DownloadManager.STATUS_FAILED;
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            SharedPreferences prefs = GlobalApplication.getPreferences(context);
            SharedPreferences.Editor editor = prefs.edit()
                    .putInt("ImagePackagesDownloadedCount", prefs.getInt("ImagePackagesDownloadedCount", 0) + 1);
            // Package number 0 or below is still counted but sets no flag; package 3 sets
            // imagePackage3, and a count of 2 becomes 3.
            if (packageNumber > 0) {
                editor.putBoolean("imagePackage" + packageNumber, true);
            }
            editor.apply();
            JobIntentService.enqueueWork(context, UnzipService.class, 1004, new Intent());
        } else {
            // NEW_TASK is required because an application context, not an activity, starts the
            // screen.
            context.startActivity(new Intent(context, RestartDownloadActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
