/*
 * Collects the data shared about a recipe and exports it as a map through toMap. toMap always
 * writes the app, entity, date-time and language keys. It adds user name, media URLs, category,
 * ingredients, steps, servings and cooking time only when they are set. The string fields start at
 * the same value as blankValue, so each optional one stays out of the map until a setter gives it
 * a different value.
 */
package app.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeShare {
    private String appId = "";
    private String appName = "";
    private int entityId;
    private String dateTime = "";
    private String entityName = "";
    private String entityImageUrl = "";
    private String entityVideoUrl = "";
    private String title;
    /**
     * Has no setter, so it keeps its initial value. toMap treats a string equal to it, ignoring
     * case, as absent.
     */
    private String blankValue = "";
    private String userName = "";
    private String category = "";
    /**
     * Defaults to "en" and is always written, so setting it to null puts a null value in the map.
     */
    private String language = "en";
    /**
     * Starts null, and toMap then omits the ingredients key.
     */
    private List<String> ingredients;
    private String preparationSteps = "";
    private int servings = 0;
    private int cookingTime = 0;

    public void setTitle(String value)
    {
        title = value;
    }

    public void setUserName(String value)
    {
        userName = value;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getEntityImageUrl() {
        return entityImageUrl;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getEntityVideoUrl() {
        return entityVideoUrl;
    }

    public List<String> getIngredients() {
        return ingredients;
    }

    public String getPreparationSteps() {
        return preparationSteps;
    }

    public int getServings() {
        return servings;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * title is never written. Keys for the always-present fields start with an underscore, and the
     * optional ones do not.
     */
    public Map<String, Object> toMap() {
        Map<String, Object >map = new HashMap<String, Object>();
        map.put("_app_id", appId);
        map.put("_app_name", appName);
        map.put("_entity_id", entityId);
        map.put("_date_time", dateTime);
        map.put("_entity_name", entityName);
        // Each optional string is added only when it is non-null and not equal to blankValue.
        if (userName != null && !userName.equalsIgnoreCase(blankValue)) {
            map.put("_user_name", userName);
        }
        map.put("_language", language);
        if (entityImageUrl != null && !entityImageUrl.equalsIgnoreCase(blankValue)) {
            map.put("entity_image_url", entityImageUrl);
        }
        if (entityVideoUrl != null && !entityVideoUrl.equalsIgnoreCase(blankValue)) {
            map.put("entity_video_url", entityVideoUrl);
        }
        if (category != null && !category.equalsIgnoreCase(blankValue)) {
            map.put("category", category);
        }

        // An empty, non-null list is still added. For example, servings 4, cookingTime 0 and an
        // empty ingredient list give "servings" 4 and "ingredients" [], with no "cooking_time".
        if (ingredients != null) {
            map.put("ingredients", ingredients);
        }
        if (preparationSteps != null && !preparationSteps.equalsIgnoreCase(blankValue)) {
            map.put("preparation_steps", preparationSteps);
        }
        // Zero counts as unset, so a real zero is never sent, while negative values are included.
        if (servings != 0) {
            map.put("servings", servings);
        }
        if (cookingTime != 0) {
            map.put("cooking_time", cookingTime);
        }
        return map;
    }

    public void setAppId(String value)
    {
        appId = value;
    }
    public void setAppName(String value)
    {
        appName = value;
    }
    public void setCalories(int calories)
    {

    }
    public void setCategory(String value)
    {
        category = value;
    }
    public void setCookingTime(int value)
    {
        cookingTime = value;
    }
    public void setDateTime(String value)
    {
        dateTime = value;
    }
    public void setEntityId(int value)
    {
        entityId = value;
    }
    public void setEntityImageUrl(String value)
    {
        entityImageUrl = value;
    }
    public void setEntityName(String value)
    {
        entityName = value;
    }
    public void setEntityVideoUrl(String value)
    {
        entityVideoUrl = value;
    }
    public void setIngredients(List<String> value)
    {
        ingredients = value;
    }
    public void setLanguage(String value)
    {
        language = value;
    }
    public void setPreparationSteps(String value)
    {
        preparationSteps = value;
    }
    public void setServings(int value)
    {
        servings = value;
    }
}
