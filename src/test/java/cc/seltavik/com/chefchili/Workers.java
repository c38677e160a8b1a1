package cc.seltavik.com.chefchili;

/** The app's worker threads (its executors, Room's and AsyncTask's pools) as the tests wait on them. */
public final class Workers {

    private Workers() {
    }

    /** Whether one of them is still running a task rather than waiting for the next. */
    public static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            boolean worker = name.startsWith("pool-") || name.startsWith("arch_disk_io") || name.startsWith("AsyncTask");
            Thread.State state = thread.getState();
            if (worker && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }
}
