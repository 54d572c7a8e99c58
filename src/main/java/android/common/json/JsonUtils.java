/*
 * Parses JSON text into a JSONObject; malformed text throws JSONException.
 */
package android.common.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject toJsonObject(String text) throws JSONException {
        return new JSONObject(text);
    }
}
