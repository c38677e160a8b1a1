package listener;

/**
 * Told when a looping list binds its first or its last item.
 */
public interface PositionListener {
    void onScrollToStart(int position);

    void onScrollToEnd(int position);
}
