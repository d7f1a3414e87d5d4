package app.lib.core.home.ui.span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Draws its characters at textSize (px) with a top-to-bottom gradient from startColor to
 * endColor, centred vertically in the line; a larger size makes the line taller.
 */
public class VerticalImageSpan extends ReplacementSpan {
    public int textSize;
    public int startColor;
    public int endColor;

    public VerticalImageSpan(int textSize, int startColor, int endColor) {
        this.textSize = textSize;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * A copy, so the new size and later the shader leave the paint used by the rest of the line
     * unchanged.
     */
    private TextPaint spanPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        TextPaint textPaint = spanPaint(paint);
        if (fm != null) {
            Paint.FontMetricsInt own = textPaint.getFontMetricsInt();
            // Only widens the line: min for the negative ascent and top, max for descent and
            // bottom, so a smaller span never shrinks it.
            fm.ascent = Math.min(fm.ascent, own.ascent);
            fm.top = Math.min(fm.top, own.top);
            fm.descent = Math.max(fm.descent, own.descent);
            fm.bottom = Math.max(fm.bottom, own.bottom);
        }
        // Width in whole pixels at the span's own size.
        return Math.round(textPaint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint = spanPaint(paint);
        Paint.FontMetricsInt own = textPaint.getFontMetricsInt();
        // Centres the glyph box in the line. For example, top 0, bottom 60, ascent -40 and descent
        // 10 give baseline (0+60+40-10)/2 = 45, so the text covers 5 to 55.
        float baseline = (top + bottom - own.ascent - own.descent) / 2f;
        // The gradient spans ascent to descent only; CLAMP keeps the end colours beyond that
        // range.
        textPaint.setShader(new LinearGradient(0, baseline + own.ascent, 0, baseline + own.descent,
                startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawText(text, start, end, x, baseline, textPaint);
    }
}
