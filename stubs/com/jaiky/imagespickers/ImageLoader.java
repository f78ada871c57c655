/*
 * Stands in for ImageSelector's ImageLoader (com.jaiky.imagespickers, not served on Maven Central):
 * how the picker shows one image file in an ImageView (the app gives a Glide one).
 */
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
