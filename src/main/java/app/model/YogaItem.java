/*
 * Carries a yoga type, a pose, or both, depending on which of the three constructors is used; any
 * field a constructor does not set stays null or 0.
 */
package app.model;

/**
 * A yoga pose (yoga: id, name, description, youtube_url) and the type it is listed under
 * (yoga_type: type_name, activity_id, activity_name). A yoga type row fills only the type part.
 */
public class YogaItem {
    private int id;
    private String typeName;
    private int activityId;
    private String activityName;
    private String name;
    private String description;
    private String youtubeUrl;

    public YogaItem(int id, String typeName, int activityId, String activityName) {
        this.id = id;
        this.typeName = typeName;
        this.activityId = activityId;
        this.activityName = activityName;
    }

    /**
     * Chains to the type-only constructor, then adds the pose fields, so an item built this way
     * has every field filled.
     */
    public YogaItem(int id, String typeName, int activityId, String activityName, String name,
                    String description, String youtubeUrl) {
        this(id, typeName, activityId, activityName);
        this.name = name;
        this.description = description;
        this.youtubeUrl = youtubeUrl;
    }

    /**
     * Pose-only: typeName and activityName stay null and activityId stays 0, so reading the type
     * part of such an item returns those defaults.
     */
    public YogaItem(int id, String name, String description, String youtubeUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.youtubeUrl = youtubeUrl;
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }
}
