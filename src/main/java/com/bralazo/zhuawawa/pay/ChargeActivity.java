/*
 * Shows the recharge screen: two grids of packages (coins and week/month cards), a choice between
 * two payment channels, and the user's balance. Each onResume reloads the packages from the server
 * into coinsList and cardList, which the two adapters display. Item clicks record selectedIndex
 * and isCardSelected, and beigin_pay turns that pair into an item id for the static pay method.
 * pay posts the order and, by the returned class_name, hands the request to the Alipay or Wechat
 * helper or opens it as a URI. Alipay results come back through mHandler, which updates both the
 * shown and the stored balance.
 */
package com.bralazo.zhuawawa.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.naturs.logger.Logger;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.model.PayModel;
import com.bralazo.zhuawawa.module.bean.V2PayBean;
import com.bralazo.zhuawawa.pay.alipay.Alipay;
import com.bralazo.zhuawawa.pay.alipay.PayResult;
import com.bralazo.zhuawawa.pay.wechat.Wechat;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Description:充值Activity
 */
public class ChargeActivity extends IBaseActivity implements OnRecyclerViewItemClickListener{

    /**
     * The only what value mHandler acts on; any other message falls to the empty default branch.
     */
    public static final int MSG_PAY_RESULT = 1;

        /**
         * Sent as paytype_id by pay(); payType is only ever set to one of these two values,
         * starting with the WeChat one.
         */
        public static String WECHAT_PAY_TYPE = "1";
        public static String ALI_PAY_TYPE = "2";
        private String balance;//账户余额
        //判断点击的是代币还是周月卡
        private boolean isCardSelected = false;
        private String payType = WECHAT_PAY_TYPE;
        Dialog loadingDialog;
        @Bind(R.id.barView)
        BarView2 barView;
        @Bind(R.id.pay_method_list)
        RecyclerView payMethodList;//代币列表
        @Bind(R.id.pay_card_method_list)
        RecyclerView payCardMethodList;//周月卡充值
        @Bind(R.id.llyWxPay)
        LinearLayout wxPayLayout;
        @Bind(R.id.llyZfb)
        LinearLayout zfbPayLayout;
        @Bind(R.id.checkbox_wx)
        CheckBox checkboxWechat;
        @Bind(R.id.checkbox_zfb)
        CheckBox checkboxZfb;
        @Bind(R.id.my_balance_text)
        TextView myBalanceText;//余额
        @Bind(R.id.beigin_pay)
        TextView beginPayButton;

        @Bind(R.id.pay_container)
        LinearLayout payContainer;

    /**
     * -1 means nothing is chosen. It is an index into coinsList when isCardSelected is false and
     * into cardList when it is true, so both fields always change together.
     */
    private int selectedIndex = -1; //被选中项的位置

    private V2PayBean payBean;

    //充值列表
        private ArrayList<V2PayBean.DataBean.CoinsBean> coinsList = new ArrayList<>();
        private PayListRecyclerListAdapter payListAdapter;

        //月周卡
        private ArrayList<V2PayBean.DataBean.CardBean> cardList = new ArrayList<>();
        private PayMonthCardRecyclerListAdapter payMonthCardAdapter;

        private String selectedPayName = "";
        private String selectedPayId = "";
        /**
         * payModels and payCheckBoxes are parallel lists: addPayItems adds one checkbox per model
         * in the same order, and onPayItemClick relies on index i matching in both.
         */
        ArrayList<PayModel> payModels = new ArrayList<>();
        ArrayList<CheckBox> payCheckBoxes = new ArrayList<>();


    private String pendingPayId;
    private String pendingAddressId;

