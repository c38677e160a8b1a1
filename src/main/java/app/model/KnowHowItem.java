package app.model;

import android.graphics.Bitmap;

/**
 * One page of the know-how pager: a title, a description and an image.
 */
public class KnowHowItem {
    private final String title;
    private final String description;
    private final Bitmap image;

    public KnowHowItem(String title, String description, Bitmap image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getImage() {
        return image;
    }
}
