/*
 * Static helper that reads a Configuration's locale list through AndroidX, so callers need no
 * API-level check; it cannot be instantiated.
 */
package app.compat;

import android.content.res.Configuration;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

public final class LocaleCompat {
    private LocaleCompat() {
    }

    /**
     * The configuration's locales, the preferred one first.
     */
    public static LocaleListCompat getLocales(Configuration configuration) {
        return ConfigurationCompat.getLocales(configuration);
    }
}
