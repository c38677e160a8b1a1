package app.model;

/**
 * One row of Room's reviews_relation table: the current user's vote on a review, keyed by recipe
 * id and the review author's key.
 */
public class Category {
    private int reviewId;
    private String reviewKey;
    private int vote;
    private long savedDate;

    public int getReviewId() {
        return reviewId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    public String getReviewKey() {
        return reviewKey;
    }

    public void setReviewKey(String reviewKey) {
        this.reviewKey = reviewKey;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public long getSavedDate() {
        return savedDate;
    }

    public void setSavedDate(long savedDate) {
        this.savedDate = savedDate;
    }
}
