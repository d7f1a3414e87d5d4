package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegistryTest {
    private Application app;

    @Before
    public void setUp() {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Job 11: an app link opens the app list, a row its details, and the details' button the app's web page. */
    @Test
    public void appLinkOpensListThenDetailsThenWebPage() {
        ActivityRegistry.openUrl("lsbooks://navigation?type=3&content={\"title\":\"Recommended apps\",\"tag\":\"1\"}");
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class, next()).setup().get();
        idle(500);
        assertEquals("Recommended apps", text(apps, R.id.screen_title));
        RecyclerView list = apps.findViewById(R.id.screen_apps_list);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Page Turner", text(list.getChildAt(0), R.id.screen_app_name));

        list.getChildAt(0).performClick();
        AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class, next()).setup().get();
        assertEquals("App details", text(details, R.id.screen_title));
        assertEquals("Page Turner", text(details, R.id.screen_details_name));
        assertEquals("Read novels offline, anywhere.", text(details, R.id.screen_details_desc));
        assertEquals("Open", text(details, R.id.screen_details_open));

        details.findViewById(R.id.screen_details_open).performClick();
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, next()).setup().get();
        assertEquals("Page Turner", text(html, R.id.screen_title));
        WebView web = html.findViewById(R.id.screen_web);
        assertEquals("https://example.com/page-turner", shadowOf(web).getLastLoadedUrl());
    }

    /** Types without an activity open nothing; JSON values that are not text arrive as their text. */
    @Test
    public void openUrlStartsOnlyRegisteredTypesWithTheContentAsExtras() {
        ActivityRegistry.openUrl("lsbooks://navigation?type=12&content={\"a\":\"1\"}");
        ActivityRegistry.openUrl("lsbooks://navigation?type=99");
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityRegistry.openUrl("lsbooks://navigation?type=5&content={\"type\":1,\"tags\":[\"a\"],\"title\":\"Top\"}");
        Intent intent = next();
        assertEquals(BooksActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("type"));
        assertEquals("[\"a\"]", intent.getStringExtra("tags"));
        assertEquals("Top", intent.getStringExtra("title"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The details button opens an installed app, else downloads it, else follows its link, else hides. */
    @Test
    public void detailsButtonPrefersInstalledThenDownloadThenLink() {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        packages.installPackage(installed);
        ComponentName launcher = new ComponentName("com.example.installed", "com.example.installed.Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        TextView button = detailsButton("package_name", "com.example.installed", "down_url", "https://example.com/a.apk");
        assertEquals("Open", button.getText().toString());
        button.performClick();
        assertEquals(launcher, next().getComponent());

        button = detailsButton("package_name", "com.example.missing", "down_url", "https://example.com/a.apk");
        assertEquals("Download", button.getText().toString());
        button.performClick();
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/a.apk", download.getDataString());

        button = detailsButton("jump_url", "lsbooks://navigation?type=3&content={\"title\":\"Movies\",\"type\":\"3\"}");
        button.performClick();
        assertEquals("Movies", next().getStringExtra("title"));

        assertEquals(View.GONE, detailsButton("title", "Nothing to open").getVisibility());
    }

    /** Back walks the page history before leaving; without a title extra the page's title is shown. */
    @Test
    public void htmlBackWalksHistoryAndTitleFallsBackToThePage() {
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class,
                new Intent(app, HtmlActivity.class).putExtra("url", "https://example.com/a")).setup().get();
        WebView web = html.findViewById(R.id.screen_web);
        ShadowWebView shadowWeb = shadowOf(web);
        shadowWeb.getWebChromeClient().onReceivedTitle(web, "Page A");
        assertEquals("Page A", text(html, R.id.screen_title));
        shadowWeb.pushEntryToHistory("https://example.com/a");
        shadowWeb.pushEntryToHistory("https://example.com/b");
        html.findViewById(R.id.screen_back).performClick();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(html.isFinishing());
        html.findViewById(R.id.screen_back).performClick();
        assertTrue(html.isFinishing());
    }

    private TextView detailsButton(String... extras) {
        Intent intent = new Intent(app, AppDetailsActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get().findViewById(R.id.screen_details_open);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
