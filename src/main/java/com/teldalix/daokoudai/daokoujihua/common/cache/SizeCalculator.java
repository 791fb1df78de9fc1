/*
 * Estimates an object's size in bytes: a bitmap's row bytes times its height, otherwise intrinsic
 * width times height times four, so a 100 by 50 drawable gives 20000.
 */
package com.teldalix.daokoudai.daokoujihua.common.cache;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class SizeCalculator {

	public static int estimateSize(Object value) {
		int estimateSize = 0;
		if (value instanceof BitmapDrawable) {
			BitmapDrawable d = (BitmapDrawable) value;
			estimateSize = d.getBitmap().getRowBytes() * d.getBitmap().getHeight();
		} else if (value instanceof Drawable) {
			Drawable d = (Drawable) value;
			estimateSize = d.getIntrinsicHeight() * d.getIntrinsicWidth() * 4;
		}
		// Non-drawables and non-positive results count as 1.
		return estimateSize > 0 ? estimateSize : 1;
	}

}
