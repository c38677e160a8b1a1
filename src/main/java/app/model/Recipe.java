/*
 * A recipe with a title, image URL, servings count, description and list of ingredient quantities.
 * Only the ingredients can be replaced after construction.
 */
package app.model;

import java.util.List;

public class Recipe {
    private String title;
    private String imageUrl;
    private int servings;
    private List<IngredientQuantity> ingredients;
    private String description;

    public Recipe() {
    }

    public int getServings() {
        return servings;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<IngredientQuantity> getIngredients() {
        return ingredients;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The list is held by reference: the constructor and this setter keep the caller's list and
     * getIngredients returns it, so changes on either side are shared. Null is accepted.
     */
    public void setIngredients(List<IngredientQuantity> ingredients) {
        this.ingredients = ingredients;
    }

    public Recipe(int servings, String title, List<IngredientQuantity> ingredients, String imageUrl, String description) {
        this.title = title;
        this.servings = servings;
        this.ingredients = ingredients;
        this.imageUrl = imageUrl;
        this.description = description;
    }
}
