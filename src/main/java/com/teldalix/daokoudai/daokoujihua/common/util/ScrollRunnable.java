/*
 * Runnable that scrolls the toggle listener's view vertically by its scrollY when run.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

class ScrollRunnable implements Runnable {
    final ToggleScrollListener listener;

    ScrollRunnable(ToggleScrollListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.scrollView.scrollBy(0, listener.scrollY);
    }
}
