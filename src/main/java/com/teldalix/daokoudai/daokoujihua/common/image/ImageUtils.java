/*
 * Static bitmap and drawable helpers plus a small URL image loader. displayImage keys each URL
 * with Encryptor.encrypt, tags the target view with the URL and records it in imageViewCache. It
 * then serves the bitmap from bitmapCache, from a matching .jpeg file in the common image
 * directory, or by an ApiClient GET whose ImageLoadCallback fills the same maps and file. Both
 * maps hold soft references, so entries can be cleared by the collector and are rechecked before
 * use. The decode helpers catch every Throwable and return null on failure.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;
import com.teldalix.daokoudai.daokoujihua.storage.file.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * @Description 图片处理工具类
 * 
 */
@SuppressLint("NewApi")
public class ImageUtils {

	/**
	 * Maps the encrypted URL key to its decoded bitmap, and is shared with ImageLoadCallback. An
	 * entry whose reference has been cleared counts as a miss in displayImage.
	 */
	static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Holds one view per key. A later displayImage for the same URL replaces the earlier view, so
	 * only the newest view receives a downloaded bitmap.
	 */
	static HashMap<String, SoftReference<ImageView>> imageViewCache = new HashMap<String, SoftReference<ImageView>>();

	@SuppressLint("NewApi")
	public static int getByteCount(Bitmap bitmap) {
		// On KitKat and later, this counts the whole allocation, which can exceed the current
		// pixel data when a bitmap's memory is reused. Older releases fall back to getByteCount,
		// then to row bytes times height; for example, 100x50 ARGB_8888 gives 400 * 50 = 20000.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * A BitmapDrawable is measured from its real bitmap. Any other drawable is estimated at 4
	 * bytes per pixel of intrinsic size; for example, 30x20 gives 2400. A result of zero or below
	 * is returned as 1.
	 */
	public static int getDrawableSize(Object object) {
		int size = 0;
		if (object instanceof BitmapDrawable) {
			size = ((BitmapDrawable) object).getBitmap().getRowBytes()
					* ((BitmapDrawable) object).getBitmap().getHeight();
		} else if (object instanceof Drawable) {
			size = ((Drawable) object).getIntrinsicHeight()
					* ((Drawable) object).getIntrinsicWidth() * 4;
		}
		return size <= 0 ? 1 : size;
	}

	public static BitmapDrawable scaleDrawable(Context context,
			BitmapDrawable source, int w, int h) {
		Bitmap bm = source.getBitmap();
		int width = bm.getWidth();
		int height = bm.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled separately, so the aspect ratio is not kept. For example, 200x100
		// scaled to 100x100 uses factors 0.5 and 1.0.
		float scaleWidth = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidth, scaleHeight);
		bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return new BitmapDrawable(context.getResources(), bm);

	}

	public static ColorMatrixColorFilter getGrayColorFilter() {
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 turns any color filtered through it into grayscale.
		cm.setSaturation(0);
		return new ColorMatrixColorFilter(cm);
	}

	public static BitmapDrawable overlayDrawable(Context context,
			BitmapDrawable top, BitmapDrawable bottom) {

		// The result takes top's size. bottom is drawn second, centered and clipped to that area.
		// For example, top 100x100 and bottom 40x60 place bottom at (30, 20).
		int w = top.getBitmap().getWidth();
		int h = top.getBitmap().getHeight();

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// 设置paint样式
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		canvas.drawBitmap(top.getBitmap(), 0, 0, paint);
		canvas.drawBitmap(bottom.getBitmap(),
				(w - bottom.getBitmap().getWidth()) / 2,
				(h - bottom.getBitmap().getHeight()) / 2, paint);

		return new BitmapDrawable(context.getResources(), bitmap);

	}

	/**
	 * The stream is closed in finally even if compress throws. Quality is always 100 JPEG,
	 * whatever the file name says. Any failure, such as a missing directory, returns false.
	 */
	public static boolean saveBitmapToPath(Bitmap bitmap, String path,
			String fileName) {
		boolean result = false;

		try {
			StringBuffer buf = new StringBuffer();
			buf.append(path).append(File.separator).append(fileName);
			OutputStream os = new FileOutputStream(new File(buf.toString()));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.flush();
			} finally {
				os.close();
			}
			result = true;

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;

	}