    /**
     * Created with the activity on the main thread, so it runs there and can touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PAY_RESULT:
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResult();
                        resultStatus = payResult.getResultStatus();

                        Logger.d(resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(ChargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            // The new balance is the bought item's diamond_num added to the cached
                            // balance string. For example, a balance of "100" and a pack with
                            // diamond_num "50" shows 150. selectedIndex and isCardSelected are
                            // read as they are when the result arrives.
                            int totalBalance = Integer.parseInt(isCardSelected ? cardList.get(selectedIndex).getDiamond_num() : coinsList.get(selectedIndex).getDiamond_num()) + Integer.parseInt(balance);
                            myBalanceText.setText("" + totalBalance);
                            balance = "" + totalBalance;
                            // Persists the new balance so a later onCreate starts from it, then
                            // tags this device as a paying user in JPush.
                            AppCommonUtils.setLoaclBalance(balance);
                            Set<String> tags = new HashSet<>();
                            tags.add("payUsers");
                            JPushInterface.setTags(ChargeActivity.this, 1, tags);
                        } else {
                            // “8000”代表支付结果确认中
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(ChargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            } else {
                                // 其他值判断为支付失败
                                Toast.makeText(ChargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                            }
                        }

                        // Closes the loading dialog opened by beigin_pay, whatever the outcome.
                        if (loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The views are used right after super.onCreate, so the base class must already have
            // set the layout from getLayoutResource and bound the @Bind fields.
            super.onCreate(savedInstanceState);
            balance = AppCommonUtils.getLoacalBalance();
            myBalanceText.setText(balance);

            // initData later clears and refills these same list objects and calls
            // notifyDataSetChanged, so the lists are never replaced with new instances.
            payListAdapter = new PayListRecyclerListAdapter(this, coinsList);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            payMethodList.setLayoutManager(gridLayoutManager);
            payMethodList.setAdapter(payListAdapter);
            payListAdapter.setOnRecyclerViewItemClickListener(this);

            payMonthCardAdapter = new PayMonthCardRecyclerListAdapter(this, cardList);
            GridLayoutManager gridLayout = new GridLayoutManager(this, 2);
            payCardMethodList.setLayoutManager(gridLayout);
            payCardMethodList.setAdapter(payMonthCardAdapter);

            // Choosing a coin pack clears any card check and records the index with isCardSelected
            // false.
            payListAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onRecyclerViewItemClick(View view, int position) {
                    payMonthCardAdapter.setAllNoCheck();
                    payListAdapter.setCheck(position);
                    selectedIndex = position;
                    isCardSelected = false;
                }
            });

            // Mirrors the coin listener: a card click unchecks every coin pack and marks the
            // selection as a card, so at most one item is checked across both grids.
            payMonthCardAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onRecyclerViewItemClick(View view, int position) {
                    payListAdapter.setAllNoCheck();
                    payMonthCardAdapter.setCheck(position);
                    selectedIndex = position;
                    isCardSelected = true;
                }
            });
        }

        /**
         * @description 使用支付宝支付
         */
        public void ZfbC(View view) {
            // Same effect as the Alipay row's click listener in initEvent: only the Alipay box is
            // checked and payType switches to it.
            checkboxZfb.setChecked(true);
            checkboxWechat.setChecked(false);
            payType = ALI_PAY_TYPE;
        }

        public void wechatC(View view) {
            checkboxZfb.setChecked(false);
            checkboxWechat.setChecked(true);
            payType = WECHAT_PAY_TYPE;
        }





        @Override
        protected void onResume() {
            super.onResume();
            // beigin_pay disables the button and opens a loading dialog. Coming back to this
            // activity, for example from an app opened to pay, re-enables the button and closes
            // the dialog before reloading the packages.
            beginPayButton.setClickable(true);
            if (loadingDialog!=null){
              loadingDialog.dismiss();
            }
            initData();
        }

