/*
 * Byte and string stream helpers that report failure through null or false instead of throwing.
 * They close the streams they are given, so callers must not reuse those streams afterward.
 */
package com.teldalix.daokoudai.daokoujihua.common.cache2;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StreamUtils {
	public static byte[] readAllBytes(InputStream stream) {
		byte[] data = null;
		if (stream != null) {
			ByteArrayOutputStream buffer = null;
			try {
				data = new byte[1024 * 32];
				int len;
				buffer = new ByteArrayOutputStream();
				// Reads in 32KB chunks into a growing buffer, then replaces the chunk array with
				// the collected bytes. A null stream or any read error gives null.
				while ((len = stream.read(data)) != -1) {
					buffer.write(data, 0, len);
				}
				data = buffer.toByteArray();
			} catch (Exception e) {
				data = null;
				e.printStackTrace();
			} finally {
				closeQuietly(stream);
				closeQuietly(buffer);
			}
		}
		return data;
	}

	public static String readString(InputStream stream, String charsetName) {
		String result = null;
		try {
			byte[] bytes = StreamUtils.readAllBytes(stream);
			// The result stays null when reading fails or the charset name is unsupported.
			if (bytes != null) {
				result = new String(bytes, charsetName);
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static boolean copyStream(InputStream input, OutputStream output) {
		boolean result = true;
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
		} catch (Exception ex) {
			// Any read or write error gives false; both streams are closed either way.
			result = false;
		} finally {
			closeQuietly(input);
			closeQuietly(output);
		}
		return result;
	}

	public static void writeString(String text, OutputStream output) {
		if (text != null && output != null) {
			try {
				// getBytes() with no argument uses the platform default charset.
				output.write(text.getBytes());
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				closeQuietly(output);
			}
		}
	}

	public static void closeQuietly(InputStream input) {
		if (input != null) {
			try {
				input.close();
			} catch (IOException ex) {
				// Ignored
			}
		}
	}

	public static void closeQuietly(OutputStream output) {
		if (output != null) {
			try {
				output.close();
			} catch (IOException ex) {
				// Ignored
			}
		}
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
