package app.listener;

/**
 * Receives the up and down vote totals after a vote was saved.
 */
public interface VoteCountListener {
    void onCounts(int up, int down);

    void onError(Exception e);
}
