package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavivan.bind.Book;
import com.quavivan.bind.html.activity.HtmlActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route table (route code to activity class name) and helpers that start an activity with String
 * extras given as key, value, key, value...
 */
public class ActivityRegistry {
    /**
     * Static and unsynchronized; a route code registered again is overwritten by the last register
     * call.
     */
    public static HashMap<String, String> routes = new HashMap<>();

    /**
     * Copies the entries; later changes to the given map are not seen.
     */
    public static void register(HashMap<String, String> map) {
        routes.putAll(map);
    }

    public static void open(String className, String... keyValues) {
        startActivityWithExtras(className, keyValues);
    }

    /**
     * Starts from the application context, so the activity gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivityWithExtras(String className, String... keyValues) {
        Context context = Book.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(context, className);
        // Stops before length - 1, so a trailing key without a value is dropped; for example, 5
        // strings give 2 extras.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        // Starting from a non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a link such as lsbooks://navigation?type=1&content={"target_id":"2"}: the activity
     * registered for type, with the pairs of the content JSON as String extras. A type without an
     * activity (unknown, or "12") opens nothing.
     */
    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        // A missing type parameter looks up a null key, which HashMap answers with null, so
        // nothing opens.
        String className = routes.get(uri.getQueryParameter("type"));
        if (TextUtils.isEmpty(className)) {
            return;
        }
        List<String> keyValues = new ArrayList<>();
        String content = uri.getQueryParameter("content");
        if (!TextUtils.isEmpty(content)) {
            // content must be a JSON object; an array or malformed text throws here and nothing is
            // started.
            JsonObject json = JsonParser.parseString(content).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                keyValues.add(entry.getKey());
                // A string value keeps its raw text, so {"target_id":"2"} gives target_id=2;
                // nested objects and arrays are passed as JSON text.
                keyValues.add(value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        startActivityWithExtras(className, keyValues.toArray(new String[0]));
    }

    /**
     * A web url opens HtmlActivity with title, otherwise jumpUrl is opened as an in-app link; with
     * both empty nothing opens.
     */
    public static void openLink(String url, String jumpUrl, String title) {
        if (!TextUtils.isEmpty(url)) {
            // title may be null, and the extra is then put as null.
            startActivityWithExtras(HtmlActivity.class.getCanonicalName(), "url", url, "title", title);
        } else if (!TextUtils.isEmpty(jumpUrl)) {
            openUrl(jumpUrl);
        }
    }
}
