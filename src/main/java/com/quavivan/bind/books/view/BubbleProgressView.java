package com.quavivan.bind.books.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.ad.config.AdKeyManager;

import app.util.ScreenUtil;

import com.ingratiating.esoteric.derrick.R;

/**
 * 描述:带气泡的进度条
 * <p/>
 */

public class BubbleProgressView extends View {
    public int progressBgColor = Color.WHITE;//进度条背景色
    /**
     * Set from a color resource in initPaints; the setter only changes it for the next draw.
     */
    public int progressColor;//进度条进度色
    public int tipsTextColor = Color.WHITE;//进度提示文本颜色

    /**
     * Used both as the stroke width and as the vertical offset of the track from the bottom.
     */
    public float progressHeight = ScreenUtil.getInstance().dpToPx(16);//进度条粗细
    public Paint progressPaint;
    public Paint bubblePaint;
    public Paint tipsPaint;

    public Path progressPath, bubblePath, basePath;
    public PathMeasure pathMeasure;
    /**
     * Expected in 0..1. It scales both the filled track length and where the bubble sits along the
     * track.
     */
    public float progress = 0.0f;//进度（0-1）之间

    /**
     * Both values are in raw pixels, not dp. They shape the pointer triangle and the bubble's
     * corner radius.
     */
    public float arrowHalfWidth = 5;
    public float bubbleRadius = 6;
    public boolean showTips = true;//是否绘制气泡及其文本
    public boolean formatTips = false;
    /**
     * Read from config when the view is constructed. When formatTips is true it must contain one
     * integer conversion, because setProgress formats it with the whole percent.
     */
    public String tipsFormat = AdKeyManager.getInstance().getConfig().getData_loading_tips();//气泡内的格式串,显示进度(0-100)
    public String tipsText = tipsFormat;//气泡人内当前显示的文本
    public float tipsTextSize = ScreenUtil.getInstance().dpToPx(12);
    /**
     * Raw pixels added once to the measured text width and height to give the bubble's size.
     */
    public float tipsPadding = 15;

    public Paint.FontMetricsInt fontMetrics;


    //通过属性动画执行进度动画
    public float targetProgress;
    public ProgressListener progressListener;

    public void animateProgress(float progress, long duration) {
        targetProgress = progress;
        // ObjectAnimator finds the "progress" property through the public setProgress(float).
        // Every animation restarts from 0, not from the current value.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    public void setTipsVisible(boolean showTips) {
        this.showTips = showTips;
    }

    public BubbleProgressView(Context context) {
        this(context, null);
    }

    public BubbleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawBubble(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the base line for the new size. Example: w=1080 and h=200 with progressHeight
        // 48 gives a line from (30,104) to (1050,104), 1020 px long.
        basePath.reset();
        basePath.moveTo(30, h - progressHeight * 2);
        basePath.lineTo(w - 30, h - progressHeight * 2);
        // Every later getLength, getSegment and getPosTan call reads this measure, so it must
        // follow any change to basePath.
        pathMeasure.setPath(basePath, false);
        invalidate();
    }

