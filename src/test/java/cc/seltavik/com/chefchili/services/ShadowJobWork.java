package cc.seltavik.com.chefchili.services;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: keeps the work that a JobIntentService is given (Robolectric's job scheduler drops
 * it) and runs it as the system would, on a worker thread of a created service.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Object[]> queued = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (queued) {
            queued.add(new Object[]{job, work});
        }
        return super.enqueue(job, work);
    }

    /** Runs each queued work item in its service, in order, and returns once all have returned. */
    public static void runQueued() throws Exception {
        List<Object[]> work;
        synchronized (queued) {
            work = new ArrayList<>(queued);
            queued.clear();
        }
        for (Object[] job : work) {
            Intent intent = ((JobWorkItem) job[1]).getIntent();
            Class<? extends Service> type = Class.forName(((JobInfo) job[0]).getService().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().get();
            Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            Future<Object> handled = Executors.newSingleThreadExecutor().submit(() -> handle.invoke(service, intent));
            // a job that waits for what it posted to the main thread gets the main looper run
            while (true) {
                try {
                    handled.get(50, TimeUnit.MILLISECONDS);
                    break;
                } catch (TimeoutException e) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                }
            }
        }
    }
}
