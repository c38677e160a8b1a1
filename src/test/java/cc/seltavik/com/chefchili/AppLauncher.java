package cc.seltavik.com.chefchili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the app in its host, Robolectric, as Android would: the launcher activity that
 * AndroidManifest.xml names, inside the manifest's Application, then each activity that the
 * running one starts, until a screen starts nothing more and waits for the user. It taps nothing.
 * Each screen's name is printed and its picture (with a dialog it shows, if any) saved as
 * target/screens/NN-Name.png. Not a test: run it with {@code mvn -B test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private static final int WIDTH = 480, HEIGHT = 800;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        ActivityController<Activity> previous = null;
        for (int screen = 1; intent != null; screen++) {
            if (previous != null) {
                previous.pause().stop();
                if (previous.get().isFinishing()) previous.destroy();
            }
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Dialog before = ShadowDialog.getLatestDialog();
            ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
            intent = settle(app);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == before || !dialog.isShowing()) dialog = null;
            System.out.println("Screen " + screen + ": " + type.getName() + (dialog != null ? " with a dialog" : "")
                    + (intent == null ? " (waits for the user)" : ""));
            save(controller.get(), dialog, new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName())));
            previous = controller;
        }
    }

    /**
     * Runs the main thread's and the background tasks until the screen starts another activity,
     * or until nothing has been left to run for a while.
     */
    private static Intent settle(Application app) throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void save(Activity activity, Dialog dialog, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(activity.getWindow().getDecorView(), canvas, View.MeasureSpec.EXACTLY);
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
            canvas.translate(0, (HEIGHT - decor.getMeasuredHeight()) / 2f);
            draw(decor, canvas, View.MeasureSpec.AT_MOST);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View view, Canvas canvas, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, heightMode));
        view.layout(0, 0, WIDTH, view.getMeasuredHeight());
        view.draw(canvas);
    }
}
