/*
 * A media item whose position, title, subtitle, image and video URLs, duration and enabled flag
 * are all fixed by the single constructor. There are no setters, so a changed value requires a new
 * instance.
 */
package app.model;

public class MediaItem {
    private boolean enabled;
    private int duration;
    private int position;
    private String title;
    private String videoUrl;
    private String subtitle;
    private String imageUrl;

    /**
     * imageUrl and videoUrl are adjacent String parameters, so passing them in the wrong order
     * compiles and stores each in the other's field.
     */
    public MediaItem(int position, String title, String subtitle, String imageUrl, String videoUrl, int duration, boolean enabled) {
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.enabled = enabled;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }
}
