/*
 * Stand-in for Cloud Storage for Firebase's UploadTask: the copy of one file into the Storage
 * stand-in's folder, with its progress told to listeners on the main thread. The copy goes to a
 * temporary file first, so a failed upload leaves no partial file under the path.
 */
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * copy() runs to completion or failure with no check for a pause or a cancel. The real UploadTask
 * supports both.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private final List<TaskSnapshot> progress = new ArrayList<>();

    UploadTask() {
    }

    /** The listener also hears the progress reported before it was added. */
    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        List<TaskSnapshot> earlier;
        synchronized (progress) {
            progressListeners.add(listener);
            earlier = new ArrayList<>(progress);
        }
        for (TaskSnapshot snapshot : earlier) post(() -> listener.onProgress(snapshot));
        return this;
    }

    void copy(Context context, Uri source, File target) {
        File partial = new File(target.getPath() + ".part");
        try (InputStream in = open(context, source)) {
            if (in == null) throw new IOException("Cannot open " + source);
            File parent = target.getParentFile();
            if (parent != null) parent.mkdirs();
            long total = ContentResolver.SCHEME_FILE.equals(source.getScheme())
                    || source.getScheme() == null ? new File(source.getPath()).length() : -1;
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (OutputStream out = new FileOutputStream(partial)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    report(new TaskSnapshot(done, total));
                }
            }
            if (target.exists()) target.delete();
            if (!partial.renameTo(target)) throw new IOException("Cannot store " + target);
            setResult(new TaskSnapshot(done, done));
        } catch (IOException e) {
            partial.delete();
            setException(e);
        }
    }

    private void report(TaskSnapshot snapshot) {
        List<OnProgressListener<? super TaskSnapshot>> listeners;
        synchronized (progress) {
            progress.add(snapshot);
            listeners = new ArrayList<>(progressListeners);
        }
        for (OnProgressListener<? super TaskSnapshot> listener : listeners) {
            post(() -> listener.onProgress(snapshot));
        }
    }

    private static InputStream open(Context context, Uri source) throws IOException {
        if (source.getScheme() == null || ContentResolver.SCHEME_FILE.equals(source.getScheme())) {
            return new FileInputStream(source.getPath());
        }
        return context.getContentResolver().openInputStream(source);
    }

    /**
     * The real TaskSnapshot also carries the uploaded file's metadata and its storage reference.
     * This one holds only the two byte counts.
     */
    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        /** -1 when the source's size is not known beforehand. */
        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
