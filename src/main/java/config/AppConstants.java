package config;

/**
 * The category tables: each is also the recipe column that holds a recipe's entries of it.
 */
public final class AppConstants {
    public static final String[] categoryTables = {"course", "food_type", "action", "taste_bud"};

    private AppConstants() {
    }
}
