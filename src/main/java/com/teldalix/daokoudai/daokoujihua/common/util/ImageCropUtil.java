/*
 * Starts system activities for capturing or picking images and video, cropping an image to a
 * square, dialing a number and viewing a video. Each launcher that expects a result passes one of
 * the request codes below, and onActivityResult uses that code to tell the results apart. Capture,
 * crop and record write their output to the caller-supplied Uri. Album and video picks return
 * theirs in the result intent.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera, album, crop and video intents; results come back to the activity's onActivityResult
 * with the request codes below.
 */
public class ImageCropUtil {

    /**
     * These five values are distinct, from 101 to 105, so that one onActivityResult can branch on
     * the request code alone.
     */
    public static final int REQUEST_CAPTURE = 101;
    public static final int REQUEST_ALBUM = 102;
    public static final int REQUEST_CROP = 103;
    public static final int REQUEST_RECORD_VIDEO = 104;
    public static final int REQUEST_PICK_VIDEO = 105;

    /**
     * 拍照，照片写入 output
     */
    public static void captureImage(Activity activity, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 从相册选图，结果在 data.getData()
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 把 input 裁剪成 size x size 的正方形，写入 output
     */
    public static void cropImage(Activity activity, Uri input, Uri output, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        // With return-data false the bitmap is not put into the result intent. The cropped JPEG is
        // written to the output Uri instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 录像，写入 output；quality 0 低 1 高，sizeLimit 单位 MB，durationLimit 单位秒
     */
    public static void recordVideo(Activity activity, Uri output, float quality, int sizeLimit, int durationLimit) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The cast truncates toward zero, so 0.9 is sent as 0 (low quality) and 1.5 as 1.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, (int) quality);
        // Converts megabytes to bytes in long arithmetic: 10 gives 10485760, and 2048 gives
        // 2147483648, a value an int cannot hold.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, sizeLimit * 1024L * 1024L);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
        activity.startActivityForResult(intent, REQUEST_RECORD_VIDEO);
    }

    /**
     * 从本地选视频，结果在 data.getData()
     */
    public static void pickVideo(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        activity.startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    /**
     * 拨打电话
     */
    public static void handleClick(Activity activity, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in. The user still has to place the
        // call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 预览视频：本地路径或网络地址
     */
    public static void openPreview(Activity activity, String path) {
        // openPreview and showPreview both delegate to openVideo and behave the same.
        openVideo(activity, path);
    }

    public static void showPreview(Activity activity, String path) {
        openVideo(activity, path);
    }

    public static void openVideo(Activity activity, String url) {
        // A leading slash marks a local file path, which is wrapped as a file Uri. Any other
        // string, such as an http address, is parsed as a Uri as given.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        activity.startActivity(intent);
    }
}
