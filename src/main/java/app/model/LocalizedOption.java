package app.model;

/**
 * Plain option holder. The sequence defaults to 0 and the strings to null until set.
 */
public class LocalizedOption {
    private String imageUrl;
    private String code;
    private String name;
    private String label;
    /**
     * The sequence is stored as given. No ordering or uniqueness among options is enforced here.
     */
    private int sequence;
    private String summary;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSummary() {
        return summary;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setExtra(String extra) {
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setSequence(int sequenc) {
        this.sequence = sequenc;
    }

    public void setSummary(String value) {
        this.summary = value;
    }
}
