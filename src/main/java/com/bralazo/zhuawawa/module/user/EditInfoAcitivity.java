/*
 * Profile editing screen that shows the avatar, nickname and sex passed in through intent extras
 * and sends changes to the server. initData fills the widgets from the extras. initEvent wires the
 * avatar to a single-image picker with cropping and keeps the sex field in step with the radio
 * group. onActivityResult previews the picked image and uploads it at once. The bar's custom
 * button posts the typed nickname with the current sex field, and only a 200 response refreshes
 * the app's home info and closes the screen.
 */
package com.bralazo.zhuawawa.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.MyApplication;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.module.bean.BaseRespose;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

public class EditInfoAcitivity extends IBaseActivity {

    @Bind(R.id.ivAvater)
    ImageView avatarImage;
    @Bind(R.id.edtNickName)
    EditText nickNameEdit;
    @Bind(R.id.barView)
    BarView2 barView;
    @Bind(R.id.radioGroupID)
    RadioGroup sexRadioGroup;
    @Bind(R.id.maleGroupID)
    RadioButton maleRadio;
    @Bind(R.id.femaleGroupID)
    RadioButton femaleRadio;
    /**
     * These start as the intent extras; sex is then overwritten with "1" or "2" whenever the radio
     * selection changes, and is what the bar button sends.
     */
    String avatarUrl;
    String nickName;
    String sex;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_edit_info_acitivity;
    }

    @Override
    public void initData() {
        avatarUrl = getIntent().getStringExtra("avater");
        nickName = getIntent().getStringExtra("nickname");
        sex = getIntent().getStringExtra("sex");

        ImageLoader.displayImage(this, avatarImage, avatarUrl);

        nickNameEdit.setText(nickName);
        // Places the cursor after the last character so typing continues the current nickname.
        nickNameEdit.setSelection(nickName.length());
        // Only "1" checks the male button; any other value, such as "2", checks the female one.
        if (sex.equals("1")) {
            maleRadio.setChecked(true);
            femaleRadio.setChecked(false);
        } else {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(true);
        }
    }

    @Override
    public void initView() {
        barView.setBarTitleNameImg(R.drawable.title_bianjiziliao);
        barView.setBarCustomTvBtn("完成");
        barView.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void customOnClick() {
                // Reads the nickname at click time and uses the sex field as last set by the radio
                // listener.
                updateProfile(nickNameEdit.getText().toString(), sex);
            }
        });
    }

    @Override
    protected void initEvent() {
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自由配置选项
                ImageConfig imageConfig
                        = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.colorPrimaryDark))
                        // 标题的背景颜色
                        .titleBgColor(getResources().getColor(R.color.colorPrimary))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启单选
                        .singleSelect()
                        .showCamera()
                        .crop()
                        // 保存文件的地址
                        .filePath("/temp/picture")
                        .build();
                // The picked path comes back through onActivityResult, which accepts only
                // ImageSelector.IMAGE_REQUEST_CODE; GlideLoader draws the picker's thumbnails.
                ImageSelector.open(EditInfoAcitivity.this, imageConfig);
            }
        });

        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The sex value is chosen from the checked button's label, not its id: the male
                // label gives "1" and any other button gives "2".
                RadioButton button = (RadioButton) group.findViewById(checkedId);
                String text = button.getText().toString();
                if (text.equals("男")) {
                    sex = "1";
                } else {
                    sex = "2";
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> result = data.getStringArrayListExtra("select_result");
            // The picker is set to single select, so only a one-path list is used. The preview is
            // shown before the upload starts and stays even if the upload does not succeed.
            if (result.size() == 1) {
                ImageLoader.displayCirleImage(this, avatarImage, result.get(0));
                uploadAvatar(result.get(0));
            }
        }
    }

    /**
     * Posts the image file as the face parameter with the stored uid and token. Only a 200 code
     * shows the server's message; other codes and network errors show nothing.
     */
    private void uploadAvatar(String filePath) {
        OkGo.<String>post("http://app-server.example/Api/Auth/uploadFace")
                .tag(this)
                .params("uid", AppCommonUtils.getLoacalId())
                .params("token", AppCommonUtils.getLoacalToken())
                .params("face", new File(filePath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseRespose responose = new Gson().fromJson(response.body(), BaseRespose.class);
                        if (responose.code == 200) {
                            ToastUtils.showShort(responose.descrp);
                        }
                    }
                });
    }

    /**
     * The sex parameter shadows the field and carries the value read when the button was pressed.
     * The server's message is shown for every parsed reply, while only code 200 reloads the home
     * info for the local id and closes the screen.
     */
    private void updateProfile(final String nickname, String sex) {
        OkGo.<String>post("http://app-server.example/Api/Auth/profile")
                .tag(this)
                .params("uid", AppCommonUtils.getLoacalId())
                .params("token", AppCommonUtils.getLoacalToken())
                .params("user_nicename", nickname)
                .params("sex", sex)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseRespose responose = new Gson().fromJson(response.body(), BaseRespose.class);
                        ToastUtils.showShort(responose.descrp);
                        if (responose.code == 200) {
                            MyApplication.getInstance().getHomeInfo(AppCommonUtils.getLoacalId());
                            finish();
                        }
                    }
                });
    }
}
