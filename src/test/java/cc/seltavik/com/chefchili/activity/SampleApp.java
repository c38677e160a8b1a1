package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.room.RoomDatabase;

import app.base.CentralizedActivity;
import cc.seltavik.com.chefchili.Workers;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.database.UserDatabase;
import cc.seltavik.com.chefchili.utils.LaunchState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app as the splash and home screens leave it: the shipped sample database extracted into
 * filesDir and loaded into Room, and the process marked as started through the splash.
 */
final class SampleApp {

    private SampleApp() {
    }

    static void install(Context context) throws Exception {
        // Statics that outlive a test's application: the cached preferences, the Room tables.
        clearStatic(GlobalApplication.class, "preferences");
        clearStatic(CentralizedActivity.class, "prefs");
        clearStatic(CentralizedActivity.class, "prefsEditor");
        clearStatic(CentralizedActivity.class, "firebaseLoginCache");
        GlobalApplication.clearCachedPreferences();
        GlobalApplication.resetKetoState();
        clearRoom();
        UserDatabase.resetInstance();
        copy(context.getAssets().open("user.db"), new File(context.getFilesDir(), "user.db"));
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("english/chefchili.zip"))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                copy(new FilterInputStream(zip) {
                    @Override
                    public void close() {
                    }
                }, new File(context.getFilesDir(), entry.getName()));
            }
        }
        AppDatabase.reset();
        background(() -> {
            AppDatabase.getInstance(context).refreshAll(false, "Others");
            return null;
        });
        LaunchState.mode = 1;
        // as the home screen leaves it
        CentralizedActivity.slotMaps = new ArrayList<>();
    }

    /**
     * Runs the main looper, its clock moving on for animations and delays, while worker threads
     * finish their part, until the condition holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As await, in shorter steps, failing the test when the condition still does not hold. */
    static void awaitTrue(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** As await, for a condition that reads Room, which refuses the main thread. */
    static void awaitRoom(Callable<Boolean> condition) throws InterruptedException {
        await(() -> {
            try {
                return background(condition);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Room refuses the main thread. */
    static <T> T background(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Room's tables outlive the test too, so each test leaves them empty for the next class. */
    static void clearRoom() throws Exception {
        RoomDatabase room = (RoomDatabase) field(GlobalApplication.class, "recipeDatabase").get(null);
        background(() -> {
            room.clearAllTables();
            return null;
        });
    }

    /** Lets the screen and its worker threads finish what a tap started. */
    static void settle() throws InterruptedException {
        for (int i = 0, quiet = 0; (i < 50 || quiet < 5) && i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            quiet = Workers.busy() ? 0 : quiet + 1;
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        field(type, name).set(null, null);
    }

    private static void copy(InputStream in, File file) throws Exception {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
