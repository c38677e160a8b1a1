package app.model;

/**
 * One row of Room's frequent_activities table: how often the user logged an activity.
 */
public class FrequentActivity {
    private final String activity;
    private final int count;

    public FrequentActivity(String activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    public String getActivity() {
        return activity;
    }

    public int getCount() {
        return count;
    }
}
