/*
 * Room database type whose generated implementation supplies the recipe and list DAOs.
 */
package cc.seltavik.com.chefchili.database;

import androidx.room.RoomDatabase;

import app.dao.ListDao;
import app.dao.RecipeDao;

public abstract class RecipeRoomDatabase extends RoomDatabase {

    public abstract RecipeDao recipeDao();

    public abstract ListDao listDao();
}
