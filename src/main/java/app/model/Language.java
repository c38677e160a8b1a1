package app.model;

/**
 * A language the app can be shown in. pathPart names its database package ("english"), locale is
 * its language code ("en") and order its place in the selection list (1 = the device language).
 */
public class Language {
    private String name;
    private String locale;
    private String pathPart;
    private String detail;
    private int order;
    private String speechLocale;
    private boolean custom;

    public Language() {
    }

    public Language(String name, String locale, String pathPart, String detail, int order) {
        this(name, locale, pathPart, detail, order, locale, false);
    }

    public Language(String name, String locale, String pathPart, String detail, int order,
                    String speechLocale, boolean custom) {
        this.name = name;
        this.locale = locale;
        this.pathPart = pathPart;
        this.detail = detail;
        this.order = order;
        this.speechLocale = speechLocale;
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

    public String getSpeechLocale() {
        return speechLocale;
    }

    public boolean isCustom() {
        return custom;
    }
}
