/*
 * Loads an image URL into an ImageView through Glide. The four-argument displayImage is the shared
 * path: the circle and default variants build RequestOptions and pass them to it, while the
 * three-argument form loads with no options.
 */
package com.bralazo.zhuawawa.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralazo.zhuawawa.R;

/**
 * Describe:图片加载工具
 * 可自行传入RequestOptions自定义占位、错误图等效果。
 **/
public class ImageLoader {

    /**
     * @Describe 直接显示图片
     **/
    public static void displayImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }
    /**
     * @Describe 圆形加载，带占位图
     **/

    public static void displayCirleImage(Context context, ImageView view, String url) {
        // The circle crop and the logo placeholder are set on the same options object, so both
        // apply to this load.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        options.placeholder(R.mipmap.logo);
        displayImage(context, view, url, options);
    }


    /**
     * @Describe 使用默认的占位、错误图显示图片
     **/
    public static void displayImageLoadin(Context context, ImageView view, String url) {
        // Shows the loading drawable while the image downloads and the logo if the load fails.
        displayImage(context, view, url,getDefaultRequestOptions());
    }
    /**
     * @Describe 按传入的RequestOptions显示图片
     **/
    public static void displayImage(Context context, ImageView view, String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }

    /**
     * @Describe 设置默认的占位，错误。
     **/
    @NonNull
    private static RequestOptions getDefaultRequestOptions() {
        // A new options object is built on each call, so callers never share one instance.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.image_loading);
        options.error(R.mipmap.logo);
        return options;
    }
}
