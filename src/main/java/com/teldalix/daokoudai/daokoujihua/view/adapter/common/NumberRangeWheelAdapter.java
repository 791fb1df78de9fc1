/*
 * Feeds a spinner wheel with the consecutive integers from startValue to endValue, each shown as a
 * number plus an optional suffix. A number is formatted with String.format when a format is set.
 * Rows are built like in the double text adapter: the base class inflates item_double_text_wheel
 * with the number text in tv_left, and getItem applies alignment and fills tv_right. Changing the
 * start or the end notifies the wheel, while the suffix, format and layout setters only reach rows
 * built later.
 */
package com.teldalix.daokoudai.daokoujihua.view.adapter.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;

public class NumberRangeWheelAdapter extends antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter {
	private static final int DEFAULT_FLAGS = 0;
    /**
     * Evaluates to 9, since ORing 0x009 with 0 leaves it unchanged.
     */
    public static final int DEFAULT_VISIBLE_ITEMS = DEFAULT_FLAGS | 0x009;
    private int startValue;
    private int endValue;
    /**
     * This is a Java format string applied to one int, for example "%02d" turns 5 into "05". When
     * it is null, plain decimal text is used.
     */
    private String format;
    private String rightText = "";
    private TextView rightView;
    private TextView titleView;

    private int leftPadding;
    private int rightPadding;
    private boolean centered;

    public NumberRangeWheelAdapter(Context context, int startValue, int endValue, String rightText1, String aFormat) {
        super(context, R.layout.item_double_text_wheel, R.id.tv_left);
        this.startValue = startValue;
        this.endValue = endValue;
        // A null suffix keeps the empty default, which hides the right view in getItem.
        if (rightText1 != null) {
            this.rightText = rightText1;
        }
        this.format = aFormat;
    }

    /**
     * Leaves start and end at 0, so getItemsCount() reports one row showing 0 until they are set. Format stays
     * null and the suffix stays empty.
     */
    public NumberRangeWheelAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
        // The row count depends on both bounds, so each setter notifies the wheel to re-read it.
        notifyDataChangedEvent();
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
        notifyDataChangedEvent();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public boolean isCentered() {
        return centered;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    // 生成条目视图，并按设置调整对齐方式
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        LinearLayout layout = (LinearLayout) super.getItem(index, convertView, parent);
        // Centering wins over left padding, and left padding wins over right padding. Only one of
        // them is applied per row.
        if (centered) {
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (leftPadding != 0) {
            layout.setGravity(Gravity.LEFT);
            layout.setPadding(leftPadding, 0, 0, 0);
        } else if (rightPadding != 0) {
            layout.setGravity(Gravity.RIGHT);
            layout.setPadding(0, 0, rightPadding, 0);
        }

        titleView = (TextView) layout.findViewById(R.id.tv_left);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        rightView = (TextView) layout.findViewById(R.id.tv_right);
        rightView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rightView.setText(rightText);
        // An empty suffix sets the right view to GONE, so only the number takes up width.
        if (rightText.equals("")) {
            rightView.setLeft(0);
            rightView.setVisibility(View.GONE);
        } else {
            rightView.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    // 条目文字
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // A row's value is startValue plus the index. For example, start 1 and index 4 give 5.
            int value = startValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    // 拼接右侧文字后的条目文字
    public CharSequence getItemTextWithSuffix(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = startValue + index;
            // For example, start 8, index 0, format "%02d" and suffix "h" give "08h".
            return (format != null ? String.format(format, value) : Integer.toString(value)) + rightText;
        }
        return null;
    }

    // 条目数量
    @Override
    public int getItemsCount() {
        // The range is inclusive: start 1 and end 12 give 12 rows. An end of start minus 1 gives
        // 0, and the bounds checks in the text methods depend on this count.
        return endValue - startValue + 1;
    }
}
