package tabindicator.util;

import static app.TestState.idle;
import static app.TestState.text;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ingratiating.esoteric.derrick.R;
import com.tab.indicator.widget.MsgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TabIndicatorTest {
    private final ArrayList<Fragment> pages = new ArrayList<>();

    /** FragmentSwitcher adds every page to the container and shows only the current one. */
    @Test
    public void switcherShowsOnlyTheCurrentFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The id must match the container id passed to FragmentSwitcher.
        container.setId(R.id.container);
        activity.setContentView(container);
        for (int i = 0; i < 3; i++) {
            pages.add(new Fragment(R.layout.view_express_layout));
        }
        FragmentSwitcher switcher = new FragmentSwitcher(activity.getSupportFragmentManager(), R.id.container, pages);
        // 0 is View.VISIBLE and 8 is View.GONE. Page 0 is current at the start.
        assertEquals("[0, 8, 8]", visibilities());
        switcher.setCurrentIndex(2);
        assertEquals("[8, 8, 0]", visibilities());
        // All three pages stay attached; switching only hides them.
        assertEquals(3, container.getChildCount());
    }

    /** A badge is a bare dot at 0, a circle for one digit, a pill for two, "99+" beyond; it rounds to its height. */
    @Test
    public void badgeSizesAndTextFollowTheCount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeLayout tab = new RelativeLayout(activity);
        MsgView badge = new MsgView(activity);
        // The 1 x 1 size is only a placeholder. showBadge sets the width each time.
        tab.addView(badge, new RelativeLayout.LayoutParams(1, 1));
        activity.setContentView(tab);
        float density = activity.getResources().getDisplayMetrics().density;
        int[] counts = {0, 7, 42, 100};
        String[] texts = {"", "7", "42", "99+"};
        // With density 1, for example, the dot is 5 px and the circle 18 px. The cast drops any
        // fraction.
        int[] widths = {(int) (5 * density), (int) (18 * density), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT};
        for (int i = 0; i < counts.length; i++) {
            BadgeViewHelper.showBadge(badge, counts[i]);
            assertEquals(texts[i], text(badge));
            assertEquals(widths[i], badge.getLayoutParams().width);
        }
        // 30 px high gives a corner radius of half the height, 15.
        BadgeViewHelper.setBadgeSize(badge, 30);
        int exactly = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        // An exact 200 x 200 measure lays the badge out so its height can be read.
        tab.measure(exactly, exactly);
        tab.layout(0, 0, 200, 200);
        assertEquals(30, badge.getHeight());
        assertEquals(15f, ((GradientDrawable) badge.getBackground()).getCornerRadius(), 0);
    }

    private String visibilities() {
        // Lets fragment transactions commit. requireView throws while a page's view is not
        // created.
        idle(0);
        ArrayList<Integer> result = new ArrayList<>();
        for (Fragment page : pages) {
            result.add(page.requireView().getVisibility());
        }
        return result.toString();
    }
}
