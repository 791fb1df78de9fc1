/*
 * Draws a vertical strip of 28 index labels ("?", "#", then A to Z) in equal slots and turns
 * touches on it into letter events. Each touch is mapped from its y position to a slot. The slot
 * under the finger is drawn highlighted and reported to the registered TouchListener, and leaving
 * the strip or lifting the finger reports the end of the touch.
 */
package com.teldalix.daokoudai.daokoujihua.common.assort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 索引视图
 */
public class AssortView extends Button {
    private String[] letters = new String[] { "?","#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z" };
    private TouchListener touchListener;
    private Paint paint = new Paint();
    /**
     * The slot under the finger, or -1 for none; dispatchTouchEvent keeps it current and onDraw
     * highlights it.
     */
    private int touchedIndex = -1;


    public AssortView(Context context) {
        super(context);
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchAssortListener(TouchListener listener) {
        touchListener = listener;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        int unitHeight = viewHeight / letters.length;

        int length = letters.length;
        for (int i = 0; i < length; i++) {
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(0xffffffff);
            paint.setTextSize(getTextSize());

            if (i == touchedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
                paint.setTextSize(getTextSize() * 2);
            }

            // Centres each label horizontally using its measured width at the current text size.
            float xPos = viewWidth / 2 - paint.measureText(letters[i]) / 2;
            // The slot height is an integer and the baseline sits at the slot's bottom: on a 560px
            // view each of the 28 slots is 20px, so "A" at index 2 is drawn at y 60.
            float yPos = unitHeight * i + unitHeight;

            canvas.drawText(letters[i], xPos, yPos, paint);
            // The reset clears the fake bold set for the highlighted label, which the settings at
            // the top of the loop do not undo.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Float division maps y to a slot: y 100 on a 560px view gives 100 / 560 * 28 = 5, which
        // is "D". A y above or below the view lands outside 0..27.
        int position = (int) (event.getY() / getHeight() * letters.length);

        // Sliding off the strip ends the touch the same way as lifting the finger.
        if (position < 0 || position >= letters.length) {
            touchedIndex = -1;
            if (touchListener != null)
                touchListener.onTouchEnd();
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A move reports only when the slot changes, so dragging within one letter
                    // sends a single event.
                    if (touchedIndex != position) {
                        touchedIndex = position;
                        if (touchListener != null)
                            touchListener.onLetterTouched(letters[touchedIndex]);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchedIndex = position;
                    if (touchListener != null)
                        touchListener.onLetterTouched(letters[touchedIndex]);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchListener != null)
                        touchListener.onTouchEnd();
                    touchedIndex = -1;
                    break;
            }
        }
        invalidate();
        // Every event is consumed here without passing through the Button's own dispatch; the
        // invalidate above redraws the highlight after each event.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface TouchListener {
        void onLetterTouched(String letter);
        void onTouchEnd();
    }
}
