package migration;

import androidx.room.migration.Migration;

/**
 * The migrations handed to Room when GlobalApplication builds "recipeDB". The schema in
 * RecipeRoomDatabase_Impl (version 16) is the first one this code base holds, so no earlier
 * schema is known to migrate from: the list is empty and Room creates the tables afresh.
 */
public final class RecipeMigrations {

    private RecipeMigrations() {
    }

    public static Migration[] getMigrations() {
        return new Migration[0];
    }
}
