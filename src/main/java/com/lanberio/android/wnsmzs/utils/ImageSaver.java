/*
 * Saves a Bitmap as a quality-100 JPEG in the shared Pictures area and reports the result with a
 * Toast. On API 29 and later it first inserts a MediaStore row under Pictures/qrcode, streams the
 * image into it, then resolves the file path to run a media scan. Below API 29 it writes a
 * timestamped file straight into Pictures/<app name> and inserts a MediaStore row pointing at that
 * path. The failure Toasts are shown on the calling thread, so callers should be on the main
 * thread.
 */
package com.lanberio.android.wnsmzs.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lanberio.android.wnsmzs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {
    /**
     * 保存图片到相册并刷新相册数据库
     * @param context 上下文
     * @param bitmap 要保存的Bitmap图片
     * @param fileName 保存的文件名（不含扩展名）
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        // Q is API 29, the first level where RELATIVE_PATH and scoped MediaStore inserts are used
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10及以上版本使用MediaStore API
            saveImageToGalleryApi29AndAbove(context, bitmap, fileName);
        } else {
            // Android 9及以下版本使用传统方式
            saveImageToGalleryBelowApi29(context, bitmap, fileName);
        }
    }


    private static void saveImageToGalleryApi29AndAbove(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        // Unlike the older path, no timestamp is added, so repeated saves request the same display
        // name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/qrcode");

        // The insert returns null when no row can be created, which leads to the "创建文件失败" Toast
        // below.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // The DATA column gives the filesystem path that the scanner needs. If it is
                    // null, no scan runs and no success Toast appears, although the image is
                    // already written.
                    String realPath = getRealPathFromUri(context, uri);
                    if (realPath != null) {
                        MediaScannerConnection.scanFile(context,
                                new String[]{realPath},
                                new String[]{"image/jpeg"},
                                (path, uri1) -> {
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    mediaScanIntent.setData(uri);
                                    context.sendBroadcast(mediaScanIntent);
                                    // The scanner calls back on a binder thread; a Toast needs the main looper.
                                    new Handler(Looper.getMainLooper()).post(() ->
                                            Toast.makeText(context, "图片已保存到文件夹中：\n" + realPath, Toast.LENGTH_SHORT).show());
                                });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "保存失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "创建文件失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the DATA value of the first row. It returns null when the query gives no cursor or
     * an empty one.
     */
    private static String getRealPathFromUri(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return null;
    }


    /**
     * Pre-Q path: writes to public external storage directly, then registers the file with
     * MediaStore.
     */
    private static void saveImageToGalleryBelowApi29(Context context, Bitmap bitmap, String fileName) {
        // 获取公共图片目录
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The subfolder is named after the app_name string resource.
        File appDir = new File(picturesDir, context.getString(R.string.app_name)); // 创建应用子目录

        // 确保目录存在
        if (!appDir.exists()) {
            // The mkdirs result is not checked. If the folder cannot be created, the
            // FileOutputStream below throws and ends in the catch block.
            appDir.mkdirs();
        }

        // 创建文件
        String fullFileName = fileName + "_" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(appDir, fullFileName);

        try {
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // 保存图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }

            // 通知系统刷新相册
            ContentValues values = new ContentValues();
            // Pointing DATA at the written file makes the gallery list it without a separate scan.
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Covers failures to open, write or flush the file. Exceptions from the MediaStore
            // insert are not IOException and are not caught here.
            e.printStackTrace();
            Toast.makeText(context, "保存失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
