/*
 * Reads HTTP and file streams into byte arrays or text, and can report download progress while
 * reading. readWithProgress feeds RequestTask.publishValues, so a RequestTask can pass progress on
 * to its callback. copyStream instead reports raw byte counts straight to a ResponseCallback. Most
 * readers here turn failures into a null or false result, while readFile throws.
 */
package com.teldalix.daokoudai.daokoujihua.core.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

/**
 * Stream处理类
 */
public class StreamUtils {
    public static final int BUFFER_SIZE = 8192;

    /**
     * @param input 服务端数据流
     * @return 读取的byte[]类型
     */
    public static byte[] readBytes(InputStream input) {
        // Returns null when input is null or any read fails; a non-null input is closed in every
        // case.
        byte[] bytes = null;
        ByteArrayOutputStream output = null;
        if (input != null) {
            try {
                // 32 KB read buffer; the variable is reused for the result once reading finishes.
                bytes = new byte[1024 * 32];
                output = new ByteArrayOutputStream();
                int read;
                // 如果input包含内容，读取到buf，直到读取出来的内容长度为-1
                while ((read = input.read(bytes)) != -1) {
                    output.write(bytes, 0, read);
                }
                bytes = output.toByteArray();
            } catch (Exception ex) {
                ex.printStackTrace();
                bytes = null;
            } finally {
                closeInputStream(input);
                closeOutputStream(output);
            }
        }
        return bytes;
    }

    /**
     * 读取带有网络连接进度信息的流
     */
    public static byte[] readWithProgress(HttpURLConnection conn, InputStream input, RequestTask task) {
        byte[] bytes = null;
        ByteArrayOutputStream output = null;
        if (input != null) {
            try {
                bytes = new byte[BUFFER_SIZE];
                output = new ByteArrayOutputStream();
                int readCount;
                int count = 0;
                // count is the number of bytes read so far; it is reported in BUFFER_SIZE chunks,
                // rounded up, because a read can return fewer than BUFFER_SIZE bytes.
                while ((readCount = input.read(bytes)) != -1) {
                    count += readCount;
                    output.write(bytes, 0, readCount);
                    if (task != null) {
                        // Example: with a content length of 20000, the total is 20000 / 8192 = 2,
                        // plus 1 for the remainder, so 3. After 10000 bytes the current value is
                        // (10000 + 8191) / 8192 = 2. When the length is unknown, getContentLength
                        // returns -1 and the total works out to -1 / 8192 + 1 = 1.
                        task.publishValues((count + BUFFER_SIZE - 1) / BUFFER_SIZE,
                                conn.getContentLength() % BUFFER_SIZE == 0 ? conn.getContentLength() / BUFFER_SIZE : conn.getContentLength() / BUFFER_SIZE + 1);
                        if (count % BUFFER_SIZE == 0) {
                        }
                    }
                }
                if (task != null) {
                    // A closing update sets current equal to total, whatever count reached, so a
                    // listener always ends on a full bar.
                    task.publishValues(conn.getContentLength() % BUFFER_SIZE == 0 ? conn.getContentLength() / BUFFER_SIZE : conn.getContentLength() / BUFFER_SIZE + 1,
                            conn.getContentLength() % BUFFER_SIZE == 0 ? conn.getContentLength() / BUFFER_SIZE : conn.getContentLength() / BUFFER_SIZE + 1);
                }
                bytes = output.toByteArray();
            } catch (Exception ex) {
                ex.printStackTrace();
                bytes = null;
            } finally {
                // The connection is disconnected here, so callers must not use conn after this
                // returns.
                if (conn != null) {
                    conn.disconnect();
                }
                closeInputStream(input);
                closeOutputStream(output);
            }
        }
        return bytes;
    }

    /**
     * An instance method, unlike the others. It copies byte by byte through 8 KB buffers and
     * reports raw byte counts, not chunks: every 8192 bytes and once at the end. callback must not
     * be null. Returns true only if the copy finished without an IOException.
     */
    public boolean copyStream(HttpURLConnection conn, InputStream inputStream, OutputStream outputStream, ResponseCallback callback) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        boolean suc = false;
        try {
            bis = new BufferedInputStream(inputStream, BUFFER_SIZE);
            bos = new BufferedOutputStream(outputStream, BUFFER_SIZE);
            int b;
            int c = 0;
            while ((b = bis.read()) != -1) {
                c++;
                bos.write(b);
                if (c % BUFFER_SIZE == 0) {
                    callback.onProgress(c, conn.getContentLength());
                }
            }
            callback.onProgress(c, conn.getContentLength());
            suc = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // The buffered wrappers are closed before the raw streams, because closing bos flushes
            // its buffered bytes into outputStream, and that must happen before outputStream
            // closes.
            closeOutputStream(bos);
            closeInputStream(bis);
            closeInputStream(inputStream);
            closeOutputStream(outputStream);
        }
        return suc;
    }

    /**
     * Returns null when the stream is null, reading fails, or the charset is not supported.
     */
    public static String readString(InputStream is, String charset) {
        String text = null;
        try {
            byte[] bytes = StreamUtils.readBytes(is);
            if (bytes != null) {
                text = new String(bytes, charset);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Tolerates null and swallows IOException, so cleanup in finally blocks never throws;
     * closeOutputStream behaves the same way.
     */
    public static void closeInputStream(InputStream input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
        }
    }

    public static void closeOutputStream(OutputStream output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * 读取指定文件的完整字节内容
     *
     * @param file 要读取的文件
     * @return 读取得到的二进制数组
     */
    public static byte[] readFile(File file) throws Exception {
        // Unlike the other readers, this one lets a missing or unreadable file throw; the finally
        // block still closes the stream.
        InputStream fis = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buff = new byte[1024];
        try {
            while ((len = fis.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
        } finally {
            fis.close();
        }
        return baos.toByteArray();
    }

    public static String readText(InputStream in) {
        byte[] data = readBytesOrNull(in);
        // Decodes with the platform default charset, unlike readString, which takes one.
        return data == null ? null : new String(data);
    }


    /**
     * 读取整个数据流的全部内容
     *
     * @param inStream 输入流
     * @return 读取得到的二进制数组
     */
    public static byte[] readBytesOrNull(InputStream inStream) {
        // inStream is left open. A null stream raises an exception that the catch turns into a
        // null result.
        byte[] result = null;
        try {
            ByteArrayOutputStream outStream = null;
            byte[] buffer = new byte[1024];
            int len = 0;
            outStream = new ByteArrayOutputStream();
            while ((len = inStream.read(buffer)) != -1)
                outStream.write(buffer, 0, len);
            outStream.close();
            result = outStream.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
