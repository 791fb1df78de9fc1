/*
 * Click listener that flips openView's selected flag, showing closeView when openView becomes
 * selected and hiding it otherwise. bindToggle installs it after setting the collapsed start
 * state.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.view.View;

final class ToggleSelectListener implements View.OnClickListener {
    final View openView;
    final View closeView;


    ToggleSelectListener(View openView, View closeView) {
        this.openView = openView;
        this.closeView = closeView;
    }
    @Override
    public void onClick(View v) {
        if (openView.isSelected()) { //闭合状态
            openView.setSelected(false);
            closeView.setVisibility(View.GONE);
        } else {//展开状态
            openView.setSelected(true);
            closeView.setVisibility(View.VISIBLE);
        }
    }
}
