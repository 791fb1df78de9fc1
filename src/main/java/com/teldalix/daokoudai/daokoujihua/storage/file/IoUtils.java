/*
 * Static stream and file helpers: reading whole streams as bytes or text, copying, writing
 * strings, reading one line, and deleting, moving or slicing. readBytes, readString, copy and
 * writeString close the streams they are given and report failure by a null or false result.
 * readLine, readText, readUtf8Text and the file methods throw IOException instead.
 */
package com.teldalix.daokoudai.daokoujihua.storage.file;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.charset.Charset;

/**
 * 文件处理工具类
 */
public class IoUtils {
	
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
	public static final int BUFFER_SIZE = 8192;

    private IoUtils() {}
    
    public static byte[] readBytes(InputStream in) 
    {
    	// Null input or a read error yields null, and the input is closed in finally either way.
    	byte[] data = null;
    	ByteArrayOutputStream bos =null;
        try 
        {
        	if (in != null) 
            {
        		byte[] buf = new byte[32 * 1024];
        		int len;
        		bos = new ByteArrayOutputStream();
        		while ((len = in.read(buf)) != -1) {
        			bos.write(buf, 0, len);
        		}
        		data = bos.toByteArray();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeQuietly(in);
			closeQuietly(bos);
		}
        return data;
    }
    
	public static String readString(InputStream is, String charset) 
	{
		String data = null;
		try 
		{
			byte[] bytes = readBytes(is);
			// A null from readBytes passes through as null rather than becoming an empty string.
			if (bytes != null) {
				data = new String(bytes, charset);
			}
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return data;
	}
	
    public static String readUtf8Text(InputStream stream) throws IOException {
        InputStreamReader reader = new InputStreamReader(stream, UTF_8);
        return readText(reader);
    }
    
	public static boolean copy(InputStream input, OutputStream output) {
		// Returns false if a read or write throws; both streams are closed either way.
		boolean ret = true;
		byte[] temp = new byte[1024];
		int readlen = -1;
		try {
			while ((readlen = input.read(temp)) != -1) {
				output.write(temp, 0, readlen);
			}
		} catch (Exception e) {
			ret = false;
		} finally {
			closeQuietly(input);
			closeQuietly(output);
		}
		return ret;
	}
	
	public static void writeString(String data, OutputStream os) {
		if (data != null && os != null) {
			try {
				os.write(data.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(os);
			}

		}
	}
	
	public static String readLine(final InputStream is)
			throws IOException {
		// Reads one byte at a time and casts each to char, so every byte becomes one character;
		// "ab\r\n" returns "ab". If the stream ends before a newline, EOFException is thrown and
		// the partial line is dropped.
		StringBuilder buf = new StringBuilder(80);
		while (true) {
			int next = is.read();
			if (next == -1) {
				throw new EOFException();
			} else if (next == '\n') {
				int length = buf.length();
				if (length > 0 && buf.charAt(length - 1) == '\r') {
					buf.setLength(length - 1);
				}
				break;
			} else {
				buf.append((char) next);
			}
		}
		return buf.toString();
	}
    
	public static String readText(Reader reader) throws IOException {
		try {
			StringWriter buffer = new StringWriter();
			char[] chars = new char[1024];
			for (int count = reader.read(chars); count != -1; count = reader
					.read(chars)) {
				buffer.write(chars, 0, count);
			}
			return buffer.toString();
		} finally {
			reader.close();
		}
	}
	
	/**
	 * Deletes only the directory's contents, depth first, and leaves the directory itself. It
	 * stops with an exception at the first entry that cannot be deleted.
	 */
	public static void deleteRecursively(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    /**
     * Checked exceptions from close are ignored, but RuntimeExceptions are rethrown. Arguments
     * typed as InputStream or OutputStream resolve to the narrower overloads below instead.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) 
        {
        	try {
        		closeable.close();
        	} catch (RuntimeException rethrown) {
        		throw rethrown;
        	} catch (Exception ignore) {
        	}
        }
    }
    
    public static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } 
            catch (IOException ignore) 
            {
            }
        }
    }
    
    public static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } 
            catch (IOException ignore) 
            {
            }
        }
    }
    
    public static <T> T[] copyOfRange(T[] original, int start, int end) {
        int originalLength = original.length;
        if (start > end) {
            throw new IllegalArgumentException();
        }
        if (start < 0 || start > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // end may exceed the array length. For length 3, start 1 and end 5, the result has length
        // 4: the two elements from index 1, followed by two nulls.
        int resultLength = end - start;
        int copyLength = Math.min(resultLength, originalLength - start);
        T[] result = (T[]) Array
                .newInstance(original.getClass().getComponentType(), resultLength);
        System.arraycopy(original, start, result, 0, copyLength);
        return result;
    }
    
    /**
     * A missing file counts as already deleted; an existing file that cannot be removed throws.
     */
    public static void forceDelete(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
 
        if (!file.delete()) {
            throw new IOException();
        }
    }
    
    /**
     * With overlay the target is removed first; a failed rename throws IOException in either case.
     */
    public static void move(File file, File newFile, boolean overlay) throws IOException {
        if (overlay) {
            forceDelete(newFile);
        }
        if (!file.renameTo(newFile)) {
            throw new IOException();
        }
    }
}
