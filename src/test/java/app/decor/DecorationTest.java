package app.decor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

    /** SpaceDecoration spaces items on all four sides; HorizontalSpaceDecoration only left and right. */
    @Test
    public void decorationsSpaceTheItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // The offsets start non-zero so the assert shows the decoration sets every side rather
        // than adding to what is there.
        Rect offsets = new Rect(1, 1, 1, 1);
        new SpaceDecoration(10).getItemOffsets(offsets, new View(activity), list, new RecyclerView.State());
        assertEquals(new Rect(10, 10, 10, 10), offsets);
        // The same Rect is reused, so top and bottom must be set back to 0 and not left at 10.
        new HorizontalSpaceDecoration(8).getItemOffsets(offsets, new View(activity), list, new RecyclerView.State());
        assertEquals(new Rect(8, 0, 8, 0), offsets);
    }
}
