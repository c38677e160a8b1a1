package app.model;

/**
 * The recipe of the day: the recipe's id and name, the word-of-day column read, its value, the
 * message and the separator of the value's options. The id defaults to 0 and the strings to null
 * until set.
 */
public class LocalizedOption {
    private String columnValue;
    private String message;
    private String name;
    private String columnName;
    /**
     * The recipe id is stored as given. No ordering or uniqueness among options is enforced here.
     */
    private int recipeId;
    private String separator;

    public String getColumnValue() {
        return columnValue;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public String getSeparator() {
        return separator;
    }

    public void setColumnValue(String value) {
        this.columnValue = value;
    }

    public void setColumnName(String value) {
        this.columnName = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public void setExtra(String extra) {
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setRecipeId(int value) {
        this.recipeId = value;
    }

    public void setSeparator(String value) {
        this.separator = value;
    }
}
