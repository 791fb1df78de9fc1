/*
 * Reacts to letter touches from AssortView by scrolling the activity's list to the matching group
 * and showing the letter in a small centred popup, which is dismissed when the touch ends. It
 * reads the activity's adapter and list fields directly, so it must only receive events after
 * onCreate has set them.
 */
package com.teldalix.daokoudai.daokoujihua.common.assort;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;

class TouchPopup implements AssortView.TouchListener {
    final AssortActivity activity;
    PopupWindow popup;
    View contentView;
    TextView contentText;
    TouchPopup(AssortActivity assortActivity) {
        activity = assortActivity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.assort_alert_dialog_menu_layout, null);
        contentText = (TextView) contentView.findViewById(R.id.content);
    }

    @Override
    public void onLetterTouched(String letter) {
        int startIndex = activity.adapter.getIndexer().getMap().indexOfKey(letter);
        // -1 means no group has that key, so the list stays where it is while the popup still
        // shows the letter.
        if (startIndex != -1)
            activity.listView.setSelectedGroup(startIndex);

        if (popup != null)
            contentText.setText(letter);
        else {
            // Created on the first touched letter at 100 by 100 pixels and not focusable; later
            // letters reuse it until the touch ends.
            popup = new PopupWindow(contentView, 100, 100, false);
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        contentText.setText(letter);
    }

    @Override
    public void onTouchEnd() {
        if (popup != null) popup.dismiss();
        // Cleared so that the next touch builds and shows a fresh popup.
        popup = null;
    }
}
