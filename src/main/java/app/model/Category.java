package app.model;

/** A news category: one tab of the main screen. */
public class Category {
    public String id;
    public String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
