package config;

/**
 * The category tables, as the category table lists them: each is also the recipe column that holds
 * a recipe's entries of it.
 */
public final class AppConstants {
    public static final String[] categoryTables = {"course", "food_type", "taste_bud", "action",
            "type_of_diet", "eating_time", "country"};

    private AppConstants() {
    }
}
