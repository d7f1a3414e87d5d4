package app.decor;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the corners of the view it is set on; clipping to the outline is switched on here, so
 * callers only set the provider.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    public int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Recomputed on each outline pass, so the rounded rect follows the view's current size;
        // radius is in pixels.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        view.setClipToOutline(true);
    }
}
