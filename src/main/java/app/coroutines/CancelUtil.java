package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/**
 * Thin static wrapper; both methods hand their arguments to kotlinx Job.cancel, without
 * checks.
 */
public final class CancelUtil {
   public static final void cancelJob(Job job, CancellationException exception) {
      job.cancel(exception);
   }

   // Variant taking a bitmask of the arguments left at their default values (bit 1: no exception)
   public static void cancelJobDefault(Job job, CancellationException exception, int defaultsMask, Object marker) {
      job.cancel((defaultsMask & 1) != 0 ? null : exception);
   }
}
