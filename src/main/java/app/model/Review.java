/*
 * Review is a plain data holder with no logic: every getter returns its field and every setter
 * replaces it, with no validation, defaults or copying. Because no constructor is declared and no
 * field has an initialiser, a new Review has null strings, zero numbers and unlocked false until
 * setters fill it. The same object serves the stored review row, the Firestore list entry and a
 * single media item in a list, so which fields are meaningful depends on where it came from.
 */
package app.model;

/**
 * A review by one user of one recipe: a row of Room's reviews table (keyed by recipeId and
 * userId) and of the recipe's Firestore user list. photoData and videoData hold the user's photo
 * and video records joined by "#@@#". mediaTimestamp and vote are not stored: they describe one
 * photo or video shown in a media list and the current user's vote on it.
 */
public class Review {
    /**
     * Together with userId this identifies the review; nothing here checks either, so a review can
     * be built with recipeId 0 or a null userId.
     */
    private int recipeId;
    private String userId;
    private String recipeName;
    /**
     * Kept as a float, so a fractional rating is stored exactly as given; no range is enforced
     * here.
     */
    private float rating;
    private String reviewText;
    /**
     * Both media strings are stored joined, as given; splitting them on "#@@#" is left to the code
     * that reads them.
     */
    private String photoData;
    private String videoData;
    /**
     * The review's own time, separate from mediaTimestamp, which belongs to one shown photo or
     * video.
     */
    private long timestamp;
    private String userName;
    private String userImageUrl;
    private String imageName;
    private String tableName;
    private String appId;
    private String appName;
    private boolean unlocked;
    /**
     * An int rather than a boolean; this class stores whatever value callers set and does not
     * interpret it.
     */
    private int anonymous;
    /**
     * upVotes, downVotes and userVote are independent fields: setting userVote does not change
     * either total, so callers keep the counts consistent.
     */
    private int upVotes;
    private int downVotes;
    private int userVote;
    private String baseUserId;
    private long baseTimeStamp;
    private long mediaTimestamp;
    private int vote;

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public String getPhotoData() {
        return photoData;
    }

    public void setPhotoData(String photoData) {
        this.photoData = photoData;
    }

    public String getVideoData() {
        return videoData;
    }

    public void setVideoData(String videoData) {
        this.videoData = videoData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getUpVotes() {
        return upVotes;
    }

    public void setUpVotes(int upVotes) {
        this.upVotes = upVotes;
    }

    public int getDownVotes() {
        return downVotes;
    }

    public void setDownVotes(int downVotes) {
        this.downVotes = downVotes;
    }

    public int getUserVote() {
        return userVote;
    }

    public void setUserVote(int userVote) {
        this.userVote = userVote;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public long getBaseTimeStamp() {
        return baseTimeStamp;
    }

    public void setBaseTimeStamp(long baseTimeStamp) {
        this.baseTimeStamp = baseTimeStamp;
    }

    public long getMediaTimestamp() {
        return mediaTimestamp;
    }

    public void setMediaTimestamp(long mediaTimestamp) {
        this.mediaTimestamp = mediaTimestamp;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }
}
