/*
 * Plain mutable holder with one getter and setter per field and no checks. Until set, numbers are
 * 0, pending is false and strings are null.
 */
package cc.seltavik.com.chefchili.dto;

/**
 * A contributed recipe kept in Room's contributed_recipe table while offline. pending is the
 * fromDB column.
 */
public class ContributedRecipe {
    private int id;
    private String userId;
    private String userName;
    private String entityName;
    private String imageUrl;
    /**
     * Servings and cooking time are plain ints with no range check; 0 means unset or zero.
     */
    private int servings;
    private int cookingTime;
    /**
     * The ingredients and steps are each kept as a single string, with no parsing here.
     */
    private String ingredients;
    private String preparationSteps;
    private boolean pending;
    private String entityImageUrl;
    private String videoUrl;
    /**
     * Kept as text; nothing here parses or checks it.
     */
    private String dateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getServings() {
        return servings;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getPreparationSteps() {
        return preparationSteps;
    }

    public void setPreparationSteps(String preparationSteps) {
        this.preparationSteps = preparationSteps;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getEntityImageUrl() {
        return entityImageUrl;
    }

    public void setEntityImageUrl(String entityImageUrl) {
        this.entityImageUrl = entityImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
