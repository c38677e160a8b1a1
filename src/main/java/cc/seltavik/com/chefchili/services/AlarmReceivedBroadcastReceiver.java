/*
 * Turns a menu-planner alarm broadcast into a notification. onReceive applies the saved locale so
 * the strings use the app's language. It reads the request code, title, description and recipe ids
 * from the extras, and builds a splash-screen intent that carries the ids. It then posts a
 * notification whose tap opens that intent. The request code is both the PendingIntent request
 * code and the notification id, so each plan has its own notification and a repeat alarm for the
 * same plan replaces it.
 */
package cc.seltavik.com.chefchili.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

/**
 * The alarm of a planned menu (MenuPlannerActivity.scheduleAlarm): posts a notification, under
 * the plan's request code, that opens the app on the planned recipes.
 */
public class AlarmReceivedBroadcastReceiver extends BroadcastReceiver {

    /**
     * The channel is created on each Oreo-or-later alarm; creating a channel that already exists
     * does not reset the user's settings for it.
     */
    private static final String CHANNEL_ID = "chefchili_menu_planner";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.applySavedLocale(context);
        // A missing requestCode falls back to 0, which any other alarm without the extra would
        // share.
        int requestCode = intent.getIntExtra("requestCode", 0);
        String title = context.getString(R.string.menu_alarm_prepare_prefix) + " " + intent.getStringExtra("title");
        String description = intent.getStringExtra("description");

        // The ids travel as "12|7".
        ArrayList<Integer> recipeIds = new ArrayList<>();
        String ids = intent.getStringExtra("recipeids");
        if (ids != null) {
            // split takes a regular expression, hence the escaped pipe; each part is trimmed
            // before parsing.
            for (String id : ids.split("\\|")) {
                recipeIds.add(Integer.parseInt(id.trim()));
            }
        }
        Intent open = AppUtils.createSplashIntent(context);
        open.putExtra("title", context.getString(R.string.sub_title_remove_planned_menu));
        open.putExtra("fromMenuPlammerAlarm", true);
        open.putExtra("recipe_from_parcelable", new RecipeFrom.Builder("fromMenuPlammerAlarm").setRecipeIds(recipeIds).build());
        // A distinct request code per plan keeps these PendingIntents from overwriting one
        // another's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, open, AppUtils.getPendingIntentFlags());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is posted.
        if (manager == null) {
            return;
        }
        if (AppUtils.isOreoOrLater()) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.sub_title_menu_planner), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setColor(ContextCompat.getColor(context, R.color.headerColor))
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(requestCode, builder.build());
    }
}
