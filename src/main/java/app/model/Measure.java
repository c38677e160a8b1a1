package app.model;

/**
 * One row of Room's media_relation table: the current user's vote on a photo or video, keyed by
 * recipe id, the media owner's key and the media timestamp.
 */
public class Measure {
    private int mediaId;
    private String userKey;
    private long timestamp;
    private int vote;

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }
}
