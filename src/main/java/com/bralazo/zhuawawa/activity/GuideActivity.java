/*
 * Shows a guide overlay whose background comes from AppCommonUtils.getShowBanner1 through
 * ImageLoader. The only exit handled here is the close button, which records a preference flag and
 * finishes. The back key is swallowed, so the user cannot leave the screen by pressing back.
 */
package com.bralazo.zhuawawa.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;

public class GuideActivity extends IBaseActivity {
    @Bind(R.id.ivClose)
    ImageView closeButton;
    @Bind(R.id.ivToKnow)
    ImageView knowButton;
    @Bind(R.id.ivBG)
    ImageView backgroundImage;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored under the key "Guide_home" before finish(), so it is saved
                // even though the activity closes right after.
                SPUtils.getInstance().put("Guide_home",true);
                finish();
            }
        });
        ImageLoader.displayImage(this,backgroundImage,AppCommonUtils.getShowBanner1());
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the press so the activity is not closed; every
        // other key is passed to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }
}
