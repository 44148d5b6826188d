/*
 * Shares an image file through the system chooser, exposing the file as a FileProvider content
 * URI.
 */
package com.jalberen.jdb.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 系统分享
 */
public class ShareUtils {
    /**
     * Must match the authority of the FileProvider declared for the app, or getUriForFile cannot
     * map the file.
     */
    private static final String AUTHORITY = "com.jalberen.jdb.fileprovider";

    public interface OnShareListener {
        void onShare();
    }

    /**
     * Opens the system chooser (titled title) to send the image file through the app's
     * FileProvider, then calls the listener.
     */
    public static void nativeSharePicture(Context context, String title, File file, OnShareListener listener) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // The read grant is put on the chooser as well, so the app picked from it can open the
        // URI.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(chooser);
        // Runs as soon as the chooser starts, not after a target finishes sharing.
        listener.onShare();
    }
}
