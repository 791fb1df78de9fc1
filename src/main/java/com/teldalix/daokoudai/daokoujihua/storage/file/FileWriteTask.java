/*
 * Runnable that FileUtils.writeFileAsync queues onto its single-thread executor. It makes sure the
 * directory exists, then opens the file at fileDir plus a separator plus fileName. It writes the
 * whole contents array in one call and closes the stream in finally. I/O failures are logged under
 * FileUtils.TAG and never reach the caller.
 */
package com.teldalix.daokoudai.daokoujihua.storage.file;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class FileWriteTask implements Runnable {

    final String fileDir;
    final String fileName;
    final boolean append;
    final byte[] contents;

    FileWriteTask(String fileDir, String fileName, boolean append, byte[] contents) {
        this.fileDir = fileDir;
        this.fileName = fileName;
        this.append = append;
        this.contents = contents;
    }

    @Override
    public void run() {
        StringBuffer sb = new StringBuffer();
        sb.append(fileDir);
        sb.append(File.separator);
        sb.append(fileName);
        FileOutputStream outputStream = null;
        try {
            FileUtils.makeDirs(fileDir);
            // If the directory still doesn't exist after makeDirs, the task ends without writing
            // or logging anything.
            if (new File(fileDir).exists()) {//文件夹是否存在。
                File file = new File(sb.toString());
                Boolean isExisted = file.exists();
                if (isExisted && !append) {//文件已存在时以追加的方式写进去
                    outputStream = new FileOutputStream(file, true);
                } else {
                    outputStream = new FileOutputStream(file);
                }
                outputStream.write(contents);
            }
        } catch (IOException e) {
            Log.e(FileUtils.TAG, "无法使用文件的I/O流", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(FileUtils.TAG, "无法关闭文件的I/O流", e);
                }
            }
        }
    }
}
