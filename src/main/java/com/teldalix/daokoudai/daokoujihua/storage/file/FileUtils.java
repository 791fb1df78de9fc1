/*
 * Static helpers for the app's file handling: path string slicing, existence checks, recursive
 * deletion, size measurement, copying, renaming, and writes queued onto one background thread. The
 * writeFileAsync overloads check their arguments on the caller's thread and then hand a task to
 * the shared single-thread executor, so writes run one after another in submission order. For
 * FileWriteTask, I/O failures are only logged. The delete methods recurse through deleteDir and
 * stop at the first failure. The size methods sum bytes through getDirBytes and then divide into
 * KB or MB. ensureDirPath is where StorageUtils and MediaPaths create directories and get back
 * paths that end in a separator.
 */
package com.teldalix.daokoudai.daokoujihua.storage.file;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 路径声明:
 * 文件路径: 文件目录+文件名, 或 "" (允许没有目录分隔符的文件名即使用相对路径的文件)
 * 目录路径: 以分隔符结尾的有效路径, 或 "" (允许省略根路径前的分隔符)
 *
 * 读文件，要使用 InputStream；写文件，要使用 OutputStream
 */
public class FileUtils {

    /**
     * Shared log tag; FileWriteTask also logs under this tag, so file errors from the background
     * thread appear under one name.
     */
    public static final String TAG = FileUtils.class.getSimpleName();
    /**
     * A single worker thread means queued writes never overlap and run in the order they were
     * submitted; both writeFileAsync overloads feed this same queue.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private FileUtils() {
    }

    /** Writes the content to the file. */
    public static void writeFileAsync(String fileDir, String fileName, byte[] contents, boolean append) {
        // Null or empty arguments fail here, synchronously, with NullPointerException, before
        // anything is queued. Once queued, FileWriteTask keeps a reference to contents rather than
        // a copy, so changing the array before the write runs changes what gets written.
        if (isNullOrEmpty(fileDir)) {
            throw new NullPointerException("fileDir不能为空");
        }
        if (isNullOrEmpty(fileName)) {
            throw new NullPointerException("fileName不能为空");
        }
        if (contents == null) {
            throw new NullPointerException("contents不能为空");
        }
        executor.execute(new FileWriteTask(fileDir, fileName, append, contents));
    }

    /** Writes the content to the file. */
    public static void writeFileAsync(File file, byte[] contents, boolean append) {
        if (null == file) {
            throw new NullPointerException("fileDir不能为空");
        }
        if (contents == null) {
            throw new NullPointerException("contents不能为空");
        }
        // Splits the path with the string helpers below, e.g. "/sdcard/a/log.txt" gives
        // "/sdcard/a/" and "log.txt"; a bare "log.txt" gives an empty directory part.
        String fileDir = FileUtils.getParentPath(file.getPath());
        String fileName = FileUtils.getFileName(file.getPath());
        executor.execute(new FileWriteTask2(fileDir, fileName, append, contents));
    }

