package app.language;

import java.util.HashMap;
import java.util.Map;

import app.model.Language;

/**
 * The languages the app offers, keyed by path part. English ships with the app; the others are
 * downloaded as the dynamic module that moduleNames gives for their path part.
 */
public final class LanguageRegistry {
    public static final Map<String, Language> languages = new HashMap<>();
    public static final Map<String, String> moduleNames = new HashMap<>();

    static {
        languages.put("english", new Language("English", "en", "english", "English", 0, "en-US", true));
        languages.put("spanish", new Language("Spanish", "es", "spanish", "Español", 0, "es-ES", false));
        moduleNames.put("spanish", "languagespanish");
    }

    private LanguageRegistry() {
    }
}
