/*
 * Holds a user's profile and app preferences as plain fields behind getters and setters: identity
 * strings, locale and country, numeric limits and on/off flags. Nothing is computed or checked.
 * Each setter stores its argument as given and each getter returns it, so strings stay null, ints
 * 0 and booleans false until set.
 */
package app.model;

public class AppSettings {
    private String userName;
    /**
     * The token is stored and returned as a plain string, and this class neither masks nor clears
     * it.
     */
    private String token;
    private String email;
    /**
     * version is independent of every other field, and setVersion changes nothing else.
     */
    private int version;
    private String country;
    private String avatarUrl;
    private String locale;
    /**
     * retryCount, syncInterval and maxItems accept any int, including zero or negatives. Callers
     * that need a positive value must check it themselves.
     */
    private int retryCount;
    private int syncInterval;
    private boolean darkMode;
    private boolean notificationsEnabled;
    private boolean premium;
    private int maxItems;

    public int getVersion() {
        return version;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getCountry() {
        return country;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public String getEmail() {
        return email;
    }

    public int getSyncInterval() {
        return syncInterval;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setVersion(int value) {
        version = value;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCountry(String value) {
        country = value;
    }

    public void setNotificationsEnabled(boolean value) {
        notificationsEnabled = value;
    }

    public void setMaxItems(int value) {
        maxItems = value;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDarkMode(boolean value) {
        darkMode = value;
    }

    public void setSyncInterval(int value) {
        syncInterval = value;
    }

    public void setAvatarUrl(String value) {
        avatarUrl = value;
    }

    public void setPremium(boolean value) {
        premium = value;
    }

    public void setRetryCount(int value) {
        retryCount = value;
    }

    public void setLocale(String value) {
        locale = value;
    }
}
