/*
 * Mutable description of an entity and the app it belongs to: entity id, table name, display name
 * and image, app id and name. The setters fill these fields, and toMap exports them.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class EntityInfo {
    private int entityId;
    private String entityTableName;
    private String entityName;
    private String entityImage;
    private String appId;
    private String appName;

    public void setAppId(String value)
    {
        appId = value;
    }

    public void setAppName(String value)
    {
        appName = value;
    }

    public void setEntityId(int value)
    {
        entityId = value;
    }
    public void setEntityImage(String value)
    {
        entityImage = value;
    }
    public void setEntityName(String value)
    {
        entityName = value;
    }
    public void setEntityTableName(String value)
    {
        entityTableName = value;
    }

    /**
     * Puts all six fields under snake_case keys in a new HashMap. entityId is boxed to an Integer,
     * and unset strings appear as null values.
     */
    public Map<String, Object> toMap() {
        Map<String, Object >map = new HashMap<String, Object>();
        map.put("entity_id", entityId);
        map.put("entity_table_name", entityTableName);
        map.put("entity_name", entityName);
        map.put("entity_image", entityImage);
        map.put("app_id", appId);
        map.put("app_name", appName);
        return map;
    }

}
