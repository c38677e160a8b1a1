/*
 * Holds one activity entry: name, key, category, calories burned, duration and a date string, all
 * settable after construction. Equality and hash code depend only on key, so two items with the
 * same key but different names or numbers count as the same item in sets, maps and list lookups. A
 * null key equals only another null key. toString returns the name.
 */
package app.dailyactivity;

public class ActivityItem {

    private String name;
    private String key;
    private float calories;
    private String category;
    private float duration;
    /**
     * A time-of-day string that the adapters parse with the pattern HH:mm:ss, e.g. "14:05:00". No
     * constructor fills it, so it stays null until setDate is called.
     */
    private String date;

    public ActivityItem(){}

    public ActivityItem(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public ActivityItem(String name, String key, String category, float calories, float duration) {
        this.name = name;
        this.key = key;
        this.category = category;
        this.calories = calories;
        this.duration = duration;
        String caloriesKey = key + "_calories";
        String durationKey = key + "_duration";
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public float getCalories() {
        return calories;
    }

    public String getCategory() {
        return category;
    }

    public float getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ActivityItem) {
            ActivityItem other = (ActivityItem) obj;
            return key == null? other.key == null : key.equals(other.key);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: the same key gives the same hash, and a null key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changing the key changes equality and the hash code, so an item already stored in a HashSet
     * or HashMap can no longer be found there.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The name: what ArrayAdapter's filter matches typed text against, and what a picked
     * suggestion puts in the text box.
     */
    @Override
    public String toString() {
        return name;
    }
}
