package app.model;

/**
 * One row of Room's recent_recipes table: an autoincrement id and the viewed recipe's id.
 */
public class RecentRecipe {
    private int id;
    private int recipeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }
}
