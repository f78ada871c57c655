/*
 * Simple about-us screen whose only behaviour is the title bar: initView sets the
 * title_guanyuwomen image and makes back finish the activity, while the data and event hooks stay
 * empty.
 */
package com.bralazo.zhuawawa.module.user;

import butterknife.Bind;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;

public class AboutUsActivity extends IBaseActivity {
    @Bind(R.id.barView)
    BarView2 barView;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        barView.setBarTitleNameImg(R.drawable.title_guanyuwomen);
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

    }
}
