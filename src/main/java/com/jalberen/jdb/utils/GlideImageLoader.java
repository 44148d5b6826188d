/*
 * Loads images into ImageViews with Glide. The instance method serves the banner library's
 * ImageLoader and disables both caches, so every slide is fetched again. The static helpers
 * centre-crop, show a placeholder, run at high priority and cache everything on disk; the forced
 * variant also bypasses the memory cache.
 */
package com.jalberen.jdb.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.jalberen.jdb.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    /**
     * 轮播图
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Skipping the memory cache together with DiskCacheStrategy.NONE means a banner image is
        // reloaded from its source each time it is bound.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * placeholder is a drawable resource shown while loading. Failed loads show
     * R.mipmap.icon_default_placeholder instead.
     */
    public static void displayImage(Context context, Object source, ImageView appCompatImageView, int placeholder) {
        // DiskCacheStrategy.ALL stores both the original data and the centre-cropped result, so
        // repeat loads of the same source can be served from disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(R.mipmap.icon_default_placeholder)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .load(source)
                .apply(options)
                .into(appCompatImageView);
    }

    public static void forceDisplayImage(Context context, Object source, ImageView appCompatImageView, int placeholder) {
        // The time-based signature gives each call a new cache key, so earlier cached copies are
        // never reused. placeholder also serves as the error image.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(source)
                .apply(options)
                .into(appCompatImageView);
    }

}
