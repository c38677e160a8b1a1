/*
 * A name with an integer quantity, set only by the constructors. The no-arg constructor leaves the
 * name null and the quantity 0, and the other takes the quantity before the name.
 */
package app.model;

public class IngredientQuantity {
    private String name;
    private int quantity;

    public IngredientQuantity() {
    }

    public int getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
    }

    public IngredientQuantity(int quantity, String name) {
        this.name = name;
        this.quantity = quantity;
    }
}
