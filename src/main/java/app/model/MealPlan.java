package app.model;

/**
 * A planned menu: a row of user.db's tablealarmnotifier. The request code is also the alarm's
 * PendingIntent code. recipeIds holds the recipe ids joined by "|"; month is 0-based; mealType is
 * 1 (breakfast), 2 (lunch) or 3 (dinner).
 */
public class MealPlan {
    private final int id;
    private final String title;
    private final String description;
    private final String recipeIds;
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final String timeSet;
    private final int mealType;

    public MealPlan(int id, String title, String description, String recipeIds, int year, int month,
                    int day, int hour, int minute, String timeSet, int mealType) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.recipeIds = recipeIds;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.timeSet = timeSet;
        this.mealType = mealType;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRecipeIds() {
        return recipeIds;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getTimeSet() {
        return timeSet;
    }

    public int getMealType() {
        return mealType;
    }
}
