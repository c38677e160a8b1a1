/*
 * Static helpers for an Android recipe and fitness app: version checks, view animations, time and
 * count formatting, activity-type lookups, image loading through Picasso and Glide, notifications,
 * downloads, locale handling, network checks and toasts. The class keeps no state of its own.
 * Shared state lives in the SharedPreferences returned by GlobalApplication.getPreferences, read
 * under keys such as sp_theme_mode, downLoadId, imagePackageN, sp_user_block_status and
 * sp_selected_app_language_locale. The ObjectAnimator helpers, except startRepeatingScale, pass
 * through attachAnimatorListenerWithDelay, which forwards start and end to a ClickCallback.
 * Network-gated actions call checkNetwork first; on failure it reaches showMessageOrNetError, then
 * showToast and finally showStyledToast. getActivityIcon, getActivityName and getActivityItems
 * share one set of lowercase activity keys.
 */
package cc.seltavik.com.chefchili.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import cc.seltavik.com.chefchili.activity.PremiumActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.seltavik.cc.magnesium.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.MediaItem;

import app.dailyactivity.ActivityItem;
import app.dailyactivity.TimeRange;

import callback.ClickCallback;
import callbacks.ConfirmDialogListener;
import callback.ImageLoadCallback;

/**
 * Every member is static and the class holds no instance state; its one field is the notification
 * channel id.
 */
public class AppUtils {

    /**
     * showNotification uses this id both to create the channel and to build each notification, so
     * the two always name the same channel; on Oreo and later a notification posted to a channel
     * that was never created is not shown.
     */
    public static final String NOTIFICATION_CHANNEL_ID = " chefchili_daily_notifications";

    /**
     * Each version helper compares the running SDK level with one fixed release constant;
     * isBelowMarshmallow is the exact negation of isMarshmallowOrLater.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isSOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isROrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static ZoneId getSystemZone() {
        return ZoneId.systemDefault();
    }

    /**
     * The start is today's local midnight in the system zone and the end is the current moment, so
     * the range grows through the day and has almost no length just after midnight.
     * ZonedDateTime.from on an already zoned value returns an equal value, and atZone moves a
     * midnight that a daylight-saving gap skips forward to the first valid instant.
     */
    public static TimeRange getTodayRange() {
        LocalTime midnight = LocalTime.MIDNIGHT;
        ZonedDateTime startOfDay = ZonedDateTime.from(
                LocalDateTime.of(LocalDate.now(getSystemZone()), midnight).atZone(getSystemZone()));
        // LocalDateTime.now() reads the default zone, and that same zone is then attached, so
        // start and end share one zone.
        ZonedDateTime now = LocalDateTime.now().atZone(getSystemZone());
        return new TimeRange(startOfDay, now);
    }


