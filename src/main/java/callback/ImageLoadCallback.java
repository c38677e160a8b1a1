package callback;

/**
 * Told whether AppUtils' image load into a view succeeded.
 */
public interface ImageLoadCallback {
    void onSuccess();

    void onError();
}
