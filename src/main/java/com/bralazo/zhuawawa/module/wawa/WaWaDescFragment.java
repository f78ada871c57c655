/*
 * Shows one image whose source string travels through the fragment arguments: newInstance stores
 * it under "contents", onCreate copies it into mContents, and initData hands it to ImageLoader for
 * mImageView.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.Bind;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseFragment;
import com.bralazo.zhuawawa.utils.ImageLoader;

public class WaWaDescFragment extends IBaseFragment {

    @Bind(R.id.player_contents_iv)
    ImageView mImageView;

    String mContents;

    /**
     * Keeping the string in the arguments lets onCreate read it back when the system recreates the
     * fragment.
     */
    public static WaWaDescFragment newInstance(String contents) {
        Bundle args = new Bundle();
        args.putString("contents",contents);

        WaWaDescFragment fragment = new WaWaDescFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_desc_;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // A fragment built without arguments leaves mContents null, and initData then passes null
        // to ImageLoader.
        if (args != null){
            mContents = args.getString("contents");
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void initData() {

       // Needs mContents already read in onCreate and mImageView already bound.
       ImageLoader.displayImage(activityContext,mImageView,mContents);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }
}
