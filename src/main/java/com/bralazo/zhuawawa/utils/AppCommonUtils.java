/*
 * Reads and writes app-local values in the default SPUtils preference store. User fields come from
 * one JSON string stored under "userInfo", which Gson parses into a UserInfoBean on every call, so
 * each getter sees the latest stored copy. setLoaclBalance reads that object, changes one field
 * and writes the whole JSON back. The other settings (music, sound effect, red packet flag,
 * banners, counters) are plain strings under their own keys, and each getter supplies a default
 * when the key is absent. The two counter setters store a value only when it parses to a larger
 * integer than the stored one.
 */
package com.bralazo.zhuawawa.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.github.naturs.logger.Logger;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.module.bean.UserInfoBean;

/**
 * App本地数据工具类
 */
public class AppCommonUtils {

    /**
     * 获取用户token
     */
    public static String getLoacalToken(){
        // When nothing is stored, getString yields an empty string and Gson returns null for it,
        // so the null check below leaves the token empty.
        String userInfo = SPUtils.getInstance().getString("userInfo");
        UserInfoBean userInfoBean = new Gson().fromJson(userInfo, UserInfoBean.class);
        String token="";
        if(userInfoBean!=null&&userInfoBean.getData()!=null) {
            token = userInfoBean.getData().getToken();
        }
        // Logs whatever is returned, including the empty token.
        Logger.d("token"+token);
        return token;
    }


    /**
     * 获取用户id
     */
    public static String getLoacalId(){
        String  userInfo =SPUtils.getInstance().getString("userInfo");
        UserInfoBean userInfoBean = new Gson().fromJson(userInfo, UserInfoBean.class);
        if(userInfoBean!=null){
           return userInfoBean.getData().getId();
        }else return "";
    }

    /**
     * 获取充值金额
     */
    public static String getLoaclPay_amount(){
        String userInfo = SPUtils.getInstance().getString("userInfo");
        UserInfoBean userInfoBean = new Gson().fromJson(userInfo, UserInfoBean.class);
        if(userInfoBean!=null) {
            UserInfoBean.DataBean data = userInfoBean.getData();
            // A missing or empty amount falls through to the "0" default below.
            if (data != null &&!TextUtils.isEmpty(data.getPay_amount())) {
                return data.getPay_amount();
            }
        }
        return "0";
    }

    //用户金额改变
    public static void  setLoaclBalance(String balance){
        // Read-modify-write: the stored object is parsed again, only the balance is replaced, and
        // the full JSON is written back, so the other user fields keep their stored values.
        Gson gson = new Gson();
        UserInfoBean userInfo = getLoacalUserInfo();
        userInfo.getData().setBalance(balance);
        String data = gson.toJson(userInfo);
        SPUtils.getInstance().put("userInfo",data);
    }

    //获取本地app余额
    public static String getLoacalBalance(){
        String userInfo = SPUtils.getInstance().getString("userInfo");
        UserInfoBean userInfoBean = new Gson().fromJson(userInfo, UserInfoBean.class);
        if(userInfoBean!=null){
            return userInfoBean.getData().getBalance();
        }else return "";
    }

    //获取chat token

    public static String getLoaclChatToken(){
        String userInfo = SPUtils.getInstance().getString("userInfo");
        UserInfoBean userInfoBean = new Gson().fromJson(userInfo, UserInfoBean.class);
        // A stored object without a chat token gives an empty string rather than null.
        if(userInfoBean!=null&&userInfoBean.getData().getChat_token()!=null){
            return userInfoBean.getData().getChat_token();
        }else return "";
    }

    //返回App所有用户数据
    public static UserInfoBean getLoacalUserInfo(){
        // Returns null when no user info is stored, so callers must check the result, as
        // getUserScore does.
        String userInfo = SPUtils.getInstance().getString("userInfo");
        return new Gson().fromJson(userInfo, UserInfoBean.class);
    }

    //获取用户积分
    public static String getUserScore(){
        UserInfoBean loacalUserInfo = getLoacalUserInfo();
        if(loacalUserInfo!=null&&loacalUserInfo.getData()!=null){
            return loacalUserInfo.getData().getScore();
        }
        return "0";
    }

    //移除本地用户数据

    public static void removeLoacalUserInfo(){
        // After removal, each user getter falls back to its empty or "0" default.
        SPUtils.getInstance().remove("userInfo");
    }

    //背景声音保存

    public static void setLoacalMusic(String msc){
        SPUtils.getInstance().put("bgm",msc);
    }
    public static String getLoacalMusic(){
      // Defaults to "1" when the value has never been saved.
      return SPUtils.getInstance().getString("bgm","1");
    }

   //红包领取
    public static void setShowRedPag(String value){
        SPUtils.getInstance().put("showRegPag",value);
    }
    public static String getShowRedPag(){
        // Defaults to "0" until a value is saved.
        return SPUtils.getInstance().getString("showRegPag","0");
    }



    //只在新值更大时保存

    public static void setMaxMessage(String value){
        // Both sides are parsed with Integer.valueOf, so the value must be a decimal integer
        // string. For example, with "5" stored, "3" is ignored and "7" is saved; because the
        // default is "1", a value of "1" or lower is never written at first.
        if(Integer.valueOf(value)>Integer.valueOf(getMaxMessage())){
            SPUtils.getInstance().put("maxMessage",value);
        }
    }
    public static String getMaxMessage(){
        return SPUtils.getInstance().getString("maxMessage","1");
    }

    /**
     * Same larger-only rule as setMaxMessage, using its own key and the same "1" default.
     */
    public static void setNewWaWa(String value){
        if(Integer.valueOf(value)>Integer.valueOf(getNewWaWa())){
            SPUtils.getInstance().put("newWaWa",value);
        }
    }
    public static String getNewWaWa(){
        return SPUtils.getInstance().getString("newWaWa","1");
    }


    //保存banner1

    public static void setShowBanner1(String value){
        SPUtils.getInstance().put("banner1",value);
    }
    public static String getShowBanner1(){
        // Empty default when no banner has been saved.
        return SPUtils.getInstance().getString("banner1","");
    }

    //保存banner2

    public static void setShowBanner2(String value){
        SPUtils.getInstance().put("banner2",value);
    }
    public static String getShowBanner2(){
        return SPUtils.getInstance().getString("banner2","");
    }
    
    //音效


    public static void setLoacalSoundEffect(String value){
        SPUtils.getInstance().put("yinxiao",value);
    }
    public static String getLoacalSoundEffect(){
        // Defaults to "1" until a value is saved.
        return SPUtils.getInstance().getString("yinxiao","1");
    }




}
