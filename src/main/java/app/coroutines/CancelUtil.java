package app.coroutines;

import java.util.concurrent.CancellationException;

import jobs.Job;

/**
 * Thin static wrapper; both methods hand their arguments to CancelHelper unchanged, without
 * checks.
 */
public final class CancelUtil {
   public static final void cancelJob(Job job, CancellationException exception) {
      CancelHelper.cancelJob(job, exception);
   }

   // Variant taking a bitmask of the arguments left at their default values
   public static void cancelJobDefault(Job job, CancellationException exception, int defaultsMask, Object marker) {
      CancelHelper.cancelJobDefault(job, exception, defaultsMask, marker);
   }
}
