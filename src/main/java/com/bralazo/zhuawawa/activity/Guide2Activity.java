/*
 * Shows a guide screen with a background image from AppCommonUtils.getShowBanner2, loaded through
 * ImageLoader. An open image plays the scale_animin animation from initView, and tapping it
 * finishes the activity. Both image fields are filled by the generated view binder from the layout
 * returned by getLayoutResource.
 */
package com.bralazo.zhuawawa.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;

public class Guide2Activity extends IBaseActivity {
    @Bind(R.id.ivOpen)
    ImageView openImage;
    @Bind(R.id.ivBG)
    ImageView backgroundImage;
    /**
     * Kept as a field so the loaded animation stays referenced after it is started on openImage.
     */
    Animation enterAnimation;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_guide2;
    }

    @Override
    public void initData() {
        ImageLoader.displayImage(this,backgroundImage,AppCommonUtils.getShowBanner2());
    }

    @Override
    public void initView() {
         enterAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animin);
        openImage.startAnimation(enterAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void initEvent() {
        // Tapping the animated image is the only exit handled here; it simply closes this screen.
        openImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