	public static boolean saveBitmapToUri(Bitmap bitmap, Uri uri) {
		boolean result = false;

		try {
			// Only the URI's path component is used as a file path; the scheme is not consulted.
			OutputStream os = new FileOutputStream(new File(uri.getPath()));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.flush();
			} finally {
				os.close();
			}

			result = true;

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	public static Bitmap decodeBytes(byte[] bytes) {
		Bitmap result = null;
		try {
			try {
				// Empty input takes the same logged null path as null input. Bytes that
				// BitmapFactory cannot decode also return null. The outer catch swallows errors
				// such as OutOfMemoryError.
				if (bytes != null && bytes.length != 0) {
					result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} else {
					throw new NullPointerException("bytes不能为空");
				}
			} catch (NullPointerException e) {
				LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
			}
		} catch (Throwable e) {
			// 其他异常忽略
		}
		return result;

	}

	public static Bitmap decodeFile(String filePath) {
		Bitmap result = null;
		try {
			try {
				// A null or empty path is logged. A path to a missing or undecodable file makes
				// BitmapFactory return null.
				if (!TextUtils.isEmpty(filePath)) {
					result = BitmapFactory.decodeFile(filePath);
				} else {
					throw new NullPointerException("filePath不能为空");
				}

			} catch (NullPointerException e) {
				LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
			}
		} catch (Throwable e) {
			// 其他异常忽略
		}
		return result;

	}

	public static Bitmap decodeUri(Context context, Uri uri) {
		Bitmap result = null;
		try {
			try {
				if (context == null) {
					throw new NullPointerException("context不能为空");
				}
				if (uri == null) {
					throw new NullPointerException("uri不能为空");
				}
				// The stream is opened through the content resolver and closed in finally. A
				// missing target is logged as FileNotFoundException, while other failures return
				// null silently.
				InputStream is = context.getContentResolver().openInputStream(uri);
				try {
					result = BitmapFactory.decodeStream(is);
				} finally {
					if (is != null) {
						is.close();
					}
				}

			} catch (FileNotFoundException e) {
				LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
			}
		} catch (Throwable e) {
			// 其他异常忽略
		}

		return result;
	}

	public static Bitmap decodeResource(Context context, int id) {
		Bitmap result = null;
		try {
			try {

				if (context != null) {
					if (!TextUtils.isEmpty(String.valueOf(id))) {
						// Only a null context is logged. An id that names no decodable drawable
						// yields null.
						result = BitmapFactory.decodeResource(context.getResources(), id);

					} else {
						throw new NullPointerException("drawableId不能为空");
					}
				} else {
					throw new NullPointerException("context不能为空");
				}
			} catch (NullPointerException e) {
				LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
			}
		} catch (Throwable e) {
			// 其他异常忽略
		}

		return result;
	}

	/**
	 * Drawable to Bitmap, return bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		try {
			try {
				int width = 0;
				int height = 0;
				if (drawable != null) {
					width = drawable.getIntrinsicWidth();
					height = drawable.getIntrinsicHeight();
					// Opaque drawables use RGB_565, at half the memory of ARGB_8888. A drawable
					// without a positive intrinsic size makes createBitmap throw, which the outer
					// catch turns into a null result.
					bitmap = Bitmap.createBitmap(width, height,
							drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
									: Config.RGB_565);
					Canvas canvas = new Canvas(bitmap);
					drawable.setBounds(0, 0, width, height);
					drawable.draw(canvas);
				} else {
					throw new NullPointerException("drawable不能为空");
				}
			} catch (NullPointerException e) {
				LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
			}
		} catch (Throwable e) {
			// 其他异常忽略
		}

		return bitmap;
	}

	@SuppressLint({ "NewApi", "NewApi", "NewApi" })
	public static Bitmap getVideoFrame(String path, int time) {
		Bitmap result = null;
		if (!TextUtils.isEmpty(path)) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(path);
				// The duration is in milliseconds. A missing value gives no frame.
				String videoTimeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				if (videoTimeStr == null) {
					return null;
				}

				int videoTime = Integer.valueOf(videoTimeStr);
				// time is in seconds and the duration in milliseconds, truncated to whole seconds.
				// For example, 12500 ms accepts time 12 and rejects 13, which returns null. A
				// negative time takes the retriever's default frame.
				if (time <= videoTime / 1000) {
					// 检索视频帧
					if (time >= 0) {
						// Seconds are converted to microseconds as a long, so large times do not
						// overflow int. CLOSEST_SYNC returns the nearest sync frame, not
						// necessarily the exact instant.
						long timeTemp = time * 1000L * 1000;
						result = retriever.getFrameAtTime(timeTemp,
								MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
					} else {
						result = retriever.getFrameAtTime();
					}
				}
			} finally {
				try {
					// Failures from setDataSource or from parsing the duration propagate to the
					// caller, but the retriever is still released here.
					retriever.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap, Context context) {
		BitmapDrawable bd = null;
		try {
			try {
				if (bitmap != null) {
					if (context != null) {
						// A null bitmap or a null context is logged and yields null.
						bd = new BitmapDrawable(context.getResources(), bitmap);
					} else {
						throw new NullPointerException("context不能为空");
					}
				} else {
					throw new NullPointerException("bitmap不能为空");
				}
			} catch (NullPointerException e) {
				LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
			}
		} catch (Throwable e) {
			// 其他异常忽略
		}
		return bd;

	}

	public static Drawable getDrawableById(Context context, int drawableId) {
		Drawable result = null;
		try {
			try {
				// An id of zero or below is treated as absent and logged.
				if (drawableId > 0) {
					if (context != null) {
						result = context.getResources().getDrawable(drawableId);
					} else {
						throw new NullPointerException("context不能为空");
					}
				} else {
					throw new NullPointerException("drawableId不能为空");
				}

			} catch (NullPointerException e) {
				LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
			}
		} catch (Throwable e) {
			// 其他异常忽略
		}
		return result;
	}

	public static Drawable getDrawableByDesc(Context context, String desc) {
		Drawable result = null;
		try {
			try {
				if (!TextUtils.isEmpty(desc)) {
					if (context != null) {
						// Whatever StorageUtils.stripUriScheme leaves must parse as a decimal
						// resource id. Otherwise NumberFormatException reaches the outer catch and
						// null is returned.
						String resIdStr = StorageUtils.stripUriScheme(desc);
						int resId = Integer.parseInt(resIdStr);
						result = context.getResources().getDrawable(resId);
					} else {
						throw new NullPointerException("context不能为空");
					}
				} else {
					throw new NullPointerException("desc不能为空");
				}
			} catch (NullPointerException e) {
				LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
			}
		} catch (Throwable e) {
			// 其他异常忽略
		}

		return result;
	}

	public static void saveVideoFrame(String pathName, String desName,
			int videoTime) {
		// 检查输入参数
		if (TextUtils.isEmpty(pathName) || TextUtils.isEmpty(desName)) {
			return;
		}

		// 获取视频帧
		Bitmap bitmap = getVideoFrame(pathName, videoTime);

		// When no frame is available, nothing is written. Write errors are printed, not reported,
		// and the stream is closed in finally.
		if (null != bitmap) {
			try {
				FileOutputStream fos = new FileOutputStream(desName);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return;
	}

	public static void displayImage(String imageUrl, ImageView view,
			int defaultId) {
		if (imageViewCache == null) {
			imageViewCache = new HashMap<String, SoftReference<ImageView>>();
		}

		String key = Encryptor.encrypt(imageUrl);
		// The tag is set before any lookup. ImageLoadCallback compares it with the URL so that a
		// result for an earlier URL never lands on this view.
		view.setTag(imageUrl);
		if (imageViewCache.get(key) != null
				&& imageViewCache.get(key).get() != null) {
			imageViewCache.remove(key);
		}
		// The latest view for this key replaces any earlier one.
		imageViewCache.put(key, new SoftReference<ImageView>(view));

		// This is a miss when there is no entry or when its soft reference has been cleared.
		if (!bitmapCache.containsKey(key)
				|| bitmapCache.get(key).get() == null) {
			// 判断key是否存在于file中
			String[] files = new File(MediaPaths.getCommonImageDir()).list();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i]
							.equals(Encryptor.encrypt(imageUrl) + ".jpeg")) {
						Bitmap source = null;
						try {
							source = decodeFile(new File(
									MediaPaths.getCommonImageDir(),
									Encryptor.encrypt(imageUrl) + ".jpeg")
									.getPath());

						} catch (NullPointerException e) {
							LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(),
									e);
						}
						// A file that fails to decode does not stop the search. The network fetch
						// then runs. Returning here after a successful disk read skips the
						// request.
						if (source != null) {
							bitmapCache.put(key, new SoftReference<Bitmap>(source));
							if (imageViewCache.get(key) != null
									&& imageViewCache.get(key).get() != null) {
								imageViewCache
										.get(key)
										.get()
										.setImageBitmap(
												bitmapCache.get(key).get());
							}
							return;
						}
					}
				}
			}

			// The request completes later in ImageLoadCallback. defaultId is used only there, and
			// until then the view keeps its current image.
			ApiClient apiClient = ApiClient.getInstance();
			apiClient.get(imageUrl, new HashMap(),
					new ImageLoadCallback(key, imageUrl, defaultId));

		} else {
			if (imageViewCache.get(key) != null
					&& imageViewCache.get(key).get() != null) {
				imageViewCache.get(key).get()
						.setImageBitmap(bitmapCache.get(key).get());
			}
		}
	}

	public static boolean isImageFile(String pathName) {
		// Only the suffix text is matched, with no dot and only all-lower or all-upper case. For
		// example, "photo.Jpg" gives false.
		if (!TextUtils.isEmpty(pathName)
				&& (pathName.endsWith("jpg") || pathName.endsWith("jpeg")
						|| pathName.endsWith("JPG")
						|| pathName.endsWith("JPEG") || pathName.endsWith("png") || pathName.endsWith("PNG"))) {
			return true;
		}

		return false;
	}
	public static int getImageSizeByScreen(){
		int width=ViewUtils2.getScreenWidth(AppRoot.getAppContext());
		int imageSize=0;
		// Maps the screen width in pixels to a size. 720 falls through to 1080 and gives 160,
		// while any width not listed, such as 1440, gives 150.
		switch(width){
		case 240:imageSize=120;
				break;
		case 320:imageSize=130;
				 break;
		case 480:imageSize=140;
				 break;
		case 720:;
		case 1080:imageSize=160;
		          break;
		default:imageSize=150;
		        break;
		}
		
		return imageSize;
	}
}
