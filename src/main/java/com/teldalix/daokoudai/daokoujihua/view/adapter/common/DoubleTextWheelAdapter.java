/*
 * Feeds a spinner wheel with rows that pair each array element's text with one shared suffix. The
 * base wheel text adapter builds each row from item_double_text_wheel and puts getItemText into
 * tv_left. getItem then applies the alignment settings and fills tv_right with the suffix, hiding
 * it when the suffix is empty. setItems notifies the wheel, while the suffix and layout setters do
 * not, so their values only reach rows built after the change.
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

public class DoubleTextWheelAdapter<T> extends antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter {

    /**
     * Elements can be of any type: CharSequence elements are shown as they are and all others
     * through toString. getItemsCount reads the length directly, so the array must be non-null
     * whenever the wheel asks for rows.
     */
    private T[] items;
    /**
     * The constructor keeps this non-null, and getItem calls equals on it, so setRightText must
     * not be given null.
     */
    private String rightText = "";
    /**
     * Both TextView fields point at the views of the last row built, and every getItem call
     * overwrites them.
     */
    private TextView leftTextView;
    private TextView rightTextView;

    private int leftPadding;
    private int rightPadding;
    private boolean centered;

    public DoubleTextWheelAdapter(Context context, T[] items, String rightText1) {
        super(context, R.layout.item_double_text_wheel, R.id.tv_left);
        this.items = items;

        // A null suffix leaves the default empty string, so getItem hides the right view.
        if (rightText1 != null) {
            this.rightText = rightText1;
        }
    }

    public void setItems(T[] items) {
        this.items = items;
        // Notifying makes the wheel read the count and texts again from the new array.
        notifyDataChangedEvent();
    }

    public T[] getItems() {
        return items;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getRightText() {
        return rightText;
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
        // Centering wins over padding, and left padding wins over right padding. For example,
        // leftPadding 20 with rightPadding 30 gives left gravity and 20 px of left padding, and
        // the right padding is ignored.
        if (centered) {
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (leftPadding != 0) {
            layout.setGravity(Gravity.LEFT);
            layout.setPadding(leftPadding, 0, 0, 0);
        } else if (rightPadding != 0) {
            layout.setGravity(Gravity.RIGHT);
            layout.setPadding(0, 0, rightPadding, 0);
        }

        leftTextView = (TextView) layout.findViewById(R.id.tv_left);
        leftTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        rightTextView = (TextView) layout.findViewById(R.id.tv_right);
        rightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rightTextView.setText(rightText);
        // With an empty suffix the right view is set to GONE, so it takes no width and the item
        // text stands alone.
        if (rightText.equals("")) {
            rightTextView.setLeft(0);
            rightTextView.setVisibility(View.GONE);
        } else {
            rightTextView.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    // 条目文字
    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null instead of throwing. For example, an Integer
        // element 5 is shown as "5".
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    // 拼接右侧文字后的条目文字
    public CharSequence getItemTextWithSuffix(int index) {
        // Same text as getItemText() with the suffix appended, e.g. item "5" and suffix "kg" give "5kg".
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item + rightText;
            }
            return item.toString() + rightText;
        }
        return null;
    }


    // 条目数量
    @Override
    public int getItemsCount() {
        // The row count is always the array length, and a zero-length array gives a wheel with no
        // rows.
        return items.length;
    }
}
