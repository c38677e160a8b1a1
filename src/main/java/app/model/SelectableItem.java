/*
 * A name paired with a selection flag; the name is fixed by the constructor, and only the flag can
 * change. The index argument is not stored. Both fields are package-private, so same-package code
 * can change them directly.
 */
package app.model;

public class SelectableItem {
    String name;
    boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SelectableItem(int index, String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
