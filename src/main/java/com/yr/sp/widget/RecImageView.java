/*
 * Draws the image and, over its lower right corner, readText in white on a translucent black box
 * sized to the text. setReadText joins the text and suffix and asks for a redraw; an empty result
 * draws no box.
 */
package com.yr.sp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A poster that shows a short text, such as the score, in its lower right corner.
 */
public class RecImageView extends ImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private String readText = "";

    public RecImageView(Context context) {
        this(context, null);
    }

    public RecImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // ARGB with alpha 0x99 of 0xFF, about 60% opaque black behind the white text.
        backgroundPaint.setColor(0x99000000);
    }

    /**
     * Shows text followed by suffix; null parts show nothing.
     */
    public void setReadText(String text, String suffix) {
        // Either part may be null, e.g. ("8.5", null) gives "8.5", and (null, null) gives "",
        // which draws nothing.
        readText = (text == null ? "" : text) + (suffix == null ? "" : suffix);
        // Schedules onDraw so the new text shows.
        invalidate();
    }

    public String getReadText() {
        return readText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(readText)) {
            return;
        }
        // A third of the text size, e.g. 14 sp at scaledDensity 3 is 42 px, giving 14 px of
        // padding.
        float padding = textPaint.getTextSize() / 3;
        float textWidth = textPaint.measureText(readText);
        float bottom = getHeight();
        // The box is one text height plus padding above and below, flush with the bottom; with a
        // 300 px view and the numbers above, top is 300 - 42 - 28 = 230.
        float top = bottom - textPaint.getTextSize() - 2 * padding;
        canvas.drawRect(getWidth() - textWidth - 2 * padding, top, getWidth(), bottom, backgroundPaint);
        // Right-aligned text ends one padding from the right edge, and the baseline is raised by
        // the descent so descenders stay inside the box.
        canvas.drawText(readText, getWidth() - padding, bottom - padding - textPaint.descent(), textPaint);
    }
}
