package app.model;

/**
 * An app language: its name, locale code (e.g. "en"), the path part of its assets and database
 * ("english"), a detail text, its place in the language list, and whether it is a custom
 * language (one with ingredient tips).
 */
public class Language {
    private String name;
    private String locale;
    private String pathPart;
    private String detail;
    private int order;
    private boolean custom;

    public Language() {
    }

    public Language(String name, String locale, String pathPart, String detail, int order) {
        this(name, locale, pathPart, detail, order, false);
    }

    public Language(String name, String locale, String pathPart, String detail, int order, boolean custom) {
        this.name = name;
        this.locale = locale;
        this.pathPart = pathPart;
        this.detail = detail;
        this.order = order;
        this.custom = custom;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    public String getPathPart() {
        return pathPart;
    }

    public String getDetail() {
        return detail;
    }

    public int getOrder() {
        return order;
    }

    public boolean isCustom() {
        return custom;
    }
}
