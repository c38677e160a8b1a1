/*
 * Holds an application's id, name and Android and iOS package ids, all set by the constructor, and
 * exposes them only as a string-keyed map.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    private String applicationId;
    private String applicationName;
    private String androidPackageId;
    private String iosPackageId;
    public AppConfig(String applicationId,
                     String applicationName,
                     String androidPackageId, String iosPackageId
    ) {
        this.applicationId = applicationId;
        this.applicationName = applicationName;
        this.androidPackageId = androidPackageId;
        this.iosPackageId = iosPackageId;
    }

    /**
     * Builds a new HashMap on each call, so callers may change the result freely. Null fields
     * appear as null values rather than being left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object >map = new HashMap<String, Object>();
        map.put("application_id", applicationId);
        map.put("application_name", applicationName);
        map.put("android_package_id", androidPackageId);
        map.put("ios_package_id", iosPackageId);

        return map;
    }

}
