package tabindicator.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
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

    /** FragmentSwitcher adds every page to the container and shows only the current one. */
    @Test
    public void switcherShowsOnlyTheCurrentFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.container);
        activity.setContentView(container);
        ArrayList<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new Fragment(R.layout.view_express_layout));
        }
        FragmentSwitcher switcher = new FragmentSwitcher(activity.getSupportFragmentManager(), R.id.container, pages);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, container.getChildCount());
        assertEquals("[0, 8, 8]", visibilities(pages));

        switcher.setCurrentIndex(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[8, 8, 0]", visibilities(pages));
        assertEquals(pages.get(2), switcher.getCurrentFragment());
    }

    /** A badge is a bare dot at 0, a circle for one digit, a pill for two, and "99+" beyond. */
    @Test
    public void badgeSizesAndTextFollowTheCount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeLayout tab = new RelativeLayout(activity);
        MsgView badge = new MsgView(activity);
        tab.addView(badge, new RelativeLayout.LayoutParams(1, 1));
        activity.setContentView(tab);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        BadgeViewHelper.showBadge(badge, 0);
        assertEquals("", badge.getText().toString());
        assertEquals((int) (5 * dm.density), badge.getLayoutParams().width);
        BadgeViewHelper.showBadge(badge, 7);
        assertEquals("7", badge.getText().toString());
        assertEquals((int) (18 * dm.density), badge.getLayoutParams().width);
        BadgeViewHelper.showBadge(badge, 42);
        assertEquals("42", badge.getText().toString());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, badge.getLayoutParams().width);
        BadgeViewHelper.showBadge(badge, 100);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        BadgeViewHelper.setBadgeSize(badge, 30);
        tab.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 200, 200);
        assertEquals(30, badge.getHeight());
        assertEquals(15f, ((GradientDrawable) badge.getBackground()).getCornerRadius(), 0);
    }

    private static String visibilities(ArrayList<Fragment> pages) {
        ArrayList<Integer> result = new ArrayList<>();
        for (Fragment page : pages) {
            result.add(page.requireView().getVisibility());
        }
        return result.toString();
    }
}
