/*
 * Holds one recipe ingredient and carries it between components as a Parcelable. The
 * eight-argument constructor fills the recipe-side fields, while the base-ingredient fields and
 * the shopping flag come only through setters. The Parcel constructor and writeToParcel move the
 * same thirteen values in the same order.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ingredient of a recipe. From a recipe's ingredients column ("quantity|image|name|unit|amount")
 * it holds the ingredient name, the quantity text and unit shown to the user, the image name and
 * the amount in grams that nutrition is scaled by. The base ingredient fields (id, name, type,
 * sub-type, richness) come from base_ingredient. inShoppingList tells whether the ingredient is
 * on the recipe's shopping list.
 */
public class Ingredient implements Parcelable {
    private int ingredientId;
    private String name;
    private String unit;
    private String quantity;
    private String imageName;
    private String note;
    private int baseIngredientId;
    /**
     * Kept as a float, so fractional gram amounts survive parceling.
     */
    private float amount;
    private String baseIngredientName;
    private String type;
    private String subType;
    private String richValue;
    private boolean inShoppingList;

    /**
     * Leaves every field at its default: 0, null or false.
     */
    public Ingredient() {
    }

    /**
     * Leaves baseIngredientName, type, subType, richValue and inShoppingList unset (null or false)
     * for the setters to fill later.
     */
    public Ingredient(int ingredientId, String name, String unit, String quantity, String imageName, String note,
                      int baseIngredientId, float amount) {
        this.ingredientId = ingredientId;
        this.name = name;
        this.unit = unit;
        this.quantity = quantity;
        this.imageName = imageName;
        this.note = note;
        this.baseIngredientId = baseIngredientId;
        this.amount = amount;
    }

    /**
     * Must read in exactly the order writeToParcel writes. A change on one side shifts every later
     * field; for example, an int read where a string was written misreads the rest.
     */
    protected Ingredient(Parcel in) {
        ingredientId = in.readInt();
        name = in.readString();
        unit = in.readString();
        quantity = in.readString();
        imageName = in.readString();
        note = in.readString();
        baseIngredientId = in.readInt();
        amount = in.readFloat();
        baseIngredientName = in.readString();
        type = in.readString();
        subType = in.readString();
        richValue = in.readString();
        // The boolean travels as a byte; any nonzero value reads back as true.
        inShoppingList = in.readByte() != 0;
    }

    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>() {
        @Override
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

        @Override
        public Ingredient[] newArray(int size) {
            return new Ingredient[size];
        }
    };

    public void setIngredientId(int ingredientId) {
        this.ingredientId = ingredientId;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getImageName() {
        return imageName;
    }

    public String getNote() {
        return note;
    }

    public int getBaseIngredientId() {
        return baseIngredientId;
    }

    public void setBaseIngredientId(int baseIngredientId) {
        this.baseIngredientId = baseIngredientId;
    }

    public float getAmount() {
        return amount;
    }

    public String getBaseIngredientName() {
        return baseIngredientName;
    }

    public void setBaseIngredientName(String baseIngredientName) {
        this.baseIngredientName = baseIngredientName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getRichValue() {
        return richValue;
    }

    public void setRichValue(String richValue) {
        this.richValue = richValue;
    }

    public boolean isInShoppingList() {
        return inShoppingList;
    }

    public void setInShoppingList(boolean inShoppingList) {
        this.inShoppingList = inShoppingList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads; add new fields to both ends together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ingredientId);
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeString(quantity);
        dest.writeString(imageName);
        dest.writeString(note);
        dest.writeInt(baseIngredientId);
        dest.writeFloat(amount);
        dest.writeString(baseIngredientName);
        dest.writeString(type);
        dest.writeString(subType);
        dest.writeString(richValue);
        // True is written as 1 and false as 0.
        dest.writeByte((byte) (inShoppingList ? 1 : 0));
    }
}
