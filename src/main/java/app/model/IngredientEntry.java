package app.model;

/**
 * A search suggestion: an id (a recipe id, or 0 for an ingredient), the name and a second line
 * such as the also-known-as names.
 */
public class IngredientEntry {
    private final int id;
    private final String name;
    private final String subtitle;

    public IngredientEntry(int id, String name, String subtitle) {
        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
