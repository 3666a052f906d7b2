/*
 * Static helpers that load an image URL into an ImageView through Glide, differing only in how the
 * image is scaled.
 */
package com.lib.sun.baselib.image.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * description：图片加载（Glide）
 */
public class ImageLoaderUtil {

    public static void loadImg(Context context, String url, ImageView imageView) {
        // centerCrop fills the whole view and trims the overflow, so edges of the image may be
        // cut.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * Loads the image fitted inside the view.
     */
    public static void loadFitImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }
}
