/*
 * Stands in for ImageSelector (com.jaiky.imagespickers, not served on Maven Central): opens
 * ImageSelectorActivity for a result; the picked file paths come back to the caller's
 * onActivityResult with IMAGE_REQUEST_CODE and the String ArrayList extra
 * ImageSelectorActivity.EXTRA_RESULT ("select_result").
 */
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    public static final int IMAGE_REQUEST_CODE = 1002;

    static ImageConfig config;

    public static void open(Activity activity, ImageConfig imageConfig) {
        config = imageConfig;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), IMAGE_REQUEST_CODE);
    }
}
