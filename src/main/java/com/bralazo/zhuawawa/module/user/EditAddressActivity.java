/*
 * Creates or edits a delivery address. When the intent carries an "addressinfo" extra, its values
 * prefill the form and its id is sent with the save; otherwise a new address is posted. Province,
 * city and county are chosen from a three-level picker. Its lists are built from the bundled
 * province.json on a background thread that the handler starts, and until the handler marks the
 * data ready, tapping the region label only shows a wait toast. Saving posts the form with the
 * token and the is_def flag, and on success broadcasts a RefreshAddressEvent before closing.
 */
package com.bralazo.zhuawawa.module.user;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.eventbus.RefreshAddressEvent;
import com.bralazo.zhuawawa.module.bean.AddressListBean;
import com.bralazo.zhuawawa.module.bean.BaseRespose;
import com.bralazo.zhuawawa.module.bean.JsonBean;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class EditAddressActivity extends IBaseActivity {

  @Bind(R.id.barView)
  BarView2 titleBar;
  @Bind(R.id.edtName)
  EditText nameEdit;
  @Bind(R.id.tvAddress)
  TextView regionText;
  @Bind(R.id.edtAddress)
  TextView addressEdit;
  @Bind(R.id.edtTel)
  EditText telEdit;
  @Bind(R.id.rightswitchs)
  SwitchCompat defaultSwitch;
  @Bind(R.id.btnSaveAddress)
  Button saveButton;
  Dialog loadingDialog;
  /**
   * Non-null only when editing; its id is the one field added to the save request that a new
   * address does not send.
   */
  AddressListBean.DataBean.ListBean editingAddress;
  /**
   * Sent as is_def: "1" when the default switch is checked, "0" otherwise; only the switch
   * listener changes it after this starting value.
   */
  private String isDefault = "0";
  /**
   * province, city and county come from the edited address or from the picker and are sent as
   * separate fields; saving is blocked while the region label is empty.
   */
  private String province;
  private String city;
  private String county;
  /**
   * These three lists are indexed in step: provinceItems[i] owns cityItems[i], and city j of that
   * province owns areaItems[i][j].
   */
  private ArrayList<JsonBean> provinceItems = new ArrayList<>();
  private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
  private ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();
  private static final int MSG_START_LOAD = 0x0001;
  private static final int MSG_DATA_LOADED = 0x0002;
  private static final int MSG_PARSE_ERROR = 0x0003;
  /**
   * Set the first time MSG_START_LOAD is handled, so later start messages never launch a second
   * loader.
   */
  private Thread thread;
  /**
   * Written on the main thread by the handler after loading finishes; the region click reads it so
   * the picker never opens on half-built lists.
   */
  private boolean dataReady = false;
  /**
   * Created without a Looper argument, so it uses the looper of the thread constructing the
   * activity; loadRegionData posts back through it, so dataReady is set on that thread.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_START_LOAD:
          // load region data off the main thread, only once
          if (thread == null) {
            thread = new Thread(new Runnable() {
              @Override
              public void run() {
                loadRegionData();
              }
            });
            thread.start();
          }
          break;

        // MSG_PARSE_ERROR has no case here. After a parse failure dataReady still becomes true,
        // because loadRegionData sends MSG_DATA_LOADED anyway with whatever lists it built.
        case MSG_DATA_LOADED:
          dataReady = true;
          break;
      }
    }
  };

  @Override
  public int getLayoutResource() {
    return R.layout.activity_my_address;
  }

  @Override
  public void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      editingAddress = (AddressListBean.DataBean.ListBean) bundle.getSerializable("addressinfo");
    }
    if (editingAddress != null) {
      nameEdit.setText(editingAddress.getName());
      addressEdit.setText(editingAddress.getAddr());
      telEdit.setText(editingAddress.getMobile());
      province = editingAddress.getProvince();
      city = editingAddress.getCity();
      county = editingAddress.getCounty();
      // The label joins the three names with no separator, e.g. "A", "B", "C" gives "ABC"; the
      // picker writes the same format.
      regionText.setText(province + city + county);
      // Only a def value of exactly "1" turns the switch on.
      if (editingAddress.getDef().equals("1")) {
        defaultSwitch.setChecked(true);
      } else {
        defaultSwitch.setChecked(false);
      }
    }
    // Region loading starts through the handler on every initData, for edits and new addresses
    // alike.
    mHandler.sendEmptyMessage(MSG_START_LOAD);
  }

  private void saveAddress(String name, String mobile, String addressInfo) {
    loadingDialog = StyledDialog.buildLoading("保存地址").setActivity(this).show();
    HttpParams params = new HttpParams();
    params.put("token", AppCommonUtils.getLoacalToken());
    params.put("name", name);
    params.put("mobile", mobile);
    params.put("addr", addressInfo);
    params.put("province", province);
    params.put("city", city);
    params.put("county", county);
    if (editingAddress != null) {
      params.put("id", editingAddress.getId());
    }
    params.put("is_def", isDefault);
    OkGo.<String>post("http://app.example/Api/Deliver/editAddr")
        .tag(this)
        .params(params)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
            toast(baseRespose.descrp);
            // On 200 the event lets subscribers holding the address list reload it before this
            // screen closes; on other codes the form stays open for correction.
            if (baseRespose.code == 200) {
              EventBus.getDefault().post(new RefreshAddressEvent());
              finish();
            }
            loadingDialog.dismiss();
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            toast(getString(R.string.net_error));
            loadingDialog.dismiss();
          }
        });
  }

  @Override
  public void initView() {
    titleBar.setBackMode(BarView2.SHOW_BACK);
    titleBar.setBarTitleNameImg(R.drawable.title_address);
    titleBar.setBarOnClickListener(new BarClickListener() {
      @Override
      public void backOnClick() {
        finish();
      }

      @Override
      public void customOnClick() {

      }
    });
    defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          isDefault = "1";
        } else {
          isDefault = "0";
        }
      }
    });
  }

  @Override
  protected void initEvent() {
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
          toast("收货人不能为空");
        } else if (TextUtils.isEmpty(telEdit.getText().toString())) {
          toast("手机号码不能为空");
        } else if (TextUtils.isEmpty(regionText.getText().toString())) {
          toast("省市区不能为空");
        } else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
          toast("收货地址不能为空");
        } else {
          saveAddress(nameEdit.getText().toString(), telEdit.getText().toString(), addressEdit.getText().toString());
        }
      }
    });
    regionText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Until MSG_DATA_LOADED has been handled, a tap only asks the user to retry.
        if (dataReady) {
          showRegionPicker();
        } else {
          Toast.makeText(EditAddressActivity.this, "稍等重试", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  private void showRegionPicker() {
    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The picker reports indexes into the parallel lists; e.g. options (2, 0, 1) selects
        // provinceItems[2], cityItems[2][0] and areaItems[2][0][1].
        province = provinceItems.get(options1).getPickerViewText();
        city = cityItems.get(options1).get(options2);
        county = areaItems.get(options1).get(options2).get(options3);
        String text = province + city + county;
        regionText.setText(text);
        Toast.makeText(EditAddressActivity.this, text, Toast.LENGTH_SHORT).show();
      }
    }).setTitleText("城市选择")
        .setDividerColor(Color.BLACK)
        .setTextColorCenter(Color.BLACK)
        .setContentTextSize(20)
        .build();
    pvOptions.setPicker(provinceItems, cityItems, areaItems);
    pvOptions.show();
  }

  /**
   * Runs on the background thread. It reads province.json, then for each province it builds that
   * province's city-name list and, for each city, an area list. These are appended to cityItems
   * and areaItems so their indexes line up with provinceItems.
   */
  private void loadRegionData() {
    String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
    ArrayList<JsonBean> jsonBean = parseData(JsonData);
    provinceItems = jsonBean;
    for (int i = 0; i < jsonBean.size(); i++) {
      ArrayList<String> cityList = new ArrayList<>();
      ArrayList<ArrayList<String>> area_list = new ArrayList<>();
      for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
        String cityName = jsonBean.get(i).getCityList().get(c).getName();
        cityList.add(cityName);
        ArrayList<String> city_AreaList = new ArrayList<>();
        // A city with null or no areas gets one empty string, so every city has a valid third
        // index 0; picking it makes county "" and the label just province plus city.
        if (jsonBean.get(i).getCityList().get(c).getArea() == null ||
            jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
          city_AreaList.add("");
        } else {
          for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
            String areaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
            city_AreaList.add(areaName);
          }
        }
        area_list.add(city_AreaList);
      }
      cityItems.add(cityList);
      areaItems.add(area_list);
    }
    // Sent even after a parse error, because parseData returns a possibly empty list instead of
    // throwing.
    mHandler.sendEmptyMessage(MSG_DATA_LOADED);
  }

  /**
   * Walks the JSON array and maps each element to a JsonBean with Gson. Any exception, including a
   * non-object element, stops the walk, sends MSG_PARSE_ERROR and returns the entries parsed so
   * far.
   */
  public ArrayList<JsonBean> parseData(String result) {
    ArrayList<JsonBean> detail = new ArrayList<>();
    try {
      JSONArray data = new JSONArray(result);
      Gson gson = new Gson();
      for (int i = 0; i < data.length(); i++) {
        JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
        detail.add(entity);
      }
    } catch (Exception e) {
      e.printStackTrace();
      mHandler.sendEmptyMessage(MSG_PARSE_ERROR);
    }
    return detail;
  }
}
