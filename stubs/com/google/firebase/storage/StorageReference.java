/*
 * Stand-in for Cloud Storage for Firebase's StorageReference: one file of the Storage stand-in's
 * folder. Uploads copy into it; download URLs are file URIs of the kept copy; reads and deletes
 * fail when no file was uploaded under the path.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {

    private static final Executor UPLOADS = Executors.newSingleThreadExecutor();

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        List<String> parts = new ArrayList<>();
        for (String part : (path + "/" + pathString).split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return new StorageReference(storage, String.join("/", parts));
    }

    public Task<Void> delete() {
        File file = storage.fileAt(path);
        if (!file.isFile()) return Task.failed(notFound());
        if (!file.delete()) return Task.failed(new IOException("Could not delete " + path));
        return Task.done(null);
    }

    public Task<Uri> getDownloadUrl() {
        File file = storage.fileAt(path);
        return file.isFile() ? Task.done(Uri.fromFile(file)) : Task.failed(notFound());
    }

    /** Fails, as the real library does, when the file is larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = storage.fileAt(path);
        if (!file.isFile()) return Task.failed(notFound());
        if (file.length() > maxDownloadSizeBytes) {
            return Task.failed(new IOException("The maximum allowed buffer size was exceeded: " + path));
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return Task.done(bytes);
        } catch (IOException e) {
            return Task.failed(e);
        }
    }

    /** Copies a file:// or content:// source into the folder on a worker thread; see UploadTask. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        File target = storage.fileAt(path);
        UPLOADS.execute(() -> task.copy(storage.getApp().getApplicationContext(), uri, target));
        return task;
    }

    private FileNotFoundException notFound() {
        return new FileNotFoundException("Object does not exist at location: " + path);
    }
}
