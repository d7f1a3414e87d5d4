package app.home.ui;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.TestState;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.app.ui.activity.AppDetailsActivity;
import com.quavivan.bind.main.ui.activity.MainActivity;
import com.quavivan.bind.main.view.MainTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab inside MainActivity loads its recommends and apps through HomePresenterImpl
 * once it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Walks the whole view tree depth first. Hidden TextViews are skipped, so the list holds only
     * what the user can see.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void homeTabShowsRecommendsAndApps() {
        TestState.reset();
        MainActivity main = startMain(new Intent());
        View page = main.mFragments.get(0).getView();
        SwipeRefreshLayout refresh = page.findViewById(R.id.screen_home_refresh);
        // Nothing loads before the home tab is opened.
        assertFalse(refresh.isRefreshing());

        ((MainTabView) main.findViewById(R.id.main_tab_layout)).getChildAt(0).performClick();
        // The click on the home tab starts the load, and the spinner runs until the presenter
        // answers.
        assertTrue(refresh.isRefreshing());
        // 2000 ms is long enough for the presenter's load to finish and stop the spinner.
        idle(2000);
        assertFalse(refresh.isRefreshing());

        List<String> texts = new ArrayList<>();
        collectTexts(page, texts);
        // The collected texts serve as the failure message, so a missing text shows what was found
        // instead.
        assertTrue(texts.toString(), texts.containsAll(List.of("本周好书", "翻开新故事",
                "翻页阅读", "故事书架")));

        // An app row opens its details.
        RecyclerView list = page.findViewById(R.id.screen_home_list);
        // The view at child 1 is the app row here.
        list.getChildAt(1).performClick();
        assertEquals(AppDetailsActivity.class.getName(), next().getComponent().getClassName());
    }
}