        @Override
        public void initData() {
            // Fetches the packages for the current token. The body is parsed with Gson into
            // V2PayBean, and the lists are refilled only when data is present and the code is 200.
            OkGo.<String>post("https://payments.example//Api/Pay/get_recharge_package").params("token", AppCommonUtils.getLoacalToken()).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    payBean = gson.fromJson(response.body(), V2PayBean.class);
                    if(payBean != null && payBean.getData() != null && payBean.code == 200){
                        coinsList.clear();
                        coinsList.addAll(payBean.getData().getCoins());

                        cardList.clear();
                        cardList.addAll(payBean.getData().getCard());
                        payListAdapter.notifyDataSetChanged();
                        payMonthCardAdapter.notifyDataSetChanged();

                        myBalanceText.setText(payBean.getData().getBalance() + "");
                        //默认被选中的是代币列表
                        if (selectedIndex == -1){
                            selectedIndex = 0;
                        }
                        payListAdapter.setCheck(selectedIndex);
                        payMonthCardAdapter.setAllNoCheck();
                        isCardSelected = false;

                    }else{
                        // Shows the server's descrp text when the response is not usable.
                        toast(payBean.descrp);
                    }

                }
            });
        }

        @Override
        protected void initEvent() {

            // Tapping either payment row works like tapping its checkbox: exactly one box ends up
            // checked and payType follows it.
            wxPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkboxZfb.setChecked(false);
                    checkboxWechat.setChecked(true);
                    payType = WECHAT_PAY_TYPE;
                }
            });
            zfbPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkboxZfb.setChecked(true);
                    checkboxWechat.setChecked(false);
                    payType = ALI_PAY_TYPE;
                }
            });


        }

        @Override
        public void initView() {
            // WeChat is the default channel each time the view is set up, matching payType's
            // initial value.
            checkboxWechat.setChecked(true);
            checkboxZfb.setChecked(false);
            payType = WECHAT_PAY_TYPE;
            barView.setBarTitleNameImg(R.drawable.title_recharge);
            barView.setBarOnClickListener(new BarClickListener() {
                @Override
                public void backOnClick() {
                    ChargeActivity.this.finish();
                }

                @Override
                public void customOnClick() {

                }
            });

        }

        /**
         * Inflates one row per PayModel into payContainer, tags each row with its model id, and
         * preselects the first row, recording its name and id. Clicks go to onPayItemClick, which
         * finds the chosen model by that tag.
         */
        private void addPayItems(ArrayList<PayModel> payModels) {
            for (int i = 0; i < payModels.size(); i++) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pay_item, null);
                ImageView payIcon = (ImageView) item.findViewById(R.id.pay_icon);
                TextView payName = (TextView) item.findViewById(R.id.pay_name);
                item.setTag(payModels.get(i).getId());
                CheckBox checkBox = (CheckBox) item.findViewById(R.id.checkbox);
                if (i == 0) {
                    checkBox.setChecked(true);
                    selectedPayName = payModels.get(i).getName();
                    selectedPayId = payModels.get(i).getId();
                }
                payCheckBoxes.add(checkBox);
                Glide.with(this).load(payModels.get(i).getIcon()).into(payIcon);
                payName.setText(payModels.get(i).getName());
                payContainer.addView(item);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPayItemClick(v);
                    }
                });
            }

        }

    /**
     * 充值支付方法
     * @param activity 发起支付的activity
     * @param handler 用于支付宝支付结果回调
     * @param itemId  所购买的物品id
     * @param payTypeId 支付方式
     * @param isScore is_score 参数
     * @param addressId 地址id
     */

    public static void pay(final Activity activity, final Handler handler, String itemId, String payTypeId, String isScore, String addressId){
        // All values are sent as form parameters; beigin_pay passes is_score "0" and an empty
        // addressId.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AppCommonUtils.getLoacalToken());
        httpParams.put("item_id", itemId);
        httpParams.put("paytype_id", payTypeId);
        httpParams.put("is_score", isScore);
        httpParams.put("addressId", addressId);
        // The callback acts only on code 200. Other codes, and bodies that fail to parse (caught
        // as JSONException), leave the screen as it is.
        OkGo.<String>post("https://payments.example//Api/Pay/begin_pay").params(httpParams).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Logger.d(response.body());


                try {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    String className = jsonObject.getString("class_name");


                    if (jsonObject.getIntValue("code") == 200) {
                        switch (className) {
                            // For alipay_app the request is a string handed to the Alipay helper,
                            // which is also given the handler so that results can reach mHandler.
                            case "alipay_app":
                                String request = jsonObject.getString("request");
                                Alipay alipay = new Alipay(activity);
                                alipay.pay(request);
                                alipay.setHander(handler);

                                break;

                            case "wxpay_app":
                                // For wxpay_app the request is a JSON object, passed on to the
                                // Wechat helper re-serialised as a string.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("request");
                                Wechat wechat = new Wechat(activity);
                                wechat.pay(jsonObject1.toJSONString());
                                break;

                            default:
                                // Any other class_name treats request as a URI and opens it with
                                // ACTION_VIEW, leaving it to whichever app accepts it.
                                String requestString = jsonObject.getString("request");
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(requestString);
                                intent.setData(content_url);
                                activity.startActivity(intent);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void beigin_pay(View view) {
        // Guards against no selection; after a successful initData, selectedIndex is at least 0.
        if (selectedIndex == -1) {
            toast(getResources().getString(R.string.data_error));
        } else {
            loadingDialog = StyledDialog.buildLoading().setActivity(this).show();
            // Stays disabled until onResume re-enables it, so another tap cannot start a second
            // order in the meantime.
            beginPayButton.setClickable(false);
            // Takes the id from the list that isCardSelected names. For example, isCardSelected
            // true and selectedIndex 1 sends the id of cardList.get(1).
            String selectedItemId = isCardSelected ? cardList.get(selectedIndex).getId() : coinsList.get(selectedIndex).getId();

            pay(this, mHandler, selectedItemId , payType, "0", "");
        }
    }

    private void onPayItemClick(View view) {
        // Unchecks every box and rechecks the one whose model id equals the tapped row's tag,
        // updating selectedPayName and selectedPayId. If ids repeat, every match is checked and
        // the last match sets the stored name and id.
        String id = (String) view.getTag();
        for (int i = 0; i < payModels.size(); i++) {
            payCheckBoxes.get(i).setChecked(false);
            if (payModels.get(i).getId().equals(id)) {
                payCheckBoxes.get(i).setChecked(true);
                selectedPayName = payModels.get(i).getName();
                selectedPayId = payModels.get(i).getId();
            }
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_charge;
    }




    /**
     * Activity-level click handler for the coin grid: it checks the tapped position and records
     * it, without touching isCardSelected or the card grid.
     */
    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        payListAdapter.setCheck(position);
        selectedIndex = position;
    }

}
