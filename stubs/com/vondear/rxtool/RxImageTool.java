// Stand-in for RxTool's RxImageTool: decodes an image file into a Bitmap.
package com.vondear.rxtool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class RxImageTool {

    /** null when the file is missing or not an image. */
    public static Bitmap getBitmap(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }
}
