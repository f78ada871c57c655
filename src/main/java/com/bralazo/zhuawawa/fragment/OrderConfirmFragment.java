/*
 * Confirms the purchase of the goods passed under "ITEM" and starts payment. setViews fills the
 * page from the goods and the locally stored score. loadData then refreshes the address and the
 * user info from the server, and both paths decide through applyScorePayment whether the score
 * discount applies. The pay button opens a two-entry bottom sheet whose choice goes to
 * ChargeActivity.pay with the goods id, the score flag and addressId. Results return either
 * through mHandler as what 1, parsed with PayResult, or as a BaseEvent from WXPayEntryActivity,
 * and both success paths end in navigateToWaWaList.
 */
package com.bralazo.zhuawawa.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.github.naturs.logger.Logger;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.MyApplication;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.eventbus.EvenAdressInfo;
import com.bralazo.zhuawawa.module.bean.AddressBean;
import com.bralazo.zhuawawa.module.bean.Goods;
import com.bralazo.zhuawawa.module.bean.UserInfoBean;
import com.bralazo.zhuawawa.module.wawa.MyWaWaListActivity;
import com.bralazo.zhuawawa.module.wawa.OrderWaWaActivity;
import com.bralazo.zhuawawa.pay.ChargeActivity;
import com.bralazo.zhuawawa.pay.alipay.PayResult;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.bralazo.zhuawawa.wxapi.WXPayEntryActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelmebex.mylibrary.base.BaseEvent;
import com.pelmebex.mylibrary.base.BaseFragment;
import com.pelmebex.mylibrary.util.Util_str;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmFragment extends BaseFragment {
    LSettingItem noAddressItem;

    RelativeLayout hasAddressLayout;

    TextView addressName;
    TextView addressPhone;
    TextView addressInfo;
    ImageView goodsImage;

    TextView goodsName;
    TextView goodsPrice;

    TextView myScore;
    TextView goodsJifen;
    TextView priceInfo;

    TextView addCountButton;
    TextView payButton;


    TextView finalPrice;

    TextView reduceCountButton;

    EditText countEdit;

    View scoreLayout;



    CheckBox scoreCheckBox;
    Goods goods;
    BarView2 barView;

    TextView marketPrice;
    TextView freightView;

    QMUIBottomSheet bottomSheet;
    Dialog payDialog;

    /**
     * Sent to ChargeActivity.pay as it stands, so it is still "-1" when no address has been loaded
     * or chosen.
     */
    String addressId = "-1";



    /**
     * The bundle must carry a non-null Goods under "ITEM". initData reads it and setViews uses it
     * directly.
     */
    public static OrderConfirmFragment newInstance(Bundle bundle) {
        OrderConfirmFragment fragment = new OrderConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the count at exactly one. From 1, adding 1 gives 2, which is over the limit, so it
     * toasts and resets to 1. Subtracting 1 gives max(1, 0) = 1. Because setViews disables
     * countEdit, only the add and reduce buttons reach this.
     */
    private void changeCount(int delta) {
        int num = Util_str.parseInt(this.countEdit.getText().toString().trim(), 1);
        if (delta > 0) {
            int num1 = num + delta;
            if (num1 > 1) {
                MyApplication.toast("每个订单限买一个");
                num = 1;
            } else {
                num = num1;
            }
        } else {
            num = Math.max(1, num + delta);

        }

        countEdit.setText(num + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.viewHasAddress:
                OrderWaWaActivity.toAddressActivity(getActivity());
                break;
            case R.id.tv_orderdetail_pay:
                showPayDialog();
                break;
            case R.id.layout_score:
                // Tapping the row flips the choice through applyScorePayment instead of letting
                // the CheckBox toggle itself, so the price labels always follow the box.
                if (scoreEnough) {
                    applyScorePayment(!scoreCheckBox.isChecked());
                } else {
                    MyApplication.toast("积分不足");
                }

                break;
            case R.id.tv_goods_bugcount_add:
                changeCount(1);

                break;
            case R.id.tv_goodsBugcountReduce:
                changeCount(-1);

                break;
            default:
                break;
        }
    }

    /**
     * score is the text from AppCommonUtils.getUserScore. scoreEnough records whether it parses to
     * at least goods.price_score, and it is refreshed in setViews and after the user-info answer.
     */
    String score;
    boolean scoreEnough;

    /**
     * Keeps the checkbox and the three price labels in step. Example with price_src 10, freight 5
     * and origi_price 30: using the score shows ￥15 and deducts price_score; not using it shows
     * ￥35 and deducts 0.
     */
    private void applyScorePayment(boolean use) {
        scoreCheckBox.setChecked(use);
        if (use) {
            finalPrice.setText("￥" + (goods.price_src + goods.freight));
            goodsPrice.setText("￥" + goods.price_src + "元");
            goodsJifen.setText("- " + goods.price_score);
        } else {
            finalPrice.setText("￥" + (goods.origi_price + goods.freight));
            goodsPrice.setText("￥" + goods.origi_price + "元");
            goodsJifen.setText("- 0");
        }
    }

    /**
     * Position 0 maps to WECHAT_PAY_TYPE and 1 to ALI_PAY_TYPE; any other position keeps the first
     * as default. goods, addressId and the checkbox are read when an item is clicked, not when the
     * sheet is built.
     */
    public QMUIBottomSheet getBottomListSheet(Activity activity) {
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(activity);
        builder.addItem(R.drawable.weixin, "微信", "0")
                .addItem(R.drawable.zhifubao, "支付宝", "1")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        String type = ChargeActivity.WECHAT_PAY_TYPE;
                        switch (position) {
                            case 0:
                                type = ChargeActivity.WECHAT_PAY_TYPE;
                                break;
                            case 1:
                                type = ChargeActivity.ALI_PAY_TYPE;
                                break;
                            default:
                                break;
                        }
                        // mHandler is passed along, and its handleMessage processes what 1. The
                        // checkbox state is sent as "1" or "0" for the score flag.
                        ChargeActivity.pay(activity, mHandler, goods.id + "", type,scoreCheckBox.isChecked()?"1":"0",addressId);

                        dialog.dismiss();
                    }
                });
        return builder.build();
    }

    private void showPayDialog() {
        // Built on first use and reused, so repeated taps show the same sheet with the same
        // listener.
        if (bottomSheet == null) {
            bottomSheet = getBottomListSheet(getActivity());
        }
        bottomSheet.show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_orderconfirm;
    }

    @Override
    public void initViews(View view) {
        barView = (BarView2) view.findViewById(R.id.barView);
        noAddressItem = (LSettingItem) view.findViewById(R.id.viewNoAddress);
        hasAddressLayout = (RelativeLayout) view.findViewById(R.id.viewHasAddress);
        addressName = (TextView) view.findViewById(R.id.address_name);
        addressPhone = (TextView) view.findViewById(R.id.address_phonenum);
        addressInfo = (TextView) view.findViewById(R.id.address_info);
        goodsImage = (ImageView) view.findViewById(R.id.img_goods);
        marketPrice = (TextView) view.findViewById(R.id.tv_marketPrice);
        goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        goodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
        myScore = (TextView) view.findViewById(R.id.tv_my_score);
        goodsJifen = (TextView) view.findViewById(R.id.tv_goods_jifen);
        priceInfo = (TextView) view.findViewById(R.id.tv_price_info);
        addCountButton = (TextView) view.findViewById(R.id.tv_goods_bugcount_add);
        reduceCountButton = (TextView) view.findViewById(R.id.tv_goodsBugcountReduce);
        countEdit = (EditText) view.findViewById(R.id.et_goods_bugcount);
        payButton = (TextView) view.findViewById(R.id.tv_orderdetail_pay);
        scoreCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
        freightView = (TextView) view.findViewById(R.id.tv_freight);
        scoreLayout = view.findViewById(R.id.layout_score);
        finalPrice = (TextView) view.findViewById(R.id.orderdetail_finalprice);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This must run before setViews, which reads goods without checking it.
        goods = extras.getParcelable("ITEM");
    }

    @Override
    public void loadData() {
        super.loadData();
        // The address and user-info requests run independently, and each updates only its own
        // views whenever it answers.
        loadAddress();

        requestUserInfo(new BaseStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                UserInfoBean userInfoBean = new Gson().fromJson(response.body(),UserInfoBean.class);
                // Only a 200 code changes anything. The raw body is saved under "userInfo" before
                // getUserScore is called again, and the score choice is re-applied, which
                // overrides any tap the user made in between.
                if(userInfoBean.code==200){
                    SPUtils.getInstance().put("userInfo",response.body());
                    score = AppCommonUtils.getUserScore();
                    myScore.setText("共" + score + "积分可用");
                    scoreEnough = Util_str.parseDouble(score)>=goods.price_score;
                    applyScorePayment(scoreEnough);
                }
            }
        });
    }

    @Override
    public void setViews(View view) {
        scoreLayout.setOnClickListener(this);
        goodsName.setText(goods.name);
        priceInfo.setText(goods.price_score + "积分+" + goods.price_src + "元");


        // This first pass uses locally stored data so the prices show before the user-info request
        // answers.
        score = AppCommonUtils.getUserScore();
        scoreEnough = Util_str.parseDouble(score)>=goods.price_score;
        applyScorePayment(scoreEnough);


        freightView.setText("￥" + goods.freight);

        marketPrice.setText("直购价：" + goods.origi_price);
        myScore.setText("共" + score + "积分可用");
        ImageLoader.displayImage(getActivity(), goodsImage, goods.thumb.get(0));
        // The count is fixed at "1" and the field can't be focused or edited.
        countEdit.setText("1");
        countEdit.setFocusable(false);
        countEdit.setEnabled(false);
        // The no-address item and the address block both lead to the same address screen.
        noAddressItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean istrue) {
                OrderWaWaActivity.toAddressActivity(getActivity());
            }
        });
        barView.setBarTitleNameImg(R.drawable.confrim_order);
        barView.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void customOnClick() {

            }
        });

        hasAddressLayout.setOnClickListener(this);
        reduceCountButton.setOnClickListener(this);
        addCountButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * Shows either the address block or the no-address item, never both. A 200 code with data
     * fills the labels and sets addressId. Any other answer hides the block and keeps addressId,
     * and onError changes nothing.
     */
    private void loadAddress() {
        OkGo.<String>post("http://api.example/Api/Deliver/getAddr")
                .params("token", AppCommonUtils.getLoacalToken())
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        AddressBean addressBean = new Gson().fromJson(response.body(), AddressBean.class);
                        if (addressBean.code == 200 && addressBean.getData() != null) {
                            AddressBean.AddressData addressData = addressBean.getData();
                            hasAddressLayout.setVisibility(View.VISIBLE);
                            noAddressItem.setVisibility(View.GONE);
                            addressName.setText(addressData.getName());
                            addressPhone.setText(addressData.getMobile());
                            addressInfo.setText(addressData.getAddr());
                            addressId = addressData.getId();
                        } else {
                            hasAddressLayout.setVisibility(View.GONE);
                            noAddressItem.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }

    /**
     * new Handler() binds to the looper of the thread constructing the fragment, so handleMessage
     * runs there. Only what 1 is handled, and msg.obj must be the String that PayResult parses.
     * "9000" leads to the list, while "8000" and anything else only toast. payDialog is dismissed
     * in every case when set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Logger.d(resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        navigateToWaWaList();

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread and mirrors the success branch of loadAddress. A chosen address
     * replaces the loaded one, including the addressId sent at payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenAdressInfo(EvenAdressInfo adressInfo) {
        if (adressInfo != null) {
            hasAddressLayout.setVisibility(View.VISIBLE);
            noAddressItem.setVisibility(View.GONE);
            addressName.setText(adressInfo.getName());
            addressPhone.setText(adressInfo.getMobile());
            addressInfo.setText(adressInfo.getAddr());
            addressId = adressInfo.getId();
        }
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread. Only events whose action is
     * WXPayEntryActivity's class name count, and of those only type 11 leads on.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (WXPayEntryActivity.class.getName().equals(event.action)) {
            switch (event.type) {
                case 11:
                    navigateToWaWaList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared end of both success paths. It opens MyWaWaListActivity, posts BaseEvent type 8
     * addressed to HomeActivity's class name, then finishes the host activity so back does not
     * return to this order.
     */
    private void navigateToWaWaList() {
        Intent intent = new Intent(getActivity(), MyWaWaListActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new BaseEvent(8, HomeActivity.class.getName()));
        getActivity().finish();

    }

    /**
     * 获取我的 用户详情
     */
    private void requestUserInfo(StringCallback baseStringCallback) {
        // Sends the stored token and id; the caller's callback decides what to do with the body.
        PostRequest<String> postRequest = OkGo.<String>post("http://api.example/Api/SiSi/getUserInfo").tag(this);
        postRequest.params("token", AppCommonUtils.getLoacalToken());
        postRequest.params("id", AppCommonUtils.getLoacalId());
        postRequest.execute(baseStringCallback);
    }

}
