package listeners;

/**
 * Follows a contribution or media upload: the video compression first, then the upload.
 */
public interface UploadListener {
    void onCompressStarted();

    void onCompressProgress(float progress);

    void onCompressSuccess();

    void onCompressFailed(Exception e);

    void onUploadProgress(int progress);

    void onUploadFailed(Exception e);

    void onTaskFinished();
}
