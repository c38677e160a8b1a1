/*
 * Opens the app's recipe database under its real name with its migration list, and gives tests two
 * helpers that run a DAO call on one worker thread and wait for it.
 */
package app.dao;

import android.content.Context;

import androidx.room.Room;

import cc.seltavik.com.chefchili.database.RecipeRoomDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import migration.RecipeMigrations;

/**
 * Builds "recipeDB" the way GlobalApplication.initRecipeDatabase does, and runs DAO calls off the
 * main thread, where Room requires them.
 */
final class RoomTestDatabase {
    /**
     * A single thread, so the calls run one at a time in the order they are submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private RoomTestDatabase() {
    }

    static RecipeRoomDatabase open(Context context) {
        return Room.databaseBuilder(context, RecipeRoomDatabase.class, "recipeDB")
                .addMigrations(RecipeMigrations.getMigrations())
                .build();
    }

    static <T> T call(Callable<T> work) throws Exception {
        // get blocks until the call ends and rethrows its failure wrapped in an
        // ExecutionException.
        return EXECUTOR.submit(work).get();
    }

    static void run(Runnable work) throws Exception {
        EXECUTOR.submit(work).get();
    }
}
