package app.decor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
        RecyclerView grid = list(activity, RecyclerView.VERTICAL, new SpaceDecoration(10));
        assertEquals(10, grid.getChildAt(0).getLeft());
        assertEquals(10, grid.getChildAt(0).getTop());
        assertEquals(grid.getChildAt(0).getBottom() + 20, grid.getChildAt(1).getTop());

        RecyclerView row = list(activity, RecyclerView.HORIZONTAL, new HorizontalSpaceDecoration(8));
        assertEquals(8, row.getChildAt(0).getLeft());
        assertEquals(0, row.getChildAt(0).getTop());
        assertEquals(row.getChildAt(0).getRight() + 16, row.getChildAt(1).getLeft());
    }

    private static RecyclerView list(Activity activity, int orientation, RecyclerView.ItemDecoration decoration) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        return list;
    }
}
