/*
 * Shows the app's about screen. The title bar gets an image title and a back action that finishes,
 * and the version text shows the app's version name. Two setting rows open further screens: one
 * starts AboutUsActivity, the other starts AppWebActivity with the url_xieyi string as url and
 * title_yhxy as the title image.
 */
package com.bralazo.zhuawawa.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.utils.AppUtils;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;

public class AboutActivity extends IBaseActivity {
    @Bind(R.id.barView)
    BarView2 barView;

    @Bind(R.id.tvVersion)
    TextView versionText;

    @Bind(R.id.LAboutsettingItem)
    LSettingItem aboutSettingItem;

    @Bind(R.id.LYHXYsettingItem)
    LSettingItem userAgreementItem;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        versionText.setText(AppUtils.getVersionName(this));
    }

    @Override
    public void initView() {
        barView.setBarTitleNameImg(R.drawable.title_about);
        barView.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void customOnClick() {

            }
        });
    }

    @Override
    protected void initEvent() {
        aboutSettingItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                Intent intent = new Intent(AboutActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        userAgreementItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                Intent intent = new Intent(AboutActivity.this, AppWebActivity.class);
                // The keys url and titleRes match the names AppWebActivity reads with
                // getStringExtra and getIntExtra; a titleRes of 0 there would keep the bar's
                // default title.
                Bundle bundle = new Bundle();
                bundle.putString("url", getResources().getString(R.string.url_xieyi));
                bundle.putInt("titleRes", R.drawable.title_yhxy);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
