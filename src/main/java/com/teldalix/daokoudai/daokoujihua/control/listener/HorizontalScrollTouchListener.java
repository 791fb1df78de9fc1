package com.teldalix.daokoudai.daokoujihua.control.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Listener to scroll second screen for horizontal scroll view.
 */
public class HorizontalScrollTouchListener implements View.OnTouchListener {

	private HorizontalScrollView scrollView;
	private LinearLayout actionLayout;

	public HorizontalScrollTouchListener(HorizontalScrollView scrollView, LinearLayout actionLayout) {
		this.scrollView = scrollView;
		this.actionLayout = actionLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Stays false unless a release snaps the row, so the scroll view keeps handling every
		// other event itself.
		boolean flag = false;

		int scrollX = scrollView.getScrollX();
		// The measured width of the action layout is the full snap distance, so the layout must
		// already be measured.
		int width = actionLayout.getMeasuredWidth();

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:

			if (scrollX > 0) {
				// Snaps to whichever end is nearer. With width 200, a release at scrollX 100 opens
				// fully and one at 99 closes.
				if (scrollX >= width / 2) {
					scrollView.smoothScrollTo(width, 0);
				} else {
					scrollView.smoothScrollTo(0, 0);
				}

				// Consumes the up event so HorizontalScrollView does not also handle the release
				// after the snap starts.
				flag = true;
			}

			break;

		}

		return flag;
	}

	/**
	 * Reset scroll x and y for horizontal scroll view if needed.
	 * 
	 * @param v A view, must be a HorizontalScrollView.
	 */
	public static void resetScroll(View v) {

		int scrollX = v.getScrollX();

		if (scrollX != 0) {
			v.scrollTo(0, 0);
		}

	}

	/**
	 * Smooth scroll to first screen for item of ListView. Use
	 * smoothScrollTo to make it smooth.
	 * 
	 * @param lv A ListView
	 * @param position Adapter position of the item
	 */
	public static void smoothResetItem(ListView lv, int position) {

		// Maps the adapter position to a child index among visible rows. The row must be on screen
		// or getChildAt returns null.
		final View v = lv.getChildAt(position - lv.getFirstVisiblePosition() + lv.getHeaderViewsCount());
		// The row's root view must be a HorizontalScrollView for this cast.
		final HorizontalScrollView hsv = (HorizontalScrollView) v;
		hsv.smoothScrollTo(0, 0);

	}

	/**
	 * Test if the item of ListView is scrolled to second screen.
	 * 
	 * @param lv A ListView
	 * @param position Adapter position of the item
	 */
	public static boolean isItemScrolled(ListView lv, int position) {

		boolean flag = false;
		final View v = lv.getChildAt(position - lv.getFirstVisiblePosition() + lv.getHeaderViewsCount());
		final HorizontalScrollView hsv = (HorizontalScrollView) v;

		int scrollX = hsv.getScrollX();

		if (scrollX > 0) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Smooth scroll to first screen for item of ListView if needed. Use
	 * smoothScrollTo to make it smooth.
	 * 
	 * @param lv A ListView
	 * @param position Adapter position of the item
	 */
	public static void resetItemIfScrolled(ListView lv, int position) {

		final View v = lv.getChildAt(position - lv.getFirstVisiblePosition() + lv.getHeaderViewsCount());
		final HorizontalScrollView hsv = (HorizontalScrollView) v;

		int scrollX = hsv.getScrollX();

		if (scrollX > 0) {
			hsv.smoothScrollTo(0, 0);
		}

	}

}
