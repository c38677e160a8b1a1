package app.model;

/**
 * A diet type with the user's choice on it. state is 0 (default), 1 (selected) or 2 (excluded);
 * priority orders selected types, and 0 or less filters the type out. In Room's type_of_diet
 * table state is the selection column and priority the count column.
 */
public class DietType {
    private int id;
    private String name;
    private int state;
    private int priority;

    public DietType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
