/*
 * Builds a table from string route codes to activity class names and hands it to ActivityRegistry.
 * The table is filled in the static initializer, so it is complete by the time registerRoutes
 * first runs.
 */
package app.route;

import app.navigation.ActivityRegistry;

import com.quavivan.bind.adv.widgets.RewardActivity;
import com.quavivan.bind.app.ui.activity.AppDetailsActivity;
import com.quavivan.bind.app.ui.activity.AppsActivity;
import com.quavivan.bind.books.activity.BookDetailsActivity;
import com.quavivan.bind.books.activity.BookTextActivity;
import com.quavivan.bind.books.activity.BooksActivity;
import com.quavivan.bind.html.activity.HtmlActivity;
import com.quavivan.bind.main.ui.activity.MainActivity;

import java.util.HashMap;

/**
 * desc   : 注册路由
 */

public class ActivityRoutes {
    /**
     * Class names are taken from the classes themselves, so renaming or moving an activity keeps
     * its route entry in step.
     */
    public static final String MAIN_ACTIVITY = MainActivity.class.getName();
    public static final String HTML_ACTIVITY = HtmlActivity.class.getName();
    public static final String APPS_ACTIVITY = AppsActivity.class.getName();
    public static final String APP_DETAILS_ACTIVITY = AppDetailsActivity.class.getName();
    public static final String BOOKS_ACTIVITY = BooksActivity.class.getName();
    public static final String BOOK_DETAILS_ACTIVITY = BookDetailsActivity.class.getName();
    public static final String BOOK_TEXT_ACTIVITY = BookTextActivity.class.getName();
    public static final String REWARD_ACTIVITY = RewardActivity.class.getName();
    public static final String EMPTY_ROUTE = "";
    public static HashMap<String, String> ROUTE_MAP = new HashMap<>();
    static {
        // Codes 1 to 3 come from RouteCodes while the rest are literals; keys must stay unique,
        // because a repeated key would replace the earlier entry.
        ROUTE_MAP.put(RouteCodes.CODE_ONE, MAIN_ACTIVITY);
        ROUTE_MAP.put(RouteCodes.CODE_TWO, HTML_ACTIVITY);
        ROUTE_MAP.put(RouteCodes.CODE_THREE, APPS_ACTIVITY);
        ROUTE_MAP.put("4", APP_DETAILS_ACTIVITY);
        ROUTE_MAP.put("5", BOOKS_ACTIVITY);
        ROUTE_MAP.put("6", BOOK_DETAILS_ACTIVITY);
        ROUTE_MAP.put("7", BOOK_TEXT_ACTIVITY);
        ROUTE_MAP.put("11", REWARD_ACTIVITY);
        // Code 12 is registered with an empty class name rather than being left out of the map.
        ROUTE_MAP.put("12", EMPTY_ROUTE);
    }

    public static void registerRoutes() {
        ActivityRegistry.register(ROUTE_MAP);
    }
}
