/*
 * Mutable record of a cookbook entry: identity (entityId, entityName, slug), text, timings,
 * nutrition, popularity counts and display flags, all set through plain setters. Only entityId and
 * published take part in equals and hashCode. Hash-based collections therefore treat two entries
 * with the same pair as one, even when every other field differs.
 */
package app.model;

public class CookbookEntry {
    private String slug;
    private String author;
    private String description;
    private int servings;
    private int prepTime;
    private int cookTime;
    private int rating;
    private String title;
    private String thumbnailPath;
    private String category;
    private String notes;
    private int calories;
    private int difficulty;
    /**
     * totalTime is stored as set and is not derived from prepTime and cookTime, so the three can
     * disagree.
     */
    private int totalTime;
    private String dateTime;
    private int entityId;
    private String entityName;
    private int likes;
    private int views;
    private String imageUrl;
    private String sourceUrl;
    private String language;
    /**
     * score is a float and rating an int; they are separate values, and neither is computed from
     * likes or views.
     */
    private float score;
    private boolean favorite;
    private boolean published;
    /**
     * modified starts false, and only setModified changes it; no other setter here flips it when
     * data changes.
     */
    private boolean modified = false;
    private boolean hidden;

    public boolean isFavorite() {
        return favorite;
    }

    public void setSlug(String value)
    {
        slug = value;
    }
    public void setAuthor(String value)
    {
        author = value;
    }
    public void setServings(int value)
    {
        servings = value;
    }
    public void setScore(float value)
    {
        score = value;
    }
    public void setTitle(String value)
    {
        title = value;
    }
    public void setImageUrl(String value)
    {
        imageUrl = value;
    }
    public void setLikes(int value)
    {
        likes = value;
    }
    public void setPublished(boolean value) {
        published = value;
    }
    public void setViews(int value)
    {
        views = value;
    }
    public void setSourceUrl(String value)
    {
        sourceUrl = value;
    }
    public void setModified(boolean value)
    {
        modified = value;
    }
    public void setLanguage(String value)
    {
        language = value;
    }
    public void setDateTime(String value)
    {
        dateTime = value;
    }
    public void setTotalTime(int value)
    {
        totalTime = value;
    }
    public void setDifficulty(int value)
    {
        difficulty = value;
    }
    public void setCalories(int value)
    {
        calories = value;
    }
    public void setNotes(String value)
    {
        notes = value;
    }
    public void setHidden(boolean value)
    {
        hidden = value;
    }
    public void setPrepTime(int value)
    {
        prepTime = value;
    }
    public void setThumbnailPath(String value)
    {
        thumbnailPath = value;
    }
    public void setCookTime(int value)
    {
        cookTime = value;
    }
    public void setEntityId(int value)
    {
        entityId = value;
    }
    public void setEntityName(String value)
    {
        entityName = value;
    }
    public void setRating(int value)
    {
        rating = value;
    }
    public void setFavorite(boolean value)
    {
        favorite = value;
    }
    public void setCategory(String value)
    {
        category = value;
    }
    public void setDescription(String value)
    {
        description = value;
    }

    public String getSlug()
    {
        return slug;
    }
    public String getAuthor()
    {
        return author;
    }
    public int getServings()
    {
        return servings;
    }
    public float getScore()
    {
        return score;
    }
    public String getTitle()
    {
        return title;
    }
    public String getImageUrl()
    {
        return imageUrl;
    }
    public int getLikes()
    {
        return likes;
    }
    public int getViews()
    {
        return views;
    }

    /**
     * Two entries are equal exactly when their entityId and published flag both match. For
     * example, id 7 published equals id 7 published with a different title, but not id 7
     * unpublished.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof CookbookEntry)) {
            return false;
        }
        CookbookEntry other = (CookbookEntry) obj;
        // Both fields must match; any other field, such as title or slug, is ignored.
        if(getEntityId() == other.getEntityId() && isPublished() == other.isPublished())
        {
            return getEntityId() == other.getEntityId();
        }
        return false;
    }

    /**
     * Uses the same two fields as equals, which keeps the pair consistent: id 7 gives 31*7+1 = 218
     * when published and 217 when not. Changing entityId or published while the entry is a HashSet
     * member or HashMap key leaves it stored under its old hash.
     */
    @Override
    public int hashCode() {
        return 31 * getEntityId() + (isPublished() ? 1 : 0);
    }

    public String getSourceUrl()
    {
        return sourceUrl;
    }
    public String getLanguage()
    {
        return language;
    }
    public String getDateTime()
    {
        return dateTime;
    }
    public int getTotalTime()
    {
        return totalTime;
    }
    public int getRating()
    {
        return rating;
    }
    public int getCalories()
    {
        return calories;
    }
    public String getNotes()
    {
        return notes;
    }
    public int getPrepTime()
    {
        return prepTime;
    }
    public String getThumbnailPath()
    {
        return thumbnailPath;
    }
    public int getCookTime()
    {
        return cookTime;
    }
    public int getEntityId()
    {
        return entityId;
    }
    public String getEntityName()
    {
        return entityName;
    }
    public int getDifficulty()
    {
        return difficulty;
    }
    public String getCategory()
    {
        return category;
    }
    public String getDescription()
    {
        return description;
    }
    public boolean isPublished()
    {
        return published;
    }
    public boolean isModified()
    {
        return modified;
    }
    public boolean isHidden()
    {
        return hidden;
    }
}
