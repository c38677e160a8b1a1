/*
 * A key and a value string. The four-argument constructor keeps only key and value, and extra and
 * labelColor are not stored.
 */
package app.model;

public class KeyValuePair {
    private String key;
    private String value;

    public KeyValuePair() {
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public KeyValuePair(int extra, String key, int labelColor, String value) {
        this.key = key;
        this.value = value;
    }
}
