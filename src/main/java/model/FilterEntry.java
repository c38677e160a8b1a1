package model;

/**
 * One row of Room's blocked_user table: a user whose reviews and media are hidden, and the
 * block status.
 */
public class FilterEntry {
    private String userId;
    private int status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
