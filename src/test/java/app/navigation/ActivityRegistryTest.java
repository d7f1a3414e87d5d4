package app.navigation;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestState;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.app.ui.activity.AppDetailsActivity;
import com.quavivan.bind.app.ui.activity.AppsActivity;
import com.quavivan.bind.books.activity.BooksActivity;
import com.quavivan.bind.html.activity.HtmlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegistryTest {

    @Before
    public void setUp() {
        TestState.reset();
    }

    /** An app link opens the app list, a row its details, and the details' button the app's web page. */
    @Test
    public void appLinkOpensListThenDetailsThenWebPage() {
        // Type 3 opens AppsActivity. Each key of the content JSON becomes an intent extra, here
        // title and tag.
        ActivityRegistry.openUrl("lsbooks://navigation?type=3&content={\"title\":\"推荐应用\",\"tag\":\"1\"}");
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class, next()).setup().get();
        // Gives the app list time to load before the title and rows are read.
        idle(500);
        assertEquals("推荐应用", text(apps.findViewById(R.id.screen_title)));
        RecyclerView list = apps.findViewById(R.id.screen_apps_list);
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // two calls getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("翻页阅读", text(list.getChildAt(0).findViewById(R.id.screen_app_name)));

        list.getChildAt(0).performClick();
        AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class, next()).setup().get();
        assertEquals("应用详情", text(details.findViewById(R.id.screen_title)));
        assertEquals("翻页阅读", text(details.findViewById(R.id.screen_details_name)));
        assertEquals("离线看小说，随时随地。", text(details.findViewById(R.id.screen_details_desc)));
        assertEquals("打开", text(details.findViewById(R.id.screen_details_open)));

        details.findViewById(R.id.screen_details_open).performClick();
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, next()).setup().get();
        assertEquals("翻页阅读", text(html.findViewById(R.id.screen_title)));
        // No page is fetched in the test, so the loaded URL is read from Robolectric's WebView
        // shadow.
        assertEquals("https://example.com/page-turner", shadowOf((WebView) html.findViewById(R.id.screen_web)).getLastLoadedUrl());
        // The page is not covered by the base screen's loading view.
        assertEquals(View.GONE, html.findViewById(R.id.base_status_view).getVisibility());
    }

    /** Types without an activity open nothing; JSON values that are not text arrive as their text. */
    @Test
    public void openUrlStartsOnlyRegisteredTypesWithTheContentAsExtras() {
        // Type 12 has no activity and 99 is unknown. Neither starts anything, so no intent is
        // pending.
        ActivityRegistry.openUrl("lsbooks://navigation?type=12&content={\"a\":\"1\"}");
        ActivityRegistry.openUrl("lsbooks://navigation?type=99");
        assertNull(next());

        // Content values that are not strings still arrive as string extras: the number 1 as "1",
        // the array as its JSON text.
        ActivityRegistry.openUrl("lsbooks://navigation?type=5&content={\"type\":1,\"tags\":[\"a\"],\"title\":\"Top\"}");
        Intent intent = next();
        assertEquals(BooksActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("type"));
        assertEquals("[\"a\"]", intent.getStringExtra("tags"));
        assertEquals("Top", intent.getStringExtra("title"));
    }

    /** The details button opens an installed app, else downloads it, else follows its link, else hides. */
    @Test
    public void detailsButtonPrefersInstalledThenDownloadThenLink() {
        // Once the package is installed, the button reads "打开" and launches that package, even
        // though a download URL is also given.
        TestState.installApp("com.example.installed");
        View button = detailsButton("package_name", "com.example.installed", "down_url", "https://example.com/a.apk");
        assertEquals("打开", text(button));
        button.performClick();
        assertEquals("com.example.installed", next().getComponent().getPackageName());

        // If the package is missing but there is a download URL, the button reads "下载" and its
        // intent carries the APK URL as data.
        button = detailsButton("package_name", "com.example.missing", "down_url", "https://example.com/a.apk");
        assertEquals("下载", text(button));
        button.performClick();
        assertEquals("https://example.com/a.apk", next().getDataString());

        // With only jump_url, the click follows the navigation link. The title extra shows which
        // activity got it.
        detailsButton("jump_url", "lsbooks://navigation?type=3&content={\"title\":\"Movies\"}").performClick();
        assertEquals("Movies", next().getStringExtra("title"));
        // With no package, download URL or link there is nothing to open, so the button is hidden.
        assertEquals(View.GONE, detailsButton("title", "Nothing to open").getVisibility());
    }

    /**
     * Takes extras as key/value pairs, so an odd count makes extras[i + 1] throw. For example
     * ("title", "x") puts one extra.
     */
    private static View detailsButton(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get().findViewById(R.id.screen_details_open);
    }
}