    /**
     * Presses the view to 97% width and 95% height and back over 350 ms at constant speed; the
     * callback, which may be null, hears start and end.
     */
    public static void animateSquish(View view, ClickCallback callback) {
        ObjectAnimator scaleXDown = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.97f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.95f, 1.0f));
        scaleXDown.setDuration(350).setInterpolator(new LinearInterpolator());
        attachAnimatorListener(scaleXDown, callback);
        scaleXDown.start();
    }


    /**
     * Same pattern as animateSquish but even on both axes: 92% and back over 450 ms.
     */
    public static void animateShrink(View view, ClickCallback callback) {
        ObjectAnimator scaleXDown = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.92f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.92f, 1.0f));
        scaleXDown.setDuration(450).setInterpolator(new LinearInterpolator());
        attachAnimatorListener(scaleXDown, callback);
        scaleXDown.start();
    }

    /**
     * No interpolator is set, so ValueAnimator's default accelerate-decelerate curve applies to
     * the swell to 110% and back.
     */
    public static void animateGrow(View view, ClickCallback callback) {
        ObjectAnimator scaleXUp = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.1f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.1f, 1.0f));
        scaleXUp.setDuration(350);
        attachAnimatorListener(scaleXUp, callback);
        scaleXUp.start();

    }


    /**
     * The deepest of the press effects, to 80% on both axes, and the slowest at 800 ms.
     */
    public static void animateBounce(View view, ClickCallback callback) {
        ObjectAnimator bounceAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.8f, 1.0f));
        bounceAnimation.setDuration(800).setInterpolator(new LinearInterpolator());
        attachAnimatorListener(bounceAnimation, callback);
        bounceAnimation.start();

    }

    /**
     * Alpha starts at 0.3, not 0, so the view never fully vanishes. A duration of 0 becomes 300
     * ms; a negative duration reaches setDuration unchanged, and that throws
     * IllegalArgumentException.
     */
    public static void animateFadeIn(View view, int duration, ClickCallback callback) {
        ObjectAnimator fadeAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1.0f));

        if (duration == 0) duration = 300;
        fadeAnimation.setDuration(duration).setInterpolator(new LinearInterpolator());
        attachAnimatorListener(fadeAnimation, callback);
        fadeAnimation.start();

    }

    /**
     * The spin always runs from 0 to 360 degrees, so any current rotation is replaced at the
     * start. DecelerateInterpolator(2f) makes the turn slow sharply toward the end.
     */
    public static void animateRotation(View view, ClickCallback callback) {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        rotateAnimator.setDuration(450).setInterpolator(new DecelerateInterpolator(2f));
        attachAnimatorListener(rotateAnimator, callback);
        rotateAnimator.start();
    }

    /**
     * Squashes the view vertically to 10% and back and reverses forever; every repeat then holds
     * the animator for 4000 ms through attachAnimatorListenerWithDelay. The animator is returned
     * because it never ends by itself: the caller must cancel it, and only then does the
     * callback's onAnimationEnd run.
     */
    public static ObjectAnimator startPulseAnimation(View view, ClickCallback callback) {
        ObjectAnimator pulseAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.1f, 1.0f));
        pulseAnimation.setDuration(450);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimation.setRepeatMode(ValueAnimator.REVERSE);
        long pauseDuration = 4000L;
        attachAnimatorListenerWithDelay(pulseAnimation, callback, pauseDuration);
        pulseAnimation.start();
        return pulseAnimation;
    }

    /**
     * Passing a pause of 0 makes onAnimationRepeat do nothing, which suits the one-shot animations
     * that never repeat.
     */
    private static void attachAnimatorListener(ObjectAnimator animator, ClickCallback callback) {
        attachAnimatorListenerWithDelay(animator, callback, 0);
    }

    /**
     * Forwards start and end to the callback when it is non-null. With pauseDuration above zero,
     * every repeat pauses the animator and posts resume after that many milliseconds.
     */
    private static void attachAnimatorListenerWithDelay(ObjectAnimator animator,
                                                        ClickCallback callback, long pauseDuration) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }

            // Cancel gets no callback of its own. The framework still calls onAnimationEnd after a
            // cancel, so onAnimationEnd fires in both cases.
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // hold the animation between repeats
                if (pauseDuration > 0) {
                    // A repeat boundary of the pulse falls at scale 1.0, so the view rests at full
                    // height during the pause: with 450 ms cycles and a 4000 ms pause it moves for
                    // 450 ms, then stays still for 4 s.
                    animation.pause();
                    // new Handler() binds to the Looper of the current thread, which is the thread
                    // the animator runs and calls back on, so resume arrives on that same thread.
                    Handler handler = new Handler();
                    Runnable runnable = animation::resume;
                    handler.postDelayed(runnable, pauseDuration);
                }

            }
        });
    }

    /**
     * Picks the largest unit that fits and truncates toward zero: 90 s gives 1 plus the
     * minute_short string, 7,200 s gives 2 hours, and 8 days (691,200 s) gives 1 week. Only
     * Resources.NotFoundException is caught, and it yields an empty string; a negative input falls
     * into the seconds branch and prints as negative.
     */
    public static String formatElapsedTime(Context context, long totalSeconds) {
        String dateTxt;

        try {
            if (totalSeconds < 60) { //less than 1 minute
                long seconds = totalSeconds;
                dateTxt = ((int) seconds) + " " + context.getResources().getString(R.string.second_short);
            } else if (totalSeconds < 3600) { //less than 1 hour
                long minutes = totalSeconds / 60;
                dateTxt = ((int) minutes) + " " + context.getResources().getString(R.string.minute_short);
            } else if (totalSeconds < 86400) { //lesser than 1 day
                long hrs = totalSeconds / 60 / 60;
                dateTxt = ((int) hrs) + " " + context.getResources().getString(R.string.hour_short);
            } else if (totalSeconds < (86400 * 7)) { //more than 1 day less than 1 week
                long days = totalSeconds / 60 / 60 / 24;
                dateTxt = ((int) days) + " " + context.getResources().getString(R.string.day_short);
            } else if (totalSeconds <= (604800 * 4.28571)) {//more than 1 week lesser than or equal to 4.28 weeks (30 days)
                long weeks = totalSeconds / 60 / 60 / 24 / 7;
                dateTxt = ((int) weeks) + " " + context.getResources().getString(R.string.week_short);
            } else if (totalSeconds < (2592000 * 12)) { // 1 month to 11 months (one month being 30 days)
                // A value just past the week bound, such as 2,591,998 s, divides to 29 days and
                // then 0 months; the clamp below turns that into 1 month.
                int months = (int) (totalSeconds / 86400 / 30);
                if (months < 1) {
                    months = 1;
                }
                dateTxt = months + " " + context.getResources().getString(R.string.month_short);
            } else {
                // This branch starts at 31,104,000 s, and 31,104,000 / 86,400 / 30 / 12 is exactly
                // 1, so a year here is 360 days of 30-day months.
                int years = (int) (totalSeconds / 86400 / 30 / 12);
                dateTxt = years + " " + context.getResources().getString(R.string.year_short);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            dateTxt = "";
        }

        return dateTxt;
    }

    /**
     * Scales both axes to 95% and back. setRepeatCount counts extra runs, so repeat = 2 plays
     * three cycles; zero or less repeats forever, and the caller must then cancel the returned
     * animator. No callback is attached and the repeat mode stays at restart.
     */
    public static ObjectAnimator startRepeatingScale(View v,int repeat,int duration) {
        ObjectAnimator scaleD = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.95f,1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.95f,1f));
        scaleD.setDuration(duration);
        scaleD.setRepeatCount(repeat<=0?ValueAnimator.INFINITE:repeat);
        scaleD.start();
        return scaleD;
    }


    /**
     * 7 gives "07" and 12 gives "12"; any value of 10 or more keeps its digits unchanged.
     */
    public static String padTwoDigits(int number) {
        return (number < 10 ? "0" : "") + number;
    }

    /**
     * Truncates to at most two decimals with English symbols and grouping: 1234.567 formats as
     * "1,234.56" and -0.019 as "-0.01". A new instance is made on each call.
     */
    public static DecimalFormat createTwoDecimalFormat() {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat;
    }

    /**
     * Before Marshmallow the resource is inflated through VectorDrawableCompat, so on that path it
     * must be a vector drawable. Later versions use AppCompatResources, which resolves any
     * drawable type against the context's theme.
     */
    public static void setViewBackground(Context context, View view, int drawableRes) {
        if (isBelowMarshmallow()) {
            view.setBackground(VectorDrawableCompat.create(context.getResources(), drawableRes, context.getTheme()));
        } else {
            view.setBackground(AppCompatResources.getDrawable(context, drawableRes));
        }
    }

    /**
     * The key is trimmed and lowercased with the default locale before matching, so " Yoga " finds
     * the yoga icon. A null key, "running" and any unknown key all give the running icon. The keys
     * match those in getActivityName and getActivityItems, so a new activity needs an entry in all
     * three.
     */
    public static int getActivityIcon(String activityKey) {
        int icon = R.drawable.icn_activity_running;
        if (activityKey == null) {
            return R.drawable.icn_activity_running;
        }
        switch (activityKey.trim().toLowerCase()) {
            case "p90x exercises":
                icon = R.drawable.icn_activity_p90x_training;
                break;
            case "elliptical exercises":
                icon = R.drawable.icn_activity_elliptical_exercises;
                break;
            case "meditation":
                icon = R.drawable.icn_activity_meditation;
                break;
            case "weight lifting":
                icon = R.drawable.icn_activity_weight_lifting;
                break;
            case "crossfit exercises":
                icon = R.drawable.icn_activity_crossfit_exercises;
                break;
            case "biking mountain":
                icon = R.drawable.icn_biking_mountain;
                break;
            case "pilates exercises":
                icon = R.drawable.icn_activity_pilates_exercises;
                break;
            case "calisthenic exercises":
                icon = R.drawable.icn_activity_calisthenic_exercises;
                break;
            case "swimming open water":
                icon = R.drawable.icn_activity_swimming_open_water;
                break;
            case "high intensity interval training":
                icon = R.drawable.icn_activity_high_intensity_interval_training;
                break;
            case "swimming pool":
                icon = R.drawable.icn_activity_swimming_pool;
                break;
            case "yoga":
                icon = R.drawable.icn_activity_yoga;
                break;
            case "curling exercises":
                icon = R.drawable.icn_activity_curling_exercises;
                break;
            case "circuit training":
                icon = R.drawable.icn_activity_circuit_training;
                break;
            case "aerobics":
                icon = R.drawable.icn_activity_aerobics;
                break;
            case "stair climbing machine":
                icon = R.drawable.icn_activity_stair_climbing_machine;
                break;
            case "zumba":
                icon = R.drawable.icn_activity_zumba;
                break;
            case "ergometer exercises":
                icon = R.drawable.icn_activity_ergometer_exercises;
                break;
            case "jump rope":
                icon = R.drawable.icn_activity_jump_rope;
                break;
            case "biking road":
                icon = R.drawable.icn_biking_road;
                break;
            case "running treadmill":
                icon = R.drawable.icn_activity_running_treadmill;
                break;
            case "walking":
                icon = R.drawable.icn_activity_walking;
                break;
            case "gardening":
                icon = R.drawable.icn_activity_gardening;
                break;
            case "kettlebell training":
                icon = R.drawable.icn_activity_kettlebell_training;
                break;
            case "running jogging":
                icon = R.drawable.icn_activity_running_jogging;
                break;
            case "running":
            default:
                break;
        }
        return icon;
    }

    /**
     * Unlike getActivityIcon, a null key yields an empty string rather than the running entry; an
     * unknown key still falls back to the running name, and the string is resolved in the
     * context's current language.
     */
    public static String getActivityName(Context context, String activityKey) {
        if (activityKey == null) {
            return "";
        }
        int nameRes = R.string.activity_running;
        switch (activityKey.trim().toLowerCase()) {
            case "p90x exercises":
                nameRes = R.string.activity_p90x_exercises;
                break;
            case "elliptical exercises":
                nameRes = R.string.activity_elliptical_exercises;
                break;
            case "meditation":
                nameRes = R.string.activity_meditation;
                break;
            case "weight lifting":
                nameRes = R.string.activity_weight_lifting;
                break;
            case "crossfit exercises":
                nameRes = R.string.activity_crossfit_exercises;
                break;
            case "biking mountain":
                nameRes = R.string.activity_biking_mountain;
                break;
            case "pilates exercises":
                nameRes = R.string.activity_pilates_exercises;
                break;
            case "calisthenic exercises":
                nameRes = R.string.activity_calisthenic_exercises;
                break;
            case "swimming open water":
                nameRes = R.string.activity_swimming_open_water;
                break;
            case "high intensity interval training":
                nameRes = R.string.activity_high_intensity_interval_training;
                break;
            case "swimming pool":
                nameRes = R.string.activity_swimming_pool;
                break;
            case "yoga":
                nameRes = R.string.activity_yoga;
                break;
            case "curling exercises":
                nameRes = R.string.activity_curling_exercises;
                break;
            case "circuit training":
                nameRes = R.string.activity_circuit_training;
                break;
            case "aerobics":
                nameRes = R.string.activity_aerobics;
                break;
            case "stair climbing machine":
                nameRes = R.string.activity_stair_climbing_machine;
                break;
            case "zumba":
                nameRes = R.string.activity_zumba;
                break;
            case "ergometer exercises":
                nameRes = R.string.activity_ergometer_exercises;
                break;
            case "jump rope":
                nameRes = R.string.activity_jump_rope;
                break;
            case "biking road":
                nameRes = R.string.activity_biking_road;
                break;
            case "running treadmill":
                nameRes = R.string.activity_running_treadmill;
                break;
            case "walking":
                nameRes = R.string.activity_walking;
                break;
            case "gardening":
                nameRes = R.string.activity_gardening;
                break;
            case "kettlebell training":
                nameRes = R.string.activity_kettlebell_training;
                break;
            case "running jogging":
                nameRes = R.string.activity_running_jogging;
                break;
            case "running":
            default:
                break;
        }
        return context.getString(nameRes);
    }

    /**
     * Builds the picker list, 26 entries in alphabetical order of key, each pairing a localized
     * label with the lowercase key that getActivityIcon and getActivityName accept.
     */
    public static ArrayList<ActivityItem> getActivityItems(Context context) {
        ArrayList<ActivityItem> items = new ArrayList<>();
        items.add(new ActivityItem(context.getString(R.string.activity_aerobics), "aerobics"));
        items.add(new ActivityItem(context.getString(R.string.activity_biking_mountain), "biking mountain"));
        items.add(new ActivityItem(context.getString(R.string.activity_biking_road), "biking road"));
        items.add(new ActivityItem(context.getString(R.string.activity_calisthenic_exercises),
                "calisthenic exercises"));
        items.add(new ActivityItem(context.getString(R.string.activity_circuit_training), "circuit training"));
        items.add(new ActivityItem(context.getString(R.string.activity_crossfit_exercises), "crossfit exercises"));
        items.add(new ActivityItem(context.getString(R.string.activity_curling_exercises), "curling exercises"));
        items.add(new ActivityItem(context.getString(R.string.activity_elliptical_exercises),
                "elliptical exercises"));
        items.add(new ActivityItem(context.getString(R.string.activity_ergometer_exercises),
                "ergometer exercises"));
        items.add(new ActivityItem(context.getString(R.string.activity_gardening), "gardening"));
        items.add(new ActivityItem(context.getString(R.string.activity_high_intensity_interval_training),
                "high intensity interval training"));
        items.add(new ActivityItem(context.getString(R.string.activity_jump_rope), "jump rope"));
        items.add(new ActivityItem(context.getString(R.string.activity_kettlebell_training),
                "kettlebell training"));
        items.add(new ActivityItem(context.getString(R.string.activity_meditation), "meditation"));
        items.add(new ActivityItem(context.getString(R.string.activity_p90x_exercises), "p90x exercises"));
        items.add(new ActivityItem(context.getString(R.string.activity_pilates_exercises), "pilates exercises"));
        items.add(new ActivityItem(context.getString(R.string.activity_running), "running"));
        items.add(new ActivityItem(context.getString(R.string.activity_running_jogging), "running jogging"));
        items.add(new ActivityItem(context.getString(R.string.activity_running_treadmill), "running treadmill"));
        items.add(new ActivityItem(context.getString(R.string.activity_stair_climbing_machine),
                "stair climbing machine"));
        items.add(new ActivityItem(context.getString(R.string.activity_swimming_open_water),
                "swimming open water"));
        items.add(new ActivityItem(context.getString(R.string.activity_swimming_pool), "swimming pool"));
        items.add(new ActivityItem(context.getString(R.string.activity_walking), "walking"));
        items.add(new ActivityItem(context.getString(R.string.activity_weight_lifting), "weight lifting"));
        items.add(new ActivityItem(context.getString(R.string.activity_yoga), "yoga"));
        items.add(new ActivityItem(context.getString(R.string.activity_zumba), "zumba"));
        return items;
    }

    /**
     * A plain bitmap icon returns its own bitmap with no copy. For an adaptive icon, the
     * background and foreground are layered and drawn into a new ARGB_8888 bitmap at the layer
     * drawable's intrinsic size. Any other drawable type, or a package that is not installed,
     * gives null.
     */
    public static Bitmap getAppIconBitmap(PackageManager packageManager, String packageName) {
        try {
            Drawable appIcon = packageManager.getApplicationIcon(packageName);
            if (appIcon instanceof BitmapDrawable) {
                return ((BitmapDrawable) appIcon).getBitmap();
            }
            if (appIcon instanceof AdaptiveIconDrawable) {
                Drawable[] layers = {((AdaptiveIconDrawable) appIcon).getBackground(),
                        ((AdaptiveIconDrawable) appIcon).getForeground()};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                Bitmap bitmap = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(),
                        layerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);
                return bitmap;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any stored value other than 0 is returned as is. With 0 the system night mode decides: 1
     * when the system is not in night mode, 2 when it is, and 0 stays when the configuration
     * leaves night mode undefined.
     */
    public static int getThemeMode(Context context) {
        int themeMode = GlobalApplication.getPreferences(context).getInt("sp_theme_mode", 0);
        if (themeMode == 0) {
            // follow the system night mode
            int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
                themeMode = 1;
            } else if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                themeMode = 2;
            }
        }
        return themeMode;
    }

    /**
     * The stored food preference decides the base list: "foodPrefVegan" lists six diet types,
     * "foodPrefNonVeg" lists vegan and vegetarian, "foodPrefVeg" lists five without vegan, and any
     * other value starts empty. Beef and pork texts are appended in lowercase when their exclusion
     * flags are set. A switch on a String throws NullPointerException for null, so
     * getFoodPreference must return a value.
     */
    public static ArrayList<String> getDietTypeList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        String foodPreference = GlobalApplication.getFoodPreference(preferences);
        switch (foodPreference) {
            case "foodPrefVegan":
                list.add(context.getString(R.string.type_of_diet_vegan));
                list.add(context.getString(R.string.type_of_diet_vegetarian));
                list.add(context.getString(R.string.type_of_diet_meat));
                list.add(context.getString(R.string.type_of_diet_poultry));
                list.add(context.getString(R.string.type_of_diet_gamers));
                list.add(context.getString(R.string.type_of_diet_seafood));
                break;
            case "foodPrefNonVeg":
                list.add(context.getString(R.string.type_of_diet_vegan));
                list.add(context.getString(R.string.type_of_diet_vegetarian));
                break;
            case "foodPrefVeg":
                list.add(context.getString(R.string.type_of_diet_vegetarian));
                list.add(context.getString(R.string.type_of_diet_meat));
                list.add(context.getString(R.string.type_of_diet_poultry));
                list.add(context.getString(R.string.type_of_diet_gamers));
                list.add(context.getString(R.string.type_of_diet_seafood));
                break;
            default:
                break;
        }
        if (GlobalApplication.isBeefExcluded(preferences)) {
            list.add(context.getString(R.string.beef_preference_text).toLowerCase());
        }
        if (GlobalApplication.isPorkExcluded(preferences)) {
            list.add(context.getString(R.string.pork_preference_text).toLowerCase());
        }
        return list;
    }

    /**
     * A local copy at the images path plus imageName is preferred and loaded without network;
     * otherwise baseUrl plus imageName is fetched. A null or empty imageName, or a missing file
     * with no baseUrl, loads nothing and leaves the ImageView as it was. isUser chooses a circle
     * crop and the round error placeholder.
     */
    public static void loadFileOrUrlImage(Context context, String baseUrl, String imageName,
                                          ImageView imageView, boolean isUser) {

        if (imageName == null || imageName.equalsIgnoreCase("")) {
            return;
        }

        String filePath = GlobalApplication.getImagesPath(context) + imageName;
        File imgFile = new File(filePath);
        if (imgFile.exists()) {
            int errorPlaceHolder = R.drawable.default_image;
            if (isUser) {
                errorPlaceHolder = R.drawable.default_image_circular;
            }
            loadFileImage(context, imgFile, imageView, errorPlaceHolder, isUser);

        } else if (baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
            String url = baseUrl + imageName;
            int errorPlaceHolder = R.drawable.default_image;
            if (isUser) {
                errorPlaceHolder = R.drawable.default_image_circular;
            }
            loadUrlImage(context, url, imageView, errorPlaceHolder, isUser);
        }

    }

    /**
     * Chooses the source just as loadFileOrUrlImage does, but the callback goes only to the URL
     * branch; when a local file exists or nothing loads, the callback is never called.
     */
    public static void loadFileOrUrlImageWithCallback(Context context, String baseUrl, String imageName,
                                                      ImageView imageView, boolean isUser,
                                                      ImageLoadCallback callback) {

        if (imageName == null || imageName.equalsIgnoreCase("")) {
            return;
        }

        String filePath = GlobalApplication.getImagesPath(context) + imageName;
        File imgFile = new File(filePath);
        if (imgFile.exists()) {
            int errorPlaceHolder = R.drawable.default_image;
            if (isUser) {
                errorPlaceHolder = R.drawable.default_image_circular;
            }
            loadFileImage(context, imgFile, imageView, errorPlaceHolder, isUser);

        } else if (baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
            String url = baseUrl + imageName;
            int errorPlaceHolder = R.drawable.default_image;
            if (isUser) {
                errorPlaceHolder = R.drawable.default_image_circular;
            }
            loadUrlImageWithCallback(context, url, imageView, errorPlaceHolder, isUser, callback);
        }

    }

    /**
     * Loads asynchronously into imageView through Picasso's shared instance; errorPlaceHolder
     * replaces the image when the download or decode fails, and isUser adds CircleTransform.
     */
    public static void loadUrlImage(Context context, String url,
                                    ImageView imageView, int errorPlaceHolder, boolean isUser) {
        if (isUser) {
            Picasso.with(context)
                    .load(url)
                    .transform(new CircleTransform())
                    .error(errorPlaceHolder)
                    .into(imageView);

        } else {
            Picasso.with(context)
                    .load(url)
                    .error(errorPlaceHolder)
                    .into(imageView);
        }

    }


    /**
     * Mirrors loadUrlImage and reports the outcome through createImageListener, so a null callback
     * is accepted.
     */
    public static void loadUrlImageWithCallback(Context context, String url,
                                           ImageView imageView, int errorPlaceHolder,
                                           boolean isUser, ImageLoadCallback callback) {
        if (isUser) {
            Picasso.with(context)
                    .load(url)
                    .transform(new CircleTransform())
                    .error(errorPlaceHolder)
                    .into(imageView, createImageListener(callback));

        } else {
            Picasso.with(context)
                    .load(url)
                    .error(errorPlaceHolder)
                    .into(imageView, createImageListener(callback));
        }

    }

    /**
     * onError reports failure and onSuccess reports success to the callback, which may be null.
     */
    private static Callback createImageListener(ImageLoadCallback callback) {
        return new Callback() {
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    /**
     * NetworkPolicy.OFFLINE tells Picasso not to use the network for this request.
     * errorPlaceHolder shows if the file cannot be decoded.
     */
    public static void loadFileImage(Context context, File file,
                                     ImageView imageView, int errorPlaceHolder, boolean isUser) {

        if (isUser) {
            Picasso.with(context)
                    .load(file)
                    .transform(new CircleTransform())
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .error(errorPlaceHolder)
                    .into(imageView);

        } else {
            Picasso.with(context)
                    .load(file)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .error(errorPlaceHolder)
                    .into(imageView);
        }

    }

    /**
     * Glide accepts path as a file path, content URI or URL string. DiskCacheStrategy.NONE skips
     * Glide's disk cache, so a file rewritten under the same path is decoded again, though Glide's
     * memory cache still applies. fallbackDrawableResId is shown when the load fails.
     */
    public static void loadImage(Context context, String path, ImageView imageView,
                                 int fallbackDrawableResId, boolean isCircleTransform,
                                 ImageLoadCallback callback) {

        // Build the Glide request
        RequestBuilder<Drawable> request;
        if (isCircleTransform) {
            request = Glide.with(context)
                    .load(path)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(fallbackDrawableResId);
        } else {
            request = Glide.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(fallbackDrawableResId);
        }

        // Setup callback listener and apply to ImageView
        request.listener(createGlideListener(callback))
                .into(imageView);
    }

    /**
     * Both handlers return false, so Glide still does its default work of putting the image or the
     * error drawable on the target; returning true would leave the ImageView untouched.
     */
    private static RequestListener<Drawable> createGlideListener(ImageLoadCallback callback) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                             Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                             Target<Drawable> target, DataSource dataSource,
                             boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        };
    }


    /**
     * Loads a drawable resource id through Picasso, round-cropped when isUser; no error
     * placeholder is set here.
     */
    public static void loadResourceImage(Context context, int id, ImageView imageView, boolean isUser) {

        if (isUser) {
            Picasso.with(context)
                    .load(id)
                    .transform(new CircleTransform())
                    .into(imageView);

        } else {
            Picasso.with(context)
                    .load(id)
                    .into(imageView);
        }
    }

    /**
     * Draws a drawable resource into a new ARGB_8888 bitmap at its intrinsic size. Below API 21
     * the drawable is wrapped and mutated through DrawableCompat, giving it state apart from other
     * users of the same resource. The drawable must report a positive intrinsic width and height;
     * one without an intrinsic size, such as a plain color, reports -1 and Bitmap.createBitmap
     * throws.
     */
    public static Bitmap drawableToBitmap(Context context, int drawableRes) {

        Drawable drawable;
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)).mutate();
        } else {
            drawable = ContextCompat.getDrawable(context, drawableRes);
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;

    }

    /**
     * Renders the view through its drawing cache and copies the result into a new bitmap before
     * destroyDrawingCache frees the cache. frame is a fresh Rect, so statusBarHeight is 0 and the
     * copy covers the whole view. The view must already be laid out with a non-zero size, or there
     * is no cache bitmap to copy.
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap tempBm = view.getDrawingCache();
        Rect frame = new Rect();
        int statusBarHeight = frame.top;
        Bitmap bm = Bitmap.createBitmap(tempBm, 0, statusBarHeight,
                view.getWidth(), view.getHeight() - statusBarHeight);
        view.destroyDrawingCache();
        return bm;
    }

    /**
     * An id of 0 is ignored, as is a missing NotificationManager.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null && notificationId != 0) {
            mNotificationManager.cancel(notificationId);
        }
    }

    /**
     * Posts or replaces notification notificationId on the NOTIFICATION_CHANNEL_ID channel. With
     * progressPercent 0 it first reapplies the saved language, so the strings read afterwards use
     * it, and shows no bar. Above 0 it shows a determinate bar out of 100 and marks the
     * notification ongoing, so it cannot be swiped away until a later call with 0 or a cancel.
     */
    public static void showNotification(Context context, String text, int notificationId,
                                        int progressPercent, boolean isMute) {

        if (progressPercent == 0) {
            applySavedLocale(context);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, new Intent(), getPendingIntentFlags());
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (AppUtils.isOreoOrLater()) {
            CharSequence name = context.getResources().getString(R.string.app_name)
                    + " Daily Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel is created on every call, but Android only updates name and description
            // for a channel that already exists, so isMute, lights and vibration take effect only
            // the first time it is created for this app.
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    name, importance);
            if (isMute) {
                mChannel.setSound(null, null);
            }
            mChannel.setDescription("Pristine Recipe of the day to make your taste buds tingle!");
            mChannel.enableLights(true);
            mChannel.setLightColor(context.getResources().getColor(R.color.headerColor));
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);


        mBuilder.setContentIntent(pendingIntent)
                .setSmallIcon(getNotificationIcon())
                .setTicker(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.headerColor))
                .setContentTitle(context.getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentText(text);

        // A negative progressPercent takes the no-bar branch as well, but unlike 0 it skipped
        // applySavedLocale above.
        if (progressPercent > 0) {
            mBuilder.setProgress(100, progressPercent, false);
            mBuilder.setOngoing(true);
        } else {
            mBuilder.setProgress(0, 0, false);
        }

        // Any exception from notify is logged and the notification is simply not shown.
        try {
            mNotificationManager.notify(notificationId, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android 12 and later require every PendingIntent to declare its mutability, so
     * FLAG_IMMUTABLE is used there; older versions get FLAG_UPDATE_CURRENT, which replaces the
     * extras of a matching existing PendingIntent.
     */
    public static int getPendingIntentFlags() {
        return isSOrLater() ? PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Lollipop and later get the dedicated notification drawable; older versions use the launcher
     * icon.
     */
    public static  int getNotificationIcon() {
        int notificationIcon = R.mipmap.ic_launcher;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationIcon = R.drawable.logo_notification;
        }
        return notificationIcon;
    }

    /**
     * When offline, nothing opens apart from checkNetwork's error toast. Any exception while
     * building or launching the tab, such as no app being able to handle the URL, is logged and
     * shown as the no_default_web_app_msg toast.
     */
    public static void openCustomTab(Context context, String url) {
        if (AppUtils.checkNetwork(context,true)) {
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.headerColor))
                        .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.action_bar_color))
                        .setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                if (customTabsIntent != null) {
                    customTabsIntent.launchUrl(context, Uri.parse(url));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToastRes(context, R.string.no_default_web_app_msg);
            }
        }
    }

    /**
     * view.animate() reuses the view's ViewPropertyAnimator, so each call retargets the rotation
     * from its current angle: 180 degrees when selected, 0 when not, over 200 ms.
     */
    public static void setRotationAnimated(View view, boolean isSelected) {
        view.animate()
                .setDuration(200)
                .rotation(isSelected ? 180 : 0);
    }
    /**
     * Below 1000, including negatives, the number prints as is. Otherwise exp, the floor of the
     * base-1000 logarithm, picks the unit: 1500 gives exp 1 and "1.5k", 2,500,000 gives exp 2 and
     * "2.5M", and 2000 gives "2k" because "0.#" drops a trailing zero. An int tops out near 2.1
     * billion, so exp reaches 3 at most and only k, M and B are used. new DecimalFormat takes the
     * default locale's decimal separator.
     */
    public static String formatCompactCount(int count) {
        try {
            if (count < 1000) {
                return count + "";
            }
            double powValue = count;
            int exp = (int) (Math.log(powValue) / Math.log(1000));
            String numberString = new DecimalFormat("0.#").format(
                    powValue / Math.pow(1000, exp));
            return String.format(Locale.ENGLISH, "%s%c", numberString,
                    "kMBTPE".charAt(exp - 1));
        } catch (Exception e) {
            e.printStackTrace();
            return count + "";
        }

    }


    /**
     * Up to 50 the count prints exactly. Larger counts are rounded down to a multiple that grows
     * with size: 5 up to 100, 10 up to 1000, 50 up to 5000 and 100 above. So 73 gives "70+", 1234
     * gives "1200+", 5001 gives "5000+", and an exact multiple such as 100 gives "100+".
     */
    public static String formatCountPlus(int count) {
        if (count <= 50) {
            return count + "";
        }
        int multiple;

        if (count <= 100) {
            multiple = 5;
        } else if (count <= 1000) {
            multiple = 10;
        } else if (count > 5000) {
            multiple = 100;
        } else {
            multiple = 50;
        }

        try {

            if (count % multiple == 0) {
                return count + "+";
            } else if (count % multiple == 0) {
                int intServings = multiple;
                return (intServings) + "+";
            } else {
                int intServings = multiple * (count / multiple);
                return (intServings) + "+";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return count + "";
        }

    }


    /**
     * When nothing has focus, a new unattached View stands in, so getWindowToken is never called
     * on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(activity);
            }
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }



    /**
     * Title-cases the first character after each run of space characters and leaves all other
     * characters as given: "hello  wORLD" becomes "Hello  WORLD". Character.isSpaceChar matches
     * Unicode space separators but not tabs or newlines, so "a\tb" becomes "A\tb".
     */
    public static String capitalizeWords(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder outputValue = new StringBuilder("");

        boolean capitalizeNext = true;
        for (char c : str.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                c = Character.toTitleCase(c);
                capitalizeNext = false;
            }
            outputValue.append(c);
        }


        return outputValue.toString();
    }


    /**
     * Removes every repetition of trimThis from both ends: ("--ab--", "-") gives "ab", ("aba",
     * "a") gives "b", and a string made only of trimThis gives "". A null str returns null.
     * trimThis must be non-null and non-empty.
     */
    public static String trimAffixes(String str, String trimThis) {
        String stripBefore = str;
        String stripAfter = str;

        if (str == null) {
            return null;
        }
        int start = 0;
        int len = stripBefore.length();

        String a = stripBefore.substring(start, len);
        // The leading loop moves start forward one trimThis at a time while the remainder still
        // begins with it; for "--ab--" start goes 0, 1, 2 and a ends as "ab--".
        if ((a.startsWith(trimThis))) {
            boolean toStrip = true;
            while (toStrip) {
                a = stripBefore.substring(start, len);

                if (a.startsWith(trimThis)) {
                    start += trimThis.length();
                } else {
                    toStrip = false;
                }
            }
        }

        // The trailing loop then shrinks len while the middle part from start still ends with
        // trimThis, so the prefix already removed is never counted again.
        while ((a.endsWith(trimThis))) {
            len -= trimThis.length();
            a = stripAfter.substring(start, len);
        }

        return stripBefore.substring(start, len);
    }


    /**
     * Width in physical pixels of the default display, read through the activity's window manager.
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * columns must be positive, since 0 throws ArithmeticException. On a 1080-pixel-wide screen
     * with 2 columns, each column is 540 px, and the three item heights below are 621, 648 and 864
     * px: 1.15, 1.2 and 1.6 times the width, truncated.
     */
    public static int getColumnWidth(Activity activity, int columns) {
        return getScreenWidth(activity) / columns;
    }

    public static int getItemHeightSmall(Activity activity, int columns) {
        return (int) (getColumnWidth(activity, columns) * 1.15);
    }

    public static int getItemHeightMedium(Activity activity, int columns) {
        return (int) (getColumnWidth(activity, columns) * 1.2);
    }

    public static int getItemHeightLarge(Activity activity, int columns) {
        return (int) (getColumnWidth(activity, columns) * 1.6);
    }


    public static boolean isKeyboardVisible(View contentView) {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // 128 dp converted to pixels; at density 2.75 the threshold is 352 px, and the keyboard
        // counts as shown only when the hidden gap at the bottom is larger than that.
        float keyboardThreshold = contentView.getResources().getDisplayMetrics().density * 128;
        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = contentView.getBottom() - r.bottom;

        if ((keypadHeight <= keyboardThreshold)) {
            // keyboard is closed
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hands url to the system DownloadManager and returns the id it assigns. A null type puts
     * fileName at the root of this app's external files directory. This method does not store the
     * id; isDownloadComplete and isDownloadNotInProgress look for one under the preference key
     * "downLoadId".
     */
    public static long enqueueDownload(Context context, String url, CharSequence description, String fileName) {
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        request.setDescription(description);
        request.setTitle(context.getString(R.string.app_name));


        request.setDestinationInExternalFilesDir(context,
                null, fileName);

        long enqueue = downloadManager.enqueue(request);
        return enqueue;
    }


    /**
     * DownloadManager.remove stops the download if it is running and deletes any partial or
     * finished file for that id.
     */
    public static void cancelDownload(Context context, long downLoadId) {
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.remove(downLoadId);
    }

    /**
     * Returns true only when the download whose id is stored under "downLoadId" has finished
     * successfully. A missing row or any exception gives false.
     */
    public static Boolean isDownloadComplete(Context context) {
        Boolean flag = false;
        try {
            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query q = new DownloadManager.Query();
            SharedPreferences preferences = GlobalApplication.getPreferences(context);
            // With no stored id the query filters on id 0, which matches no row, so the checks
            // below fall to their default answers.
            long downloadId = preferences.getLong("downLoadId", 0);
            q.setFilterById(downloadId);

            Cursor cursor = downloadManager.query(q);

            if (cursor.moveToFirst()) {
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                // Complete means successful: a paused, pending or running download is not
                // complete (that is isDownloadNotInProgress's check).
                if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(statusIndex)) {
                    flag = true;
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Checks the same id as isDownloadComplete, and is false only while that download is paused,
     * pending or running. A missing row or any exception counts as not in progress, so a new
     * download may start.
     */
    public static Boolean isDownloadNotInProgress(Context context) {
        Boolean flag = true;
        try {
            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query q = new DownloadManager.Query();
            SharedPreferences preferences = GlobalApplication.getPreferences(context);
            long downloadId = preferences.getLong("downLoadId", 0);
            q.setFilterById(downloadId);

            Cursor cursor = downloadManager.query(q);

            if (cursor.moveToFirst()) {
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_PAUSED == cursor.getInt(statusIndex)
                        || DownloadManager.STATUS_PENDING == cursor.getInt(statusIndex)
                        || DownloadManager.STATUS_RUNNING == cursor.getInt(statusIndex)) {
                    flag = false;
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * Scans the flags imagePackage1 through imagePackage18 and returns the first number whose flag
     * is false or unset: with 1 and 2 set and 3 unset it returns 3. When all 18 are set it returns
     * 1, the same as when none are, so the result alone cannot tell those two cases apart.
     */
    public static int getNextImagePackageIndex(Context context) {
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        int imagePackageIndex = 1;
        for (int imagePackage = 1; imagePackage <= 18; imagePackage++) {
            if (!preferences.getBoolean("imagePackage" + imagePackage, false)) {
                imagePackageIndex = imagePackage;
                break;
            }
        }
        return imagePackageIndex;
    }

    /**
     * Starts the image package download only when the device is online and the download under
     * "downLoadId" is not paused, pending or running; offline shows checkNetwork's error toast. It
     * logs an analytics event, hands a MediaItem to DownloadManager2 and then shows a toast about
     * extraction. Any exception is logged and nothing further happens.
     */
    public static void downloadImagesPackage(Context context) {
        //check network availability
        try {
            if (AppUtils.checkNetwork(context, true) && isDownloadNotInProgress(context)) {
                AnalyticsTracker.getInstance(context).logEvent("custom_event_misc",
                        "Image download", "CustomPackagesDownload Start"
                );
                DownloadManager2 downloadManager = new DownloadManager2(context);
                String requestTitle = context.getString(R.string.app_name) + " " + context.getString(R.string.images_package_notifcation_text);
                String requestDescription = "";
                String url = "https://storage.googleapis.com/example_media_bucket/cc_magnesium_rich_recipe.zip";
                // the file name part of the url
                MediaItem mediaItem = new MediaItem(0, url,
                        url.substring(52), requestTitle, requestDescription, 0, false);
                downloadManager.startDownload(mediaItem);
                AppUtils.showToastRes(context, R.string.image_extraction_app_behavior_msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * NEW_TASK lets a context that is not an Activity start the splash screen, and CLEAR_TASK
     * together with it removes every activity in the target task first, so the splash screen
     * starts as the only one.
     */
    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent().setClass(context, SplashActivity.class);
        // Close every kind of task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static void openSplashActivity(Context context) {
        context.startActivity(createSplashIntent(context));
    }

    /**
     * A stored block status of 0 lets the user continue, and true is returned at once. Any other
     * value shows the block message dialog and returns false immediately, before the user answers;
     * pressing OK later calls handle.onResult(1) and closes the dialog. context must be able to
     * show a dialog, as an Activity can.
     */
    public static boolean checkUserNotBlocked(Context context, ConfirmDialogListener handle) {
        if (GlobalApplication
                .getPreferences(context)
                .getInt("sp_user_block_status", 0) == 0) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.user_block_message)
                .setPositiveButton(R.string.ok_title_case, (dialogInterface, i) -> handleBlockDialogOk(handle, dialogInterface, i))
                .show();
        return false;
    }

    private static void handleBlockDialogOk(ConfirmDialogListener handle, DialogInterface dialogInterface, int i) {

        if (handle != null) {
            handle.onResult(1);
        }
        dialogInterface.dismiss();
    }

    /**
     * The premium screen opens only when online; otherwise checkNetwork shows its error toast.
     */
    public static void openPremiumActivity(Context context, String inAppPurchaseId) {
        if (AppUtils.checkNetwork(context, true)) {
            context.startActivity(createPremiumIntent(context, inAppPurchaseId));
        }
    }

    /**
     * The purchase id travels in the extra "in_app_purchase_id"; a null id is stored as a null
     * extra.
     */
    public static Intent createPremiumIntent(Context context, String inAppPurchaseId) {
        Intent i = new Intent(context, PremiumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("in_app_purchase_id", inAppPurchaseId);
        i.putExtras(bundle);
        return i;
    }

    /**
     * Process names must match exactly and case-sensitively; a null process list gives false.
     */
    public static boolean isProcessRunning(Context context, String appProcess) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : processes) {
                if (appProcessInfo.processName.equals(appProcess)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    /**
     * Formats in GMT whatever the device zone, with English digits, so a given instant gives the
     * same text on every device. The plain pattern yields eight digits of year, month and day; the
     * detailed one adds an underscore and six digits of 24-hour time.
     */
    public static String formatDate(Date date, boolean detailed) {
        String timeFormat = getDateFormatPattern(detailed);
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    public static String getDateFormatPattern(boolean detailed) {
        String timeFormat;
        if (detailed) {
            timeFormat = "yyyyMMdd_HHmmss";
        } else {
            timeFormat = "yyyyMMdd";
        }
        return timeFormat;
    }

    /**
     * SimpleDateFormat holds mutable parsing state, so each caller gets its own instance rather
     * than one being shared between threads.
     */
    public static SimpleDateFormat createDateTimeFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
    }

    /**
     * Null or empty text is rejected before the pattern runs, and matches() requires the whole
     * text to fit Android's EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target))
            return false;
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Accepts 6 to 24 characters taken only from ASCII letters, digits and ! @ # $, and matches()
     * requires the whole text to fit: "abc123" passes, "abc12" is too short and "abc 123" fails on
     * the space.
     */
    public static boolean isValidPassword(CharSequence target) {
        Pattern pattern;
        Matcher matcher;
        final String PASSWORD_PATTERN = "[a-zA-Z0-9\\!\\@\\#\\$]{6,24}";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        if (TextUtils.isEmpty(target))
            return false;
        matcher = pattern.matcher(target);

        return matcher.matches();

    }

    /**
     * Builds a Locale from the stored language code alone, with no country; "en" when nothing is
     * stored.
     */
    public static Locale getSavedLocale(Context context) {

        String language = getSavedLanguage(context);
        Locale loc = new Locale(language);
        return loc;
    }

    /**
     * From Android N on, the configuration holds a list of locales, and its first entry is the one
     * resources resolve against first.
     */
    public static Locale getConfigLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * Joins day, month and year with dashes, parses them with "d-MM-yyyy" and reformats with
     * "dd-MMM-yyyy", so the day gains a leading zero and the month number becomes the short month
     * name in the configuration locale. SimpleDateFormat is lenient by default, so an out-of-range
     * day or month rolls over rather than failing; unparseable text comes back in its joined form.
     */
    public static String formatDateString(Context context, int d, int m, int y) {
        String currentDate = d + "-" + m + "-" + y;
        final String INPUT_DATE_FORMAT = "d-MM-yyyy";
        final String OUTPUT_DATE_FORMAT = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(INPUT_DATE_FORMAT, AppUtils.getConfigLocale(context));
        SimpleDateFormat OutputFormatter = new SimpleDateFormat(OUTPUT_DATE_FORMAT, AppUtils.getConfigLocale(context));
        Date date;
        try {
            date = sdf.parse(currentDate);
            return OutputFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return currentDate;
        }

    }

    /**
     * h "14" and m "5" parse as 14:05 and display as "14:05" under the device's 24-hour setting,
     * or "2:05 PM" otherwise, with the AM/PM marker taken from the configuration locale.
     * Unparseable input is returned as the joined "h:m" text.
     */
    public static String formatTime(Context context, String h, String m) {
        String currentTime = h + ":" + m;
        SimpleDateFormat displayFormat;
        SimpleDateFormat parseFormat =
                new SimpleDateFormat("H:mm", AppUtils.getConfigLocale(context));
        if (DateFormat.is24HourFormat(context)) {
            displayFormat = new SimpleDateFormat("HH:mm", AppUtils.getConfigLocale(context));
        } else {
            displayFormat = new SimpleDateFormat("h:mm a", AppUtils.getConfigLocale(context));
        }
        Date date;
        try {
            date = parseFormat.parse(currentTime);
            return displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return currentTime;
        }
    }

    /**
     * A recipe's cooking time, stored as whole minutes in text ("150"), as a duration ("2 hr 30
     * min"). Blank or non-numeric text gives null.
     */
    public static String formatTime(Context context, String minutes) {
        try {
            return formatDuration(context, Float.parseFloat(minutes.trim()) * 60);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overwrites the locale in this context's Resources configuration, so strings read afterwards
     * come from the saved language. Because getSavedLanguage falls back to "en", a missing
     * preference still forces English; only a stored empty string leaves the locale alone. API 18
     * and later use setLocale, which also sets the layout direction, while older versions assign
     * the field directly.
     */
    public static void applySavedLocale(Context context) {
        String language = getSavedLanguage(context);
        if (language == null || language.equalsIgnoreCase(""))
            return;
        try {
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            if (Build.VERSION.SDK_INT > 17) {
                conf.setLocale(new Locale(language));
            } else {
                conf.locale = new Locale(language);
            }
            res.updateConfiguration(conf, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single reader of the saved language code, shared by getSavedLocale and applySavedLocale;
     * "en" when the key is absent.
     */
    private static String getSavedLanguage(Context context) {
        SharedPreferences sharedPreferences = GlobalApplication.getPreferences(context);
        return sharedPreferences.getString("sp_selected_app_language_locale", "en");
    }


    /**
     * Shrinks the bitmap by scale and blurs the smaller copy, so a 400 × 200 bitmap at 0.25 is
     * blurred at 100 × 50 and returned at that size. The 7.5 radius is measured in pixels of the
     * scaled copy, so a smaller scale blurs more relative to the original. scale must leave at
     * least one pixel per side, or createScaledBitmap throws.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float scale) {
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // ScriptIntrinsicBlur takes radii above 0 and up to 25.
        float RADIUS = 7.5f;
        intrinsicBlur.setRadius(RADIUS);
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);
        // The blur writes into tmpOut, and copyTo moves it back into outputBitmap; the
        // allocations, the script and the RenderScript context are destroyed only after that copy.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        intrinsicBlur.destroy();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Below Android 10, ThumbnailUtils reads the path directly at MICRO_KIND size. From Android 10
     * on the file must exist, and MediaMetadataRetriever takes a frame from it. Any failure gives
     * null, and the retriever is released whenever it was created.
     */
    public static Bitmap getVideoThumbnail(Context context, String videoPath) {
        Bitmap bmThumbnail = null;
        if (!isQOrLater()) {
            try {
                bmThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath,
                        MediaStore.Video.Thumbnails.MICRO_KIND);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MediaMetadataRetriever mMMR = null;
            try {
                mMMR = new MediaMetadataRetriever();
                File file = new File(videoPath);
                if (file.exists()) {
                    try {
                        mMMR.setDataSource(context, Uri.parse(videoPath));
                        // getFrameAtTime takes microseconds, so 1000 is one millisecond in;
                        // OPTION_CLOSEST_SYNC returns the key frame nearest that time.
                        bmThumbnail = mMMR.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A bare path parsed as a Uri has no scheme, so if setDataSource rejects
                        // it this retries with an explicit file Uri; an exception here reaches the
                        // outer catch.
                        mMMR.setDataSource(context, Uri.fromFile(file));
                        bmThumbnail = mMMR.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (mMMR != null) {
                    try {
                        mMMR.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bmThumbnail;

    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Opens this app's details page in system settings; the package: URI names the app, and
     * NEW_TASK lets a non-activity context start it.
     */
    private static void openAppSettings(Context context, DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
        dialogInterface.dismiss();
    }

    /**
     * Resolves the string id and shows it as the long, centered, default-styled toast.
     */
    public static void showToastRes(Context context, int stringId) {
        showToast(context, context.getResources().getString(stringId));
    }

    public static void showToast(Context context, String message) {
        showCenteredToast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * A null or blank message falls back to the generic network error string.
     */
    private static void showMessageOrNetError(String message, Context context) {
        if (message != null && !message.trim().equals("")) {
            showToast(context, message);
        } else {
            showToastRes(context, R.string.net_error_msg);
        }
    }

    /**
     * The silent form of checkNetwork: no toast is shown when offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        return checkNetwork(context, false);
    }

    public static boolean checkNetwork(Context context, boolean showErrorAvailable) {
        return isNetworkConnected(context, showErrorAvailable, null);
    }

    /**
     * True only when an active network reports both connected and available. On failure with
     * showErrorAvailable set, the toast is posted to the main looper, so this can be called from a
     * background thread. A null context gives false with no toast, and any exception also gives
     * false.
     */
    public static boolean isNetworkConnected(Context context, boolean showErrorAvailable, String message) {
        boolean isConnected = false;
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    isConnected = true;
                } else if (showErrorAvailable) {
                    new Handler(Looper.getMainLooper()).post(() -> showMessageOrNetError(message, context));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Counts calls under prefsKey and saves the new count before deciding. The first call only
     * records 1 and returns false; the second and every later call show a non-cancelable dialog
     * with titleId and buttons to open this app's settings or dismiss, and return true. The count
     * is not reset here.
     */
    public static boolean showSettingsPromptAfterRepeats(Context context, String prefsKey, int titleId) {
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        int requestPermissionCount = preferences.getInt(prefsKey, 0) + 1;
        preferences.edit().putInt(prefsKey, requestPermissionCount).apply();
        if (requestPermissionCount >= 2) {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(titleId)
                    .setPositiveButton(R.string.open_setting, (dialogInterface, i) -> {
                        openAppSettings(context, dialogInterface, i);
                    })
                    .setNegativeButton(R.string.cancel_button_alert_text, (dialogInterface, i) -> {
                        dismissDialog(dialogInterface, i);
                    })
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Only an active network that is connected and of Wi-Fi type counts, so mobile data gives
     * false. Unlike isNetworkConnected, the error toast is shown on the calling thread, and a null
     * context fails inside the try and gives false.
     */
    public static boolean isWifiConnected(Context context, boolean showErrorAvailable, String message) {
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isConnected = true;

            } else if (showErrorAvailable) {
                if (message != null && !message.trim().equals("")) {
                    showToast(context, message);
                } else {
                    showToastRes(context, R.string.net_error_msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }


    /**
     * Style 0 selects the default toast colors, centered on screen.
     */
    public static void showCenteredToast(Context context, String msg,
                                         int toastType) {
        showStyledToast(context, msg, Gravity.CENTER, toastType, 0);
    }

    /**
     * Style 1 uses black on light gray, style 2 white on dark gray, and any other value the
     * toast_text_color and toast_bg colors. Styling and gravity need the toast's own view; getView
     * returns null for text toasts on newer Android, and then a plain toast shows with system
     * styling and placement. A view without a background or message TextView throws inside the
     * try, the error is logged, and the toast still shows.
     */
    public static void showStyledToast(Context context, String errmessage, int gravity, int toastType, int backgroundStyle) {
        Toast toast = Toast.makeText(context, errmessage, toastType);
        View toastView = toast.getView();
        if (toastView != null) {
            int toastMessageColor = 0;
            int toastBackGroundColor = 0;
            switch (backgroundStyle) {
                case 1:
                    toastMessageColor = context.getResources().getColor(R.color.black);
                    toastBackGroundColor = context.getResources().getColor(R.color.light_gray);
                    break;
                case 2:
                    toastMessageColor = context.getResources().getColor(R.color.white);
                    toastBackGroundColor = context.getResources().getColor(R.color.darkGrey);
                    break;
                default:
                    toastMessageColor = context.getResources().getColor(R.color.toast_text_color);
                    toastBackGroundColor = context.getResources().getColor(R.color.toast_bg);
                    break;

            }

            try {
                toastView.getBackground().setColorFilter(toastBackGroundColor,
                        PorterDuff.Mode.SRC_IN);
                TextView toastMessage = (TextView) toastView
                        .findViewById(android.R.id.message);
                toastMessage.setTextColor(toastMessageColor);
                toast.setGravity(gravity, 0, 0);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        toast.show();
    }


    /**
     * Splits on any character in delimeter, drops empty tokens, capitalizes each token's first
     * character and lowercases the rest in the US locale, then joins with single spaces:
     * ("hELLO__wORLD", "_") gives "Hello World". Null input returns null, and an exception while
     * building gives "".
     */
    public static String toTitleCaseWords(String input, String delimeter) {
        if (input != null) {
            StringTokenizer tokenizer = new StringTokenizer(input, delimeter);
            try {
                StringBuilder tempOut = new StringBuilder("");
                while (tokenizer.hasMoreElements()) {

                    String tempString = tokenizer.nextElement().toString();
                    tempOut.append(String.valueOf(tempString.charAt(0)).toUpperCase(Locale.US)
                            + tempString.substring(1, tempString.length()).toLowerCase(Locale.US) + " ");
                }

                return tempOut.toString().trim();

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return input;
    }

    /**
     * Puts "#@#" between items, never after the last one. An empty list gives "", a null item
     * appears as "null", and splitToList reverses the join.
     */
    public static String joinStrings(ArrayList<String> items) {

        if (items == null) {
            return null;
        }
        StringBuilder joinStr = new StringBuilder("");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                joinStr.append("#@#");
            }
            joinStr.append(items.get(i));
        }
        String joinedString = joinStr.toString();
        return joinedString;
    }

    /**
     * String.split drops trailing empty strings, so ["a", ""] joined as "a#@#" comes back as
     * ["a"], while "" comes back as a list holding one empty string. An item that itself contains
     * "#@#" comes back as several. '#' and '@' have no regex meaning, so the separator matches
     * literally.
     */
    public static ArrayList<String> splitToList(String string) {
        if (string == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        String[] array = string.split("#@#");
        for (String anArray : array) {
            list.add(anArray);
        }

        return list;
    }

    /**
     * (3, 5) calls nextInt(3), giving 0 to 2, then adds 3, so the result is 3, 4 or 5.
     * endInclusive must not be below startInclusive, or nextInt gets a non-positive bound and
     * throws. A new Random is made on each call.
     */
    public static int randomInRange(int startInclusive, int endInclusive) {
        return startInclusive + new Random().nextInt(endInclusive - startInclusive + 1);
    }

    /**
     * Upper-cases only the first character with the default locale and keeps the rest as is; an
     * empty string throws StringIndexOutOfBoundsException from substring(0, 1).
     */
    public static String capitalizeFirst(String value) {
        return value == null ? null : value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /**
     * Rejects null, blank text and the word null in any case and with any surrounding spaces, so "
     * NULL " counts as missing.
     */
    public static boolean isValidText(String text) {

        return !(text == null || text.trim().equalsIgnoreCase("") || text.trim().equalsIgnoreCase("null"));
    }

    /**
     * Zero, negative and NaN values give null. Below 1 it keeps two decimals (0.456 gives "0.46"),
     * from 1 to under 10 one decimal (3.14159 gives "3.1"), and from 10 up it rounds to a whole
     * number (12.6 gives "13"). Any comma is then turned into a dot.
     */
    public static String formatFloat(float value) {
        String result = null;
        if (value > 0) {
            try {
                if (value < 10) {
                    if (value < 1) {
                        result = String.format(Locale.ENGLISH, "%.2f", value);
                    } else {
                        result = String.format(Locale.ENGLISH, "%.1f", value);
                    }
                    result = String.valueOf(result);
                } else {
                    result = String.valueOf(Math.round(value));
                }
                result = result.replaceAll(",", ".");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * Truncates to whole seconds, splits them into hours, minutes and seconds, and keeps only the
     * non-zero parts. Seconds show only below one hour: 125 gives 2 minutes and 5 seconds, while
     * 3725 (1 h 2 min 5 s) drops the 5 seconds, and 0 gives "". Joining with single spaces and
     * trimming the ends never leaves a double space inside, because a seconds part appears only
     * when there are no hours.
     */
    public static String formatDuration(Context context, float seconds) {

        int tsec = (int) (seconds);
        int hh = tsec / 3600; //get hours
        int mm = (tsec % 3600) / 60; //get minutes
        int ss = (tsec % 3600) % 60;

        String hrs = "";
        if (hh > 0) {
            hrs = hh + " " + context.getString(R.string.hour_short);
        }
        String mnts = "";
        if (mm > 0) {
            mnts = mm + " " + context.getString(R.string.minute_short);
        }
        String sc = "";
        if (tsec < 3600) {
            //less than an hour (built in accuracy of seconds)
            if (ss > 0) {
                sc = ss + " " + context.getString(R.string.second_short);
            }
        }

        return (hrs + " " + mnts + " " + sc + " ").trim();
    }

    /**
     * True only when the permission is granted at the moment of the call; the result is not
     * cached, so later calls see any change the user makes.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context,
                permission)
                == PackageManager.PERMISSION_GRANTED;
    }

}
