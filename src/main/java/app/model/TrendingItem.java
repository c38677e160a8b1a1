/*
 * Holds one recipe's two view counts. The recipe id is final and set only by the constructor,
 * while both counts can be replaced later through their setters, so an item can be updated in
 * place.
 */
package app.model;

/**
 * A recipe's view counts from the trending documents: all-time and for the current week.
 */
public class TrendingItem {
    private final int recipeId;
    private long viewCount;
    private long weeklyCount;

    public TrendingItem(int recipeId, long viewCount, long weeklyCount) {
        this.recipeId = recipeId;
        this.viewCount = viewCount;
        this.weeklyCount = weeklyCount;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getWeeklyCount() {
        return weeklyCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setWeeklyCount(long weeklyCount) {
        this.weeklyCount = weeklyCount;
    }
}
