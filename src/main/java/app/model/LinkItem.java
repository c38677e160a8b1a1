/*
 * Mutable link with a label, URL and integer priority. The three-argument constructor sets all
 * three, and the no-arg one leaves the strings null and the priority 0. Nothing here orders items
 * by priority.
 */
package app.model;

public class LinkItem {
    private int priority;
    private String label;
    private String url;
    public String getUrl()
    {
        return url;
    }

    public int getPriority() {
        return priority;
    }

    public String getLabel() {
        return label;
    }
    public void setUrl(String value)
    {
        url = value;
    }
    public void setPriority(int priority)
    {
        this.priority = priority;
    }
    public void setLabel(String value)
    {
        label = value;
    }

    public LinkItem() {
    }

    public LinkItem(int priority, String label, String url) {
        this.priority = priority;
        this.label = label;
        this.url = url;
    }
}
