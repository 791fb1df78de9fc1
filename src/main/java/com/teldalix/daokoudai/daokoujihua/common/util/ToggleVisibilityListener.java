/*
 * Click listener with the same flip as the plain toggle: selecting openView shows closeView, and
 * deselecting hides it. bindToggleWithState installs it and sets the starting state itself.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.view.View;

final class ToggleVisibilityListener implements View.OnClickListener {
    final View openView;
    final View closeView;

    ToggleVisibilityListener( View openView, View closeView) {
        this.openView = openView;
        this.closeView = closeView;

    }

    @Override public void onClick(View v) {
        if (openView.isSelected()) {
            openView.setSelected(false);
            closeView.setVisibility(View.GONE);

        } else {
            openView.setSelected(true);
            closeView.setVisibility(View.VISIBLE);
        }
    }

}
