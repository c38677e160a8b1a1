package cc.seltavik.com.chefchili.dto;

import java.util.List;

/**
 * The tags of one category column of a recipe: the column (key), the category's title and the
 * tag values.
 */
public class TagsKeyVal {
    private List<String> values;
    private String key;
    private String title;

    public TagsKeyVal() {
    }

    public TagsKeyVal(List<String> values, String key, String title) {
        this.values = values;
        this.key = key;
        this.title = title;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
