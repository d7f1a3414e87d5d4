/*
 * Adds equal left and right offsets to every RecyclerView item and none above or below. With a
 * space of 8, neighbouring items sit 16 apart.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpace;

    public HorizontalSpaceDecoration(int space) {
        this.horizontalSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = horizontalSpace;
        outRect.right = horizontalSpace;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
