/*
 * On success both overloads are called: the saved file first, then the stamped bitmap.
 */
package com.jalralio.hengtaibaoxian.image;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(File file);

    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