    /** Create the directory if it doesn't exist. */
    public static void makeDirs(String dir) {
        if (isNullOrEmpty(dir)) {
            throw new NullPointerException("dir不能为空");
        }
        final File directory = new File(dir);
        // The result of mkdirs is ignored, so a failed creation is silent here; FileWriteTask
        // checks for the directory again afterwards.
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Deletes one file.
     */
    public static boolean deleteFile(File file) {
        // Returns false without touching the disk for a directory or a missing path; otherwise the
        // result is whatever File.delete reports.
        return (file.isFile() && file.exists()) ? file.delete() : false;
    }

    /**
     * Deletes one file.
     */
    public static boolean deleteFile(String filePath) {
        return deleteFile(new File(filePath));
    }

    /**
     * Deletes files and subdirectories recursively, skipping names that start with the given prefixes.
     * 排除掉给定的文件和目录, 删除时, 若存在false的则后边的不再删除, 直接返回false
     */
    public static boolean deleteDirExcept(String dirPath, final boolean alsoDeleteDirectory, final String excludedFileNamePrefix,
                                          final String excludedDir_NamePrefix) {
        // Exclusion is checked only against the names of direct children. Inside a subdirectory
        // that isn't excluded, deleteDir removes everything regardless of prefix. A null prefix
        // excludes nothing.
        boolean ok = false;
        // 如果 dir 不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        // 如果 dir 对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        } else {
            // 删除文件夹下的所有文件(包括子目录)
            File[] files = dirFile.listFiles();
            // ok starts true, so an empty directory counts as fully cleared. Each deletion
            // overwrites it, and the first false stops the loop, leaving the remaining entries in
            // place.
            ok = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (excludedFileNamePrefix == null || (excludedFileNamePrefix != null && !files[i].getName().startsWith(
                            excludedFileNamePrefix))) {
                        ok = deleteFile(files[i].getAbsolutePath());
                        if (ok == false) {
                            break;
                        }
                    }
                } else {
                    // 目录
                    if (excludedDir_NamePrefix == null || (excludedDir_NamePrefix != null && !files[i].getName().startsWith(
                            excludedDir_NamePrefix))) {
                        ok = deleteDir(files[i].getAbsolutePath());
                        if (ok == false) {
                            break;
                        }
                    }
                }
            }
            // Excluded entries stay behind, so when any were kept the directory isn't empty;
            // File.delete on it then returns false, and the whole call returns false even though
            // every other entry was removed.
            if (ok == true) {
                if (alsoDeleteDirectory == true) // 删除自己
                {
                    ok = dirFile.delete(); // 删除当前文件夹
                } else {
                    ok = true; // 删除至此=删除完毕
                }
            }
        }
        return ok;
    }

    /**
     * Deletes all files and subdirectories recursively.
     */
    public static boolean deleteDirContents(String dirPath, final boolean alsoDeleteDirectory) {
        // Same procedure as deleteDir, except that removing the directory itself after emptying it
        // is optional.
        boolean ok = false;
        // 如果 dir 不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        // 如果 dir 对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        } else {
            // 删除文件夹下的所有文件(包括子目录)
            File[] files = dirFile.listFiles();
            // Same loop as deleteDirExcept without exclusions: an empty directory gives true, and
            // the first failed child stops the loop.
            ok = true;
            // 删除子文件(夹)
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    ok = deleteFile(files[i].getAbsolutePath());
                    if (ok == false) {
                        break;
                    }
                } else {
                    ok = deleteDir(files[i].getAbsolutePath());
                    if (ok == false) {
                        break;
                    }
                }
            }
            // With alsoDeleteDirectory false, the emptied directory stays and the result is true.
            if (ok == true) {
                if (alsoDeleteDirectory == true) // 删除自己
                {
                    ok = dirFile.delete(); // 删除当前文件夹
                } else {
                    ok = true; // 删除至此=删除完毕
                }
            }
        }
        return ok;
    }

    /**
     * 删除整个文件夹.
     */
    public static boolean deleteDir(String dirPath) {
        boolean ok = false;
        // 如果 dir 不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        // 如果 dir 对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        } else {
            // 删除文件夹下的所有文件(包括子目录)
            File[] files = dirFile.listFiles();
            ok = true;
            // 删除子文件(夹)
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    ok = deleteFile(files[i].getAbsolutePath());
                    if (ok == false) {
                        break;
                    }
                } else {
                    // Recursion is depth-first: each subdirectory is emptied and removed before
                    // the loop moves on. A failure deep down therefore leaves the parent and all
                    // later siblings untouched.
                    ok = deleteDir(files[i].getAbsolutePath());
                    if (ok == false) {
                        break;
                    }
                }
            }
            if (ok == true) {
                // The directory itself goes last, because File.delete fails on a directory that
                // still has children.
                ok = dirFile.delete();
            }
            return ok;
        }
    }

    /**
     * Deletes all files and subdirectories recursively or just delete one file.
     */
    public static boolean deletePath(String filePathOrDirPath, boolean alsoDeleteDirectory) {
        File f = new File(filePathOrDirPath);
        if (!f.exists()) {
            return false;
        }
        // A missing path returns false. A file goes to deleteFile; anything else goes to
        // deleteDirContents with the flag, so with alsoDeleteDirectory false a directory argument
        // is emptied but kept.
        return f.isFile() ? deleteFile(filePathOrDirPath) : deleteDirContents(filePathOrDirPath, alsoDeleteDirectory);
    }

    /**
     * Deletes all files and subdirectories recursively or just delete one file.
     * 删除给定的文件或整个文件夹, 由实际路径决定, 等同于
     * {@link #deleteDirContents(String, boolean)}(filePathOrDirPath, true)
     */
    public static boolean deletePath(String filePathOrDirPath) {
        File f = new File(filePathOrDirPath);
        if (!f.exists()) {
            return false;
        }
        // Unlike the two-argument overload, a directory is always removed along with its contents.
        return f.isFile() ? deleteFile(filePathOrDirPath) : deleteDir(filePathOrDirPath);
    }


    /**
     * 拷贝文件.
     */
    public static void copyFile(File src, File dst) {
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        try {
            srcChannel = new FileInputStream(src).getChannel();
            // FileOutputStream creates dst, or truncates an existing one, before the transfer
            // starts. Failures are logged and swallowed, so the caller gets no signal that the
            // copy failed.
            dstChannel = new FileOutputStream(dst).getChannel();
            srcChannel.transferTo(0, srcChannel.size(), dstChannel);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            // Each channel closes in its own try, so a failure while closing the source still lets
            // the destination close.
            if (srcChannel != null)
                try {
                    srcChannel.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            if (dstChannel != null)
                try {
                    dstChannel.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
        }
    }

    /**
     * 修改文件名.(绝对路径)
     */
    public static boolean renameFile(File fromFile, String toFilePath) {
        // The result is whatever File.renameTo reports; every failure shows up as false, never as
        // an exception.
        return fromFile.renameTo(new File(toFilePath));
    }

    /**
     * 修改文件名.(同目录下)
     */
    public static boolean renameFileInSameDir(File fromFile, String newFileName) {
        // newFileName is joined to the parent directory, e.g. "/a/b.txt" with "c.txt" becomes
        // "/a/c.txt".
        String dir = fromFile.getParent();
        return fromFile.renameTo(new File(dir + File.separator + newFileName));
    }

    /**
     * 返回可用的目录路径, 目录不存在时创建; 创建失败时返回默认目录.
     *
     * @param dir        候选目录
     * @param defaultDir 默认目录
     * @param withSep    路径中是否以"/"结尾
     * @return 可用的目录路径, withSep为true时以"/"结尾, 否则不以"/"结尾
     */
    public static String ensureDirPath(String dir, String defaultDir, boolean withSep) {
        // Uses dir if it exists, otherwise tries to create it. Only when both fail does the result
        // become defaultDir, so the path returned may differ from the one asked for.
        File file = new File(dir);
        String res = "";
        if (file.exists()) {
            res = file.getAbsolutePath();
        } else if (file.mkdirs()) {
            res = file.getAbsolutePath();
        } else if (isNullOrEmpty("")) {
            res = defaultDir;
        }
        // Normalizes the trailing separator: "/data/x" with withSep true becomes "/data/x/", and
        // "/data/x/" with withSep false becomes "/data/x". Stripping cuts at the last separator,
        // so the root "/" becomes "".
        if (withSep) {
            // 使其以"/"结尾
            if (!res.endsWith(File.separator)) {
                res += File.separator;
            }
        } else {
            if (res.endsWith(File.separator)) {
                res = res.substring(0, res.lastIndexOf(File.separator));
            }
        }
        return res;
    }

    /**
     * 去掉路径中最后一个"."+扩展名及其后的内容. <br/>
     * @param path 待处理字串
     * @param ext 扩展名(不带点".")
     */
    public static String stripSuffix(String path, String ext) {
        if (isNullOrEmpty(path)) {
            return "";
        }
        // Cuts at the last occurrence of "." + ext anywhere in the string, not only at the end:
        // "photo.jpeg" with "jpeg" gives "photo", and "a.jpeg.bak" gives "a".
        if (path.contains("." + ext)) {
            return path.substring(0, path.lastIndexOf("." + ext));
        }
        return path;
    }

    /**
     * 文件路径有效时, 去掉路径中最后一个"."+扩展名及其后的内容,
     * 否则返回""空字符串
     */
    public static String stripSuffixIfExists(String path, String ext) {
        // Applies the same cut as stripSuffix, but a path that is null, empty or absent on disk
        // gives "".
        if (!FileUtils.isPathAvailable(path)) {
            return "";
        }
        if (path.contains("." + ext)) {
            return path.substring(0, path.lastIndexOf("." + ext));
        }
        return path;
    }

    /**
     * Uri的路径对应的文件是否存在
     */
    public static boolean isUriPathValid(final Uri uri) {
        // Ends in File.exists on the Uri's path component; a null Uri or an empty path gives
        // false.
        return uri == null ? false : isPathExists(uri.getPath());
    }

    /**
     * 文件是否有效, 即是存在的
     */
    public static boolean isPathExists(final String path) {
        return isNullOrEmpty(path) ? false : isExistingFile(new File(path));
    }

    /**
     * 文件是否有效, 即是存在的
     */
    public static boolean isExistingFile(final File file) {
        return file == null ? false : file.exists();
    }

    /**
     * 给出的值是 null 或者 ""—— empty— 空字符串么?
     * 如果为空，返回true。否则返回false
     */
    public static boolean isNullOrEmpty(String str) {
        // A string made only of whitespace is not treated as empty here.
        return str == null || str.isEmpty();
    }

    /**
     * Uri的路径对应的文件是否存在
     */
    public static boolean isUriPathExists(Uri uri) {
        // Behaves exactly like isUriPathValid, since isPathAvailable and isPathExists run the same
        // check.
        return uri == null ? false : isPathAvailable(uri.getPath());
    }

    /**
     * 文件路径是否有效, 即文件存在
     */
    public static boolean isPathAvailable(final String path) {
        // The same check as isPathExists: true for existing directories as well as existing files.
        return isNullOrEmpty(path) ? false : isPresent(new File(path));
    }

    /**
     * 文件是否存在
     */
    public static boolean isPresent(final File file) {
        return file == null ? false : file.exists();
    }

    /**
     * 将给定文件路径的文件名(即末级名称)输出, 若文件路径为目录, 则返回null;
     * 路径为空时返回""空字符串
     */
    public static String getFileNameIfFile(String path) {
        if (isNullOrEmpty(path)) {
            return "";
        }
        String fileNameWithExt = null;
        File file = new File(path);
        // A path that doesn't exist isn't a directory either, so a missing path still yields its
        // last name segment; only an existing directory gives null.
        if (file != null && !file.isDirectory()) {
            fileNameWithExt = file.getName();
        }
        return fileNameWithExt;
    }

    /**
     * 文件路径中的文件名(即最后一部分字串)
     * 调用前未确保文件已存在
     */
    public static String getFileName(String path) {
        if (isNullOrEmpty(path)) {
            return "";
        }
        // Pure string work: "/a/b.txt" gives "b.txt". With no separator, lastIndexOf returns -1,
        // so the whole path comes back; a trailing separator gives "".
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    /**
     * 给定文件路径的父目录路径(以分隔符结尾)
     * 调用前未确保文件已存在
     */
    public static String getParentPath(String path) {
        if (isNullOrEmpty(path)) {
            return "";
        }
       // "/a/b.txt" gives "/a/", keeping the separator; with no separator the end index becomes 0
       // and the result is "".
       return path.substring(0, path.lastIndexOf(File.separator) + 1);
    }

    /**
     * 给定文件路径的扩展名, 不包括"."
     * 调用前未确保文件已存在
     */
    public static String getFileExtension(String path) {
        if (isNullOrEmpty(path)) {
            return "";
        }
        // Takes everything after the last dot anywhere in the path: "a/b.tar.gz" gives "gz",
        // "/x.d/file" gives "d/file", and a path with no dot comes back whole.
        return path.substring(path.lastIndexOf(".") + 1);
    }

    /**
     * @param path 文件路径
     * @param ext  给定的扩展名
     */
    public static String getFileNameWithoutExt(String path, String ext) {
        // For a directory getFileNameIfFile returns null, which stripSuffix turns into "".
        return isPathAvailable(path) ? stripSuffix(getFileNameIfFile(path), ext) : "";
    }

    /**
     * @param path 文件路径
     * @param ext 给定的扩展名(不带点".")
     */
    public static String getBaseNameWithoutExt(String path, String ext) {
        // Unlike getFileNameWithoutExt, the name comes from string slicing, so an existing
        // directory yields its own last segment rather than ""; a path ending in a separator
        // yields "".
        return isPathAvailable(path) ? stripSuffix(getFileName(path), ext) : "";
    }

    // 计算给定目录的大小(单位:inMb为true时MB, 否则KB), 跳过名称以给定前缀开头的子目录; 单个文件返回字节数
    public static long getDirSizeExcluding(File dir, final String filterDirPrefix, final boolean inMb) {
        if (dir == null) {
            return 0;
        }
        long size = 0;
        try {
            // A single file returns raw bytes with no unit conversion, while a directory's total
            // is divided once, at the end.
            if (dir.isFile()) {
                size = dir.length();
            } else {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        // The prefix applies only to direct subdirectories. Deeper ones are
                        // counted in full by getDirBytes, and files are never filtered.
                        if (filterDirPrefix != null && files[i].getName().startsWith(filterDirPrefix)) {
                            continue;
                        }
                        size = size + getDirBytes(files[i]);
                    } else {
                        size = size + files[i].length();
                    }
                }
                // Integer division truncates: 3,145,728 bytes give 3 MB or 3072 KB, and 1,500
                // bytes give 1 KB or 0 MB.
                size = size / (inMb ? 1024 * 1024 : 1024);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as the NullPointerException from an unreadable directory's null
            // listing, discards the partial sum and reports 0.
            size = 0;
        }
        return size;
    }

    /**
     * String entry point to getDirSizeExcluding; a null path gives 0, and exceptions are printed
     * rather than thrown.
     */
    public static long getPathSize(final String dir, final String filterDirPrefix, final boolean inMb) {
        long size = 0;
        try {
            if (dir != null) {
                size = getDirSizeExcluding(new File(dir), filterDirPrefix, inMb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    /*
     * 给定文件夹及递归子目录大小.
     * @return 容量, inMb为true时单位MB, 否则KB; 单个文件返回字节数
     */
    public static long getDirSize(File dir, final boolean inMb) throws Exception {
        // Same arithmetic as getDirSizeExcluding, but without the prefix filter and without the
        // catch, so a failure such as an unreadable directory reaches the caller.
        if (dir == null) {
            return 0;
        }
        long size = 0;
        if (dir.isFile()) {
            size = dir.length();
        } else {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getDirBytes(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
            size = size / (inMb ? 1024 * 1024 : 1024);
        }
        return size;
    }

    /**
     * Recursive byte total with no unit conversion and no filtering; it accepts files and
     * directories alike, so the callers can pass any child.
     */
    private static long getDirBytes(File dir) {
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            size = size + getDirBytes(files[i]);
        }
        return size;
    }

    /*
     * 给定文件夹及递归子目录大小, 跳过名称以给定前缀开头的子目录.
     * @return 容量,单位MB
     */
    public static long getDirSizeMbExcluding(File dir, final String filterDirPrefix) {
        return getDirSizeExcluding(dir, filterDirPrefix, true);
    }

    public static long getPathSizeMb(final String dir, final String filterDirPrefix) {
        // Always in MB; returns 0 instead of throwing.
        return getPathSize(dir, filterDirPrefix, true);
    }

    /*
     * 给定文件夹及递归子目录大小.
     * @return 容量,单位MB
     */
    public static long getDirSizeMb(File dir) throws Exception {
        // Always in MB; throws in the same cases as getDirSize.
        return getDirSize(dir, true);
    }

    /** 文件路径到URI的转换，返回路径的URI表示。 */
    public static URI toUri(File file) {
        return file.toURI();
    }

    /** 文件路径到URL的转换，返回路径的URL表示。 */
    public static URL toUrl(File file) {
        // Returns null after printing the stack trace if the conversion fails.
        URL url = null;
        try {
            url = file.toURI().toURL();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 将URI转换为统一资源定位器(URL)。 <br/>
     */
    public static URL toUrl(URI uri) {
        URL url = null;
        try {
            url = uri.toURL();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns null when the URL isn't valid URI syntax, e.g. a URL that contains a space.
     */
    public static URI toUri(URL url) {
        URI uri = null;
        try {
            uri = url.toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }

}
