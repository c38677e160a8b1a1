package cc.seltavik.com.chefchili.health;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import cc.seltavik.com.chefchili.Workers;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.LaunchState;

/**
 * What the health, yoga and tips tests share: the state the splash screen leaves, the shipped
 * sample database in place, a signed-in user, and waiting for the main thread and the app's
 * background tasks.
 */
public final class HealthTestSupport {

    private HealthTestSupport() {
    }

    /** As after the splash screen, with preferences from a fresh install. */
    public static SharedPreferences start(Context context) {
        LaunchState.mode = 1;
        GlobalApplication.resetAllStaticKeys();
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        prefs.edit().clear().commit();
        return prefs;
    }

    /** The sample database where the app extracts it (files dir), opened afresh. */
    public static void installSampleDatabase(Context context) throws Exception {
        copy(context.getAssets().open("user.db"), new File(context.getFilesDir(), "user.db"));
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("english/chefchili.zip"))) {
            zip.getNextEntry();
            copy(zip, new File(context.getFilesDir(), "chefchili.db"));
        }
        AppDatabase.reset();
    }

    private static void copy(InputStream in, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** A new email account, signed in; its uid. */
    public static String signIn(String name) {
        FirebaseAuth.getInstance().signOut();
        String email = name + System.nanoTime() + "@example.com";
        return FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1")
                .getResult().getUser().getUid();
    }

    /** Runs the main thread (animations included) and the AsyncTask pool until both are quiet. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || Workers.busy();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A finger's tap on the middle of the view, once the user has scrolled it into sight: the view
     * must have a size inside the window, and the tap reaches whatever the window holds at that
     * point, so a label outside its clickable row is not tapped.
     */
    public static void touch(View view) {
        View window = view.getRootView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(done.getAsBoolean());
    }
}
