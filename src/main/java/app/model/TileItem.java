package app.model;

/**
 * A tile of the wellness grid: texts, icon, background and colour resources, and whether the
 * feature behind it is available yet.
 */
public class TileItem {
    private final String title;
    private final String detail;
    private final int iconRes;
    private final int backgroundRes;
    private final int colorRes;
    private final boolean available;

    public TileItem(String title, String detail, int iconRes, int backgroundRes, int colorRes, boolean available) {
        this.title = title;
        this.detail = detail;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.colorRes = colorRes;
        this.available = available;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public boolean isAvailable() {
        return available;
    }
}
