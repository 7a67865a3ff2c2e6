/*
 * Draws A to Z in equal vertical slots and maps the touch Y to a slot. touchedIndex remembers the
 * last letter reported, so a slide reports each letter once as the finger enters its slot. Lifting
 * or cancelling resets it and reports the release, which is why the next touch always reports its
 * letter.
 */
package com.yr.sp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The city list's letter index: A to Z from top to bottom. Touching or sliding over it reports the
 * letter under the finger, and lifting the finger reports the release.
 */
public class LetterBarView extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);

        void onLetterRelease();
    }

    /**
     * Array order is drawing order, top to bottom, and the slot index maps straight into it.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    private int touchedIndex = -1;

    public LetterBarView(Context context) {
        this(context, null);
    }

    public LetterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels converted with scaledDensity, so the letters follow the user's font
        // size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height, e.g. 520 px gives 20 px per letter.
        float slot = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits half of slot plus text size below the slot top, which centers text
            // about textSize high in its slot; with a 20 px slot and 24 px text, A's baseline is
            // at 22.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + (slot + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales Y to a slot, e.g. y 130 on a 520 px bar gives 130 / 520 * 26 = 6.5,
                // truncated to 6, which is G.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // Sliding past the ends gives indexes outside 0 to 25, e.g. y 600 on 520 px gives
                // 30, clamped to 25 (Z).
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // Moves inside the same slot report nothing; only entering a new slot calls the
                // listener.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                // Consuming the down event is what keeps the move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next touch reports even the letter it ends on, if it starts there.
                touchedIndex = -1;
                if (listener != null) {
                    listener.onLetterRelease();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
