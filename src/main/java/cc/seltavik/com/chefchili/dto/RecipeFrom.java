/*
 * Describes a recipe list's source and narrowing filters. Only the Builder creates instances in
 * code, and the fields are final once built. from is required by the Builder constructor, while
 * ids and filters are optional and may stay null. The object travels as a Parcelable with its
 * lists and maps written as Serializable.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Where a recipe list comes from ("AllRecipes", "EduBank", "fromsearch", ...) and what narrows it:
 * recipe ids, and column filters that a recipe must match (include) or must not match (exclude).
 * Handed to the list screen as a Parcelable.
 */
public class RecipeFrom implements Parcelable {
    private final String from;
    private final ArrayList<Integer> recipeIds;
    private final HashMap<String, String> includeFilters;
    private final HashMap<String, String> excludeFilters;

    private RecipeFrom(Builder builder) {
        from = builder.from;
        // The builder's list and map are assigned, not copied, so later changes to them show
        // through this object.
        recipeIds = builder.recipeIds;
        includeFilters = builder.filters;
        // The Builder has no exclude setter, so objects it builds carry null here, and so do their
        // parceled copies.
        excludeFilters = null;
    }

    @SuppressWarnings("unchecked")
    protected RecipeFrom(Parcel in) {
        from = in.readString();
        // The list and maps come back through readSerializable, in the order writeToParcel writes
        // them; null fields come back as null.
        recipeIds = (ArrayList<Integer>) in.readSerializable();
        includeFilters = (HashMap<String, String>) in.readSerializable();
        excludeFilters = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<RecipeFrom> CREATOR = new Creator<RecipeFrom>() {
        @Override
        public RecipeFrom createFromParcel(Parcel in) {
            return new RecipeFrom(in);
        }

        @Override
        public RecipeFrom[] newArray(int size) {
            return new RecipeFrom[size];
        }
    };

    public String getFrom() {
        return from;
    }

    public ArrayList<Integer> getRecipeIds() {
        return recipeIds;
    }

    public HashMap<String, String> getIncludeFilters() {
        return includeFilters;
    }

    public HashMap<String, String> getExcludeFilters() {
        return excludeFilters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeSerializable(recipeIds);
        dest.writeSerializable(includeFilters);
        dest.writeSerializable(excludeFilters);
    }

    public static class Builder {
        private final String from;
        private ArrayList<Integer> recipeIds;
        private HashMap<String, String> filters;

        public Builder(String from) {
            this.from = from;
        }

        /**
         * Returns the builder for chaining; null is accepted and kept.
         */
        public Builder setRecipeIds(ArrayList<Integer> recipeIds) {
            this.recipeIds = recipeIds;
            return this;
        }

        public Builder setFilters(HashMap<String, String> filters) {
            this.filters = filters;
            return this;
        }

        public RecipeFrom build() {
            return new RecipeFrom(this);
        }
    }
}
