/*
 * Picks a random recipe option from the app database, fills its message template, and posts one
 * notification that opens the app's splash screen with extras naming that recipe. The template's
 * "@" plus column placeholder gets a randomly chosen option when a separator is set, and "@name"
 * gets the recipe name. On Oreo and later a notification channel is created before posting. Every
 * post uses the fixed ID 12685, so a new recipe of the day replaces the previous notification. The
 * saved locale is applied in the constructor so that string resources read later come out in the
 * selected language.
 */
package app.sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;

import app.model.LocalizedOption;

public class RecipeOfDayNotifier {

    private final Context context;

    public RecipeOfDayNotifier(Context context) {
        this.context = context;
        AppUtils.applySavedLocale(context);
    }

    public void showRecipeOfDay() {
        // A null context or a null option from the database makes the whole method do nothing.
        LocalizedOption option = (context != null) ? AppDatabase.getInstance(context).getRandomRecipe() : null;
        if (option != null) {
            String columnName = option.getColumnName();
            String columnValue = option.getColumnValue();
            String description = option.getMessage();
            String separator = option.getSeparator();
            // A non-null separator splits the column value into options. One option is picked at
            // random to replace "@" plus the column name. A lone "|" is escaped because split
            // takes a regex.
            if (separator != null) {
                columnValue = AppUtils.trimAffixes(columnValue, separator);
                String[] options = separator.equalsIgnoreCase("|") ? columnValue.split("\\|") : columnValue.split(separator);
                // Gives an index from 0 to options.length - 1.
                int index = new Random().nextInt(options.length);
                String chosenOption = options[index];
                // For the column "ingredients", the option's third "|"-separated part is used
                // instead of the whole option.
                description = description.replaceAll("@" + columnName, Matcher.quoteReplacement((columnName.equalsIgnoreCase("ingredients")) ? chosenOption.split("\\|")[2] : chosenOption));
            }
            System.out.println("Recipe of the day:" + option.getRecipeId() + " : " + option.getName());
            // Runs after the column substitution, so an "@name" that arrives inside the chosen
            // option is replaced too.
            description = description.replaceAll("@name", option.getName());
            Intent intent = AppUtils.createSplashIntent(context);
            Bundle bundle = new Bundle();
            bundle.putString("title", context.getString(R.string.recipe_of_the_day_text));
            bundle.putBoolean("intentFromRecipeOfTheDay",true);
            bundle.putBoolean("fromMenuPlammerAlarm",false);
            // Same value as the notification ID passed to notify at the end.
            bundle.putInt("notification_id_rod", 12685);
            intent.putExtras(bundle);

            SharedPreferences.Editor prefsEditor = GlobalApplication.getPreferences(context).edit();
            // The shown flag is reset to false each time a new recipe notification is built.
            prefsEditor.putBoolean("sp_recipe_of_the_day_shown", false).apply();

            // set recipe ID for Recipe Details
            ArrayList<Integer> alternateRecipeIds = new ArrayList<>();
            alternateRecipeIds.add(option.getRecipeId());
            // RecipeFrom carries a one-element ID list with the picked recipe, tagged with the
            // same source string as the bundle flag.
            RecipeFrom recipeFrom = new RecipeFrom.Builder("intentFromRecipeOfTheDay")
                    .setRecipeIds(alternateRecipeIds).build();
            intent.putExtra("recipe_from_parcelable", recipeFrom);

            // A unique action per call keeps Intent.filterEquals from matching earlier intents.
            // Without it, PendingIntent.getActivity with request code 0 could return an older
            // pending intent whose extras point at a previous recipe.
            intent.setAction(Long.toString(System.currentTimeMillis()));

            // Build notification
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, AppUtils.getPendingIntentFlags());

            // This channel ID must match CHANNEL_ID below character for character, since on Oreo
            // and later the notification is posted to that channel.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context,
                            " chefchili_daily_notifications");
            String recipeName = AppUtils.toTitleCaseWords(option.getName(), " ");
            // The same pending intent serves both a tap on the notification and the "view recipes"
            // action button.
            builder.setContentIntent(pendingIntent)
                    .setSmallIcon(AppUtils.getNotificationIcon())
                    .setTicker(recipeName)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.headerColor))
                    .setContentTitle(recipeName)
                    .setStyle(new NotificationCompat
                            .BigTextStyle().bigText(description))
                    .setContentText(description)
                    .addAction(0, context.getResources()
                            .getString(R.string.view_recipes), pendingIntent);

            // Notification Large Icon
            Bitmap bm;
            // Any failure loading the icon is logged, and the notification is still posted without
            // a large icon.
            try {
                bm = (AppUtils.isOreoOrLater()) ? AppUtils.getAppIconBitmap(context
                        .getPackageManager(), context.getPackageName()) :
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                builder.setLargeIcon(bm);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            Notification notification = builder.build();
            // Assigning with "=" replaces every flag the builder set, leaving FLAG_AUTO_CANCEL
            // alone.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager =
                    (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ID = " chefchili_daily_notifications";// The id of the channel.
            CharSequence channelName = context.getResources().getString(R.string.app_name) + " Daily Notifications";
            String description2 = "Pristine Recipe of the day to make your taste buds tingle!";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // This runs on every post. For an ID that already exists, Android keeps the existing
            // channel and updates only its name and description.
            if (AppUtils.isOreoOrLater()) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                // Configure the notification channel.
                mChannel.setDescription(description2);
                mChannel.enableLights(true);
                // Sets the notification light color for notifications posted to this
                // channel, if the device supports this feature.
                mChannel.setLightColor(Color.BLUE);
                mChannel.enableVibration(true);

                if (notificationManager != null)
                    notificationManager.createNotificationChannel(mChannel);
            }

            // Build and issue the notification.
            if (notificationManager != null)
                notificationManager.notify(12685, notification);
        }
    }
}
