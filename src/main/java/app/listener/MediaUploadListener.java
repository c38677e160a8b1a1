package app.listener;

/**
 * Follows one file's upload to storage; progress in percent.
 */
public interface MediaUploadListener {
    void onSuccess();

    void onProgress(int progress);

    void onFailure(Exception e);
}
