package com.jalberen.jdb.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 raw 资源文本
 */
public class JsonStreamUtils {

    /**
     * The raw resource's content as UTF-8 text, or null when it cannot be read.
     */
    public static String get(Context context, int rawRes) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e("JsonStreamUtils.get：" + e.getMessage());
            return null;
        }
    }
}
