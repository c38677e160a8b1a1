package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One photo or video record of a user's media chain, and its text form. A record is a map with
 * the keys id, url, mediaTimestamp, upVote, downVote and approveStatus; video records also carry
 * deviceLang and appLang. The text form is the record as a JSON object, so it never holds the
 * "#@@#" separator of the chain unless a value does.
 */
public class MediaDataUtils {
    private static final String[] PHOTO_KEYS = {"id", "url", "mediaTimestamp", "upVote", "downVote", "approveStatus"};
    private static final String[] VIDEO_KEYS = {"deviceLang", "appLang"};

    private final int id;
    private final String url;
    private final int upVote;
    private final int downVote;
    private final int approveStatus;
    private final long mediaTimestamp;
    private String deviceLang;
    private String appLang;

    public MediaDataUtils(int id, String url, int upVote, int downVote, int approveStatus, long mediaTimestamp) {
        this.id = id;
        this.url = url;
        this.upVote = upVote;
        this.downVote = downVote;
        this.approveStatus = approveStatus;
        this.mediaTimestamp = mediaTimestamp;
    }

    public MediaDataUtils(int id, String url, int upVote, int downVote, int approveStatus, long mediaTimestamp,
                          String deviceLang, String appLang) {
        this(id, url, upVote, downVote, approveStatus, mediaTimestamp);
        this.deviceLang = deviceLang;
        this.appLang = appLang;
    }

    public static Map<String, Object> toMap(MediaDataUtils media, boolean isPhoto) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", media.id);
        map.put("url", media.url);
        map.put("mediaTimestamp", media.mediaTimestamp);
        map.put("upVote", media.upVote);
        map.put("downVote", media.downVote);
        map.put("approveStatus", media.approveStatus);
        if (!isPhoto) {
            map.put("deviceLang", media.deviceLang);
            map.put("appLang", media.appLang);
        }
        return map;
    }

    public static String toText(MediaDataUtils media, boolean isPhoto) {
        return serialize(toMap(media, isPhoto), isPhoto);
    }

    /**
     * Writes the record's keys (the language keys for videos only) as a JSON object.
     */
    public static String serialize(Map<String, Object> media, boolean isPhoto) {
        JSONObject json = new JSONObject();
        try {
            for (String key : PHOTO_KEYS) {
                json.put(key, media.get(key));
            }
            if (!isPhoto) {
                for (String key : VIDEO_KEYS) {
                    json.put(key, media.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Reads a record written by serialize. Text that is not a record gives an empty map.
     */
    public static Map<String, Object> parse(String mediaText) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(mediaText);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return map;
    }
}
