/*
 * Runnable that writes a byte array to fileName inside directory, creating the directory first.
 * I/O failures are logged instead of thrown, and the stream is closed in finally.
 */
package com.teldalix.daokoudai.daokoujihua.storage.file;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class FileWriteTask2 implements Runnable
{
	final byte[] data;

	final boolean append;

	final String directory;

	final String fileName;

	FileWriteTask2(final String pDirectory, final String pName,
			boolean pAppend, byte[] pData)
	{
		directory = pDirectory;
		fileName = pName;
		append = pAppend;
		data = pData;
	}

	@Override
	public void run()
	{
		StringBuffer filePath = new StringBuffer();
		// The path is joined with the platform separator, so "logs" and "a.txt" give logs/a.txt.
		filePath.append(directory).append(File.separator).append(fileName);
		FileOutputStream out = null;
		try
		{
			FileUtils.makeDirs(directory);
			// If the directory still does not exist after makeDirs, nothing is written and nothing
			// is logged.
			if (new File(directory).exists())
			{
				File file = new File(filePath.toString());
				Boolean fileExists = file.exists();
				// 文件已存在且append为false时以追加方式打开，否则覆盖写入
				if (fileExists && !append)
				{
					if (!append && fileExists)
					{
						out = new FileOutputStream(file, true);
					}
				} else
				{
					out = new FileOutputStream(file);
				}
				out.write(data);
			}
		} catch (IOException e)
		{
			Log.e(FileUtils.TAG, "无法使用文件的I/O流", e);
		} finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
			} catch (IOException e)
			{
				Log.e(FileUtils.TAG, "无法关闭文件的I/O流", e);
			}
		}
	}

}
