/*
 * Holds a search request: a keyword, a list of ingredients and a list of key/value tags, using the
 * dto package's types. The lists are kept by reference, and all three fields stay null until set.
 */
package app.model;

import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;

import java.util.ArrayList;

public class SearchCriteria {
    private ArrayList<Ingredient> ingredients;
    private ArrayList<TagsKeyVal> tags;
    private String keyword;

    public ArrayList<Ingredient> getIngredients() {
        return ingredients;
    }

    public String getKeyword() {
        return keyword;
    }

    public ArrayList<TagsKeyVal> getTags() {
        return tags;
    }

    public void setIngredients(ArrayList<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTags(ArrayList<TagsKeyVal> tags) {
    	this.tags = tags;
    }

    public void setPage(int pageno) {
    }
}
