/*
 * Adapts Glide to the image picker's loader interface, as passed to ImageConfig.Builder in
 * EditInfoAcitivity. Each path loads into the view center-cropped, with the default placeholder
 * shown until the image arrives.
 */
package com.bralazo.zhuawawa.module.user;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralazo.zhuawawa.R;
import com.jaiky.imagespickers.ImageLoader;

public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.global_img_default);
        options.centerCrop();

        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
