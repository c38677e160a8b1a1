/*
 * Mutable record of one meal in a plan: day (index and name), meal type, recipe title and image,
 * servings, prep time, calories, notes, plan id and sort order. It can be filled through setters
 * or through either constructor. Day index and day name are stored separately and are never
 * checked against each other.
 */
package app.model;

public class MealPlanEntry {
    private int dayIndex;
    private String mealPlanId;
    private String recipeImageUrl;
    private int sortOrder;
    private String dayName;
    private int prepTime;
    /**
     * No constructor sets calories, so it stays 0 unless setCalories is called.
     */
    private int calories;
    private String mealType;
    private String notes;
    private int servings;
    private String recipeTitle;

    public MealPlanEntry() {
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public String getMealPlanId() {
        return mealPlanId;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public int getCalories() {
        return calories;
    }

    public int getPrepTime() {
        return prepTime;
    }

    public String getMealType() {
        return mealType;
    }

    public String getRecipeTitle() {
        return recipeTitle;
    }

    public int getServings() {
        return servings;
    }

    public String getNotes() {
        return notes;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public void setMealPlanId(String mealPlanId) {
        this.mealPlanId = mealPlanId;
    }

    public void setRecipeImageUrl(String recipeImageUrl) {
        this.recipeImageUrl = recipeImageUrl;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setPrepTime(int extra) {
        this.prepTime = extra;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setRecipeTitle(String recipeTitle) {
        this.recipeTitle = recipeTitle;
    }

    public void setServings(int value) {
        this.servings = value;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    /**
     * Sets every field except calories. sortOrder, prepTime, servings and dayIndex are all ints,
     * so a swapped argument compiles without error and stores the wrong value.
     */
    public MealPlanEntry(int sortOrder, String dayName, int prepTime, String mealType, String notes, int servings, String recipeTitle, int dayIndex, String recipeImageUrl, String mealPlanId) {
        this.sortOrder = sortOrder;
        this.dayName = dayName;
        this.prepTime = prepTime;
        this.mealType = mealType;
        this.notes = notes;
        this.servings = servings;
        this.recipeTitle = recipeTitle;
        this.dayIndex = dayIndex;
        this.recipeImageUrl = recipeImageUrl;
        this.mealPlanId = mealPlanId;

    }

    /**
     * The short form leaves dayIndex and calories at 0 and recipeImageUrl and mealPlanId null. Its
     * first seven parameters match the longer constructor, so the two can be used interchangeably
     * for those fields.
     */
    public MealPlanEntry(int sortOrder, String dayName, int prepTime, String mealType, String notes, int servings, String recipeTitle) {
        this.sortOrder = sortOrder;
        this.prepTime = prepTime;
        this.dayName = dayName;
        this.mealType = mealType;
        this.notes = notes;
        this.servings = servings;
        this.recipeTitle = recipeTitle;
    }
}
