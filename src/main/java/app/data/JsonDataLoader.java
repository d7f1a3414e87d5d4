/*
 * Loads bundled JSON assets and stored configuration strings and turns them into entity objects
 * with Gson. Most loaders read an asset through readAssetText, unwrap a ResultInfo envelope and
 * return either its data or the list inside a ResultList. The config, task and task-config loaders
 * take their text from loadConfigData instead. Every method is static and reaches resources
 * through the context from Book.getInstance(), so that object must be ready before any call.
 * isLocked stands apart and only reads a boolean flag from KeyValueStore.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivan.bind.Book;
import com.quavivan.bind.app.entity.App;
import com.quavivan.bind.app.entity.AppRecommend;
import com.quavivan.bind.books.entity.BookChapterData;
import com.quavivan.bind.books.entity.BookData;
import com.quavivan.bind.books.entity.BookInfo;
import com.quavivan.bind.cartoons.entity.CartoonDetailsData;
import com.quavivan.bind.main.entity.AppConfig;
import com.quavivan.bind.task.bean.TaskConfig;
import com.quavivan.bind.task.bean.TaskData;
import com.quavivan.bind.user.entity.ResultInfo;
import com.quavivan.bind.user.entity.ResultList;

import app.util.KeyValueStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

public class JsonDataLoader {

    public static List<BookInfo> loadBookChanged() {
        String json = readAssetText("bookChanged.json");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
        // the nested ResultInfo, ResultList and BookInfo objects rather than untyped maps.
        Type type = new TypeToken<ResultInfo<ResultList<BookInfo>>>() {
        }.getType();

        ResultInfo<ResultList<BookInfo>> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData().getList();
    }

    /**
     * Same envelope and list unwrapping as loadBookChanged, read from a different asset.
     */
    public static List<BookInfo> loadBookMore() {
        String json = readAssetText("bookMore.json");
        Gson gson = new Gson();
        Type type = new TypeToken<ResultInfo<ResultList<BookInfo>>>() {
        }.getType();

        ResultInfo<ResultList<BookInfo>> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData().getList();
    }

    public static List<AppRecommend> loadIndexRecommend() {
        String json = readAssetText("indexRecommend.json");
        Gson gson = new Gson();
        Type type = new TypeToken<ResultInfo<ResultList<AppRecommend>>>() {
        }.getType();

        ResultInfo<ResultList<AppRecommend>> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData().getList();
    }

    /**
     * Reads the whole asset as raw bytes, sizing the buffer from available(), and decodes them as
     * UTF-8. If opening or reading throws, the stack trace is printed and null is returned.
     */
    public static String readAssetBytes(String assetName) {
        try {
            InputStream inputStream = Book.getInstance().getContext().getAssets().open(assetName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, Charset.forName("UTF-8"));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the asset line by line and joins the lines with no separator, so line breaks are
     * dropped from the returned text. Returns null if opening or reading throws.
     */
    public static String readAssetText(String assetName) {
        Context context = Book.getInstance().getContext();
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            InputStream is = context.getAssets().open(assetName);
            inputStreamReader = new InputStreamReader(is);
            reader = new BufferedReader(inputStreamReader);
            String line;
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            reader.close();
            inputStreamReader.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, close each wrapper that was created before the exception; an error while
            // closing is only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }
        return null;
    }

    public static BookData loadBookIndex() {
        String json = readAssetText("bookIndex.json");
        Gson gson = new Gson();
        // Single-object envelope: the data field is the BookData itself, with no list inside.
        Type type = new TypeToken<ResultInfo<BookData>>() {
        }.getType();

        ResultInfo<BookData> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData();
    }

    public static AppConfig loadAppConfig() {
        // The text comes from loadConfigData under the name "config", not from an asset.
        String json = loadConfigData("config");
        Gson gson = new Gson();
        Type type = new TypeToken<ResultInfo<AppConfig>>() {
        }.getType();

        ResultInfo<AppConfig> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData();
    }

    public static CartoonDetailsData loadCartoonDetails() {
        String json = readAssetText("details.json");
        Gson gson = new Gson();
        Type type = new TypeToken<ResultInfo<CartoonDetailsData>>() {
        }.getType();

        ResultInfo<CartoonDetailsData> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData();
    }

    /**
     * Works like the other single-object loaders, but the caller chooses which asset holds the
     * chapter.
     */
    public static BookChapterData loadBookChapter(String assetName) {
        String json = readAssetText(assetName);
        Gson gson = new Gson();
        Type type = new TypeToken<ResultInfo<BookChapterData>>() {
        }.getType();

        ResultInfo<BookChapterData> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData();
    }

    // Reads a value from the native data store and decodes it from Base64 when present.
    public static String loadConfigData(String name) {
        String result = com.android.ndk.Book.data(Book.getInstance().getContext(), name);
        // A null or empty result is returned as is; otherwise the decoded bytes become a String in
        // the default charset.
        return TextUtils.isEmpty(result) ? result : new String(Base64.decode(result, Base64.DEFAULT));
    }

    public static List<App> loadRecommendApps(String position) {
        String fileName;
        // Only "2" selects the second file; "1" and any other value fall through to
        // recommend1.json.
        switch (position) {
            case "1":
            default:
                fileName = "recommend1.json";
                break;
            case "2":
                fileName = "recommend2.json";
                break;
        }

        String json = readAssetText(fileName);
        Gson gson = new Gson();
        Type type = new TypeToken<ResultInfo<ResultList<App>>>() {
        }.getType();

        ResultInfo<ResultList<App>> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData().getList();
    }

    public static List<App> loadIndexApps(String position) {
        String fileName;
        // "3" and "4" have their own files; "1", "2" and every other value use indexBook.json.
        switch (position) {
            case "1":
            default:
                fileName = "indexBook.json";
                break;
            case "3":
                fileName = "indexMovie.json";
                break;
            case "4":
                fileName = "indexHot.json";
                break;
        }

        String json = readAssetText(fileName);
        Gson gson = new Gson();
        Type type = new TypeToken<ResultInfo<ResultList<App>>>() {
        }.getType();

        ResultInfo<ResultList<App>> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData().getList();
    }

    public static ResultList<TaskData> loadTasks() {
        // Returns the whole ResultList rather than its inner list. ApkDownloadManager.selectTask
        // indexes it, expecting the video task at index 0 and the CPA task at index 1.
        String json = loadConfigData("task");
        Gson gson = new Gson();
        Type type = new TypeToken<ResultInfo<ResultList<TaskData>>>() {
        }.getType();

        ResultInfo<ResultList<TaskData>> resultInfo = gson.fromJson(json, type);
        return resultInfo.getData();
    }

    public static TaskConfig loadTaskConfig() {
        String json = loadConfigData("taskConfig");
        Gson gson = new Gson();
        // Parsed directly as a TaskConfig with no ResultInfo envelope, unlike the other loaders.
        return gson.fromJson(json, TaskConfig.class);
    }

    public static boolean isLocked(String position, int index) {
        // The key is built as lock_<position>_<index>, so position "3" with index 2 reads
        // lock_3_2. A key that was never stored counts as false.
        return KeyValueStore.getInstance().getBooleanWithDefault("lock_" + position + "_" + index, false);
    }
}
