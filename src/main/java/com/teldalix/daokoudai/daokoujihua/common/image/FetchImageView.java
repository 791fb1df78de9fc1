/*
 * An ImageView that receives bitmap results from a cache entry and shows them only while it is
 * still bound to that entry's key. BitmapLoader.display sets url, defImgPath and defImgId before
 * registering the view. onValueReady then shows the bitmap; on a null value it falls back to the
 * file at defImgPath, then the defImgId resource, then an empty drawable. Writes to url and the
 * result callback both lock on the view itself, as BitmapLoader.display does.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.cache.CacheEntry;
import com.teldalix.daokoudai.daokoujihua.cache.EntryListener;
import com.teldalix.daokoudai.daokoujihua.cache.KeyedCacheEntry;
import com.teldalix.daokoudai.daokoujihua.storage.file.FileUtils;

import java.io.File;

public class FetchImageView extends ImageView implements EntryListener<Bitmap> {

	private String url;
	private String defImgPath;
	private int defImgId;

	public FetchImageView(Context context) {
		super(context);
	}

	public FetchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FetchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onEvent(int state, int error) {
		// Progress events are ignored.
	}

	@Override
	public void onValueReady(Bitmap value, CacheEntry entry) {
		synchronized (this) {
			if (value != null) {
				// The bitmap is applied only while the view's url still equals the entry's
				// getKey() value. A view rebound to another url keeps its newer image.
				if (!TextUtils.isEmpty(url)
						&& url.equals(((KeyedCacheEntry<?, ?>) entry)
								.getKey())) {
					this.setImageBitmap(value);
				}
			} else if (!TextUtils.isEmpty(url)
					&& url.equals(((KeyedCacheEntry<?, ?>) entry)
							.getKey())) {
				loadDefImage();
			}
			// Register this view as a removed listener of the entry.
			entry.addRemovedListener(this);
		}
	}

	/**
	 * Tries the defImgPath file first; an empty path, a missing file or a failed decode drops
	 * through to showDefImage.
	 */
	private void loadDefImage() {
		if (TextUtils.isEmpty(defImgPath)) {
			showDefImage();
		} else {
			if (!FileUtils.isPresent(new File(defImgPath))) {
				showDefImage();
			} else {
				Bitmap b = null;
				try {
					b = ImageUtils.decodeFile(defImgPath);
				} catch (NullPointerException e) {
					LogUtils.logError(AppRoot.getAppContext(),
							"ImageUtils", e.getMessage(), e);
				}
				if (b != null) {
					this.setImageBitmap(b);
				} else {
					showDefImage();
				}
			}
		}
	}

	protected void showDefImage() {
		// A non-positive id means there is no default resource, so the view is cleared.
		if (defImgId <= 0) {
			this.setImageDrawable(null);
		} else {
			this.setImageResource(defImgId);
		}
	}

	/**
	 * Locked so that a url change cannot interleave with the key comparison in onValueReady.
	 */
	public void setUrl(String url) {
		synchronized (this) {
			this.url = url;
		}
	}

	public String getUrl() {
		return url;
	}

	public String getDefImgPath() {
		return defImgPath;
	}

	public void setDefImgPath(String defImgPath) {
		this.defImgPath = defImgPath;
	}

	public int getDefImgId() {
		return defImgId;
	}

	public void setDefImgId(int defImgId) {
		this.defImgId = defImgId;
	}

}