    private void initPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressHeight);

        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setStrokeCap(Paint.Cap.ROUND);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setStrokeJoin(Paint.Join.ROUND);

        tipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipsPaint.setStrokeWidth(1);
        tipsPaint.setStyle(Paint.Style.FILL);
        // The setters copy later colors and sizes into the paints.
        tipsPaint.setColor(tipsTextColor);
        tipsPaint.setTextSize(tipsTextSize);
        tipsPaint.setTextAlign(Paint.Align.CENTER);

        basePath = new Path();
        progressPath = new Path();
        bubblePath = new Path();
        pathMeasure = new PathMeasure();

        progressColor = getResources().getColor(R.color.colorAccent2);
        bubblePaint.setColor(getResources().getColor(R.color.colorAccent2));
        fontMetrics = tipsPaint.getFontMetricsInt();
    }

    public interface ProgressListener {
        void onProgressReached(float progress);
    }


    /**
     * 绘制底部进度条
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        progressPath.reset();
        progressPaint.setColor(progressBgColor);
        // The full base line is drawn first in the background color, and the progress segment is
        // drawn over it in progressColor.
        canvas.drawPath(basePath, progressPaint);

        float distance = pathMeasure.getLength() * progress;
        // With length 1020 and progress 0.5, the segment runs from 0 to 510 px. The true flag
        // starts the cut path with a moveTo.
        pathMeasure.getSegment(0, distance, progressPath, true);
        progressPaint.setColor(progressColor);
        canvas.drawPath(progressPath, progressPaint);
        // The listener is cleared right after it fires, so it runs once per registration even if
        // later frames repeat the same value.
        if (progress == targetProgress && progressListener != null) {
            progressListener.onProgressReached(progress);
            progressListener = null;
        }
    }

    /**
     * 绘制气泡
     * 由触底的三角形和上方带色块表示进度的文本框组成
     *
     * @param canvas
     */
    private void drawBubble(Canvas canvas) {
        int bubbleWidth, bubbleHeight;
        Rect bounds = new Rect();
        if (!TextUtils.isEmpty(tipsText)) {
            // An empty tipsText leaves the bounds at zero, so the bubble falls back to just
            // tipsPadding by tipsPadding.
            tipsPaint.getTextBounds(tipsText, 0, tipsText.length(), bounds);
        }

        bubbleWidth = (int) (bounds.width() + tipsPadding);//计算 bubble 宽高
        bubbleHeight = (int) (bounds.height() + tipsPadding);
        bubblePath.reset();

        /**
         * 底部三角形
         */
        float[] pos = new float[2];
        float[] tan = new float[2];
        float distance = pathMeasure.getLength() * progress;//获取当前点位置
        // pos receives the x and y of the progress point on the base line, and the bubble is built
        // above it.
        pathMeasure.getPosTan(distance, pos, tan);
        // The triangle points down at progressHeight above the line's center, with its base
        // arrowHalfWidth higher.
        bubblePath.moveTo(pos[0], pos[1] - progressHeight);
        bubblePath.lineTo(pos[0] + arrowHalfWidth, pos[1] - arrowHalfWidth - progressHeight);
        bubblePath.lineTo(pos[0] - arrowHalfWidth, pos[1] - arrowHalfWidth - progressHeight);
        bubblePath.close();

        /**
         * 上方带色块的矩形
         */
        RectF rect = new RectF(
                pos[0] - arrowHalfWidth - bubbleRadius / 2 - progress * bubbleWidth,
                pos[1] - arrowHalfWidth - progressHeight - bubbleHeight,
                pos[0] + arrowHalfWidth + bubbleRadius / 2 + (1 - progress) * bubbleWidth,
                pos[1] - arrowHalfWidth - progressHeight
        );
        bubblePath.addRoundRect(rect, bubbleRadius, bubbleRadius, Path.Direction.CW);
        // The path is built even when tips are hidden; only the drawing is skipped.
        if (showTips) {
            canvas.drawPath(bubblePath, bubblePaint);
        }

        /**
         * Draw progress text
         */
        int fontHeight = fontMetrics.bottom - fontMetrics.ascent;
        // Offset from the box center to the text baseline that centers the glyphs vertically. With
        // ascent -38 and bottom 10, fontHeight is 48 and textY is 24-10 = 14.
        int textY = fontHeight / 2 - fontMetrics.bottom;
        if (showTips) {
            canvas.drawText(tipsText, rect.centerX(), rect.centerY() + textY, tipsPaint);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (formatTips) {
            // The fraction becomes a truncated percent, so 0.427 displays as 42.
            tipsText = String.format(tipsFormat, (int) (progress * 100));
        } else {
            tipsText = (tipsFormat);
        }
        invalidate();
    }

    public void setOnProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Neither color setter invalidates, so a new color appears on the next redraw.
     */
    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressHeight(float progressHeight) {
        this.progressHeight = progressHeight;
        progressPaint.setStrokeWidth(progressHeight);
        // The base line's y depends on progressHeight, so the path is rebuilt with the current
        // size. Before layout both sizes are 0.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    public void setTipsTextColor(int tipsTextColor) {
        this.tipsTextColor = tipsTextColor;
        tipsPaint.setColor(tipsTextColor);
    }

    public void setTipsFormat(String tipsFormat) {
        this.tipsFormat =tipsFormat;
    }

    public void setTipsTextSize(float tipsTextSize) {
        this.tipsTextSize = tipsTextSize;
        tipsPaint.setTextSize(tipsTextSize);
        // drawBubble centers text with these cached metrics, so they must be refreshed after every
        // text size change.
        fontMetrics = tipsPaint.getFontMetricsInt();
    }
}
