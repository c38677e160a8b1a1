/*
 * Mutable holder for a category's name, description and image path. Each stays null until its
 * setter is called, and no checks or conversions are applied.
 */
package app.model;

public class CategoryInfo {
    private String description;
    private String imagePath;
    private String name;

    public String getDescription()
    {
        return description;
    }
    public String getImagePath()
    {
        return imagePath;
    }
    public String getName()
    {
        return name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
    public void setName(String name)
    {
        this.name = name;
    }
}
