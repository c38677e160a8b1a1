/*
 * One step of a recipe, with its position, title, subtitle, image URL and description, all fixed
 * by the constructor. There are no setters, and nothing here orders steps by position.
 */
package app.model;

public class RecipeStep {
    private String description;
    private int position;
    private String subtitle;
    private String title;
    private String imageUrl;

    /**
     * Parameters run position, title, subtitle, imageUrl, description. The four are Strings, so a
     * swap compiles silently.
     */
    public RecipeStep(int position, String title, String subtitle, String imageUrl, String description) {
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
