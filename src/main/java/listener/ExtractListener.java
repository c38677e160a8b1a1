package listener;

/**
 * Follows the extraction of a language package.
 */
public interface ExtractListener {
    void onStart();

    void onFinish(boolean extracted);
}
