package scheduler;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.sync.RecipeOfDayNotifier;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Posts the recipe of the day once a day at the hour and minute saved under
 * notification_rod_hour and notification_rod_minute, through WorkManager.
 */
public class RecipeOfDayScheduler {
    static final String WORK_NAME = "recipe_of_the_day";

    private final Context context;

    public RecipeOfDayScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Replaces any earlier schedule, so a changed time takes effect from its next occurrence.
     */
    public void schedule() {
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, prefs.getInt("notification_rod_hour", 8));
        next.set(Calendar.MINUTE, prefs.getInt("notification_rod_minute", 0));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(RecipeOfDayWorker.class, 1, TimeUnit.DAYS)
                .setInitialDelay(next.getTimeInMillis() - now.getTimeInMillis(), TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /**
     * Shows the notification unless the user turned it off since it was scheduled.
     */
    public static class RecipeOfDayWorker extends Worker {
        public RecipeOfDayWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            if (GlobalApplication.getPreferences(getApplicationContext()).getBoolean("showRecipeOfTheDayNotification", true)) {
                new RecipeOfDayNotifier(getApplicationContext()).showRecipeOfDay();
            }
            return Result.success();
        }
    }
}
