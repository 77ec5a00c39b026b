/*
 * Fetches an image over the network, draws text in white near its bottom-left corner, and writes
 * it as a full-quality JPEG into the shared Pictures folder. It then asks the media scanner to
 * index the file and reports through the callback. It performs network I/O, so it has to run off
 * the main thread. Any exception along the way ends in onDownLoadFailed instead.
 */
package com.jalralio.hengtaibaoxian.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片, 加上水印后保存到相册
 */
public class DownLoadImageService implements Runnable {

    private Context mContext;
    private String mUrl;
    private String mWaterMarkText;
    private ImageDownLoadCallBack mCallBack;

    public DownLoadImageService(Context context, String url, String waterMarkText, ImageDownLoadCallBack callBack) {
        mContext = context;
        mUrl = url;
        mWaterMarkText = waterMarkText;
        mCallBack = callBack;
    }

    @Override
    public void run() {
        try (InputStream in = new URL(mUrl).openStream()) {
            // decodeStream gives null when the body is not an image, so the next line throws and
            // the catch reports failure.
            Bitmap source = BitmapFactory.decodeStream(in);
            // A decoded bitmap is immutable by default, and a Canvas needs a mutable one to draw
            // on.
            Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            //水印写在左下角
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // Text size is one twentieth of the width, with a floor of 12 px: a 1080-wide image
            // gives 54, and a 200-wide image gives 12.
            paint.setTextSize(Math.max(12, bitmap.getWidth() / 20));
            new Canvas(bitmap).drawText(mWaterMarkText, 10, bitmap.getHeight() - 10, paint);

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            MediaScannerConnection.scanFile(mContext, new String[]{file.getPath()}, null, null);
            mCallBack.onDownLoadSuccess(file);
            mCallBack.onDownLoadSuccess(bitmap);
        } catch (Exception e) {
            //地址错误、请求失败或不是图片
            mCallBack.onDownLoadFailed();
        }
    }
}
