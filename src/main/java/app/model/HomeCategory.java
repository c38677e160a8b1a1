package app.model;

/**
 * A home screen category from home_category: its localized name (the title), its English name
 * (the type) and the table it lists.
 */
public class HomeCategory {
    private int categoryId;
    private String title;
    private String tableName;
    private String type;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
