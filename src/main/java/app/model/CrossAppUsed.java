package app.model;

/**
 * One row of Room's cross_app_used table: an app whose flyer the user opened.
 */
public class CrossAppUsed {
    private int appId;
    private String appName;
    private String appUrl;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
