/*
 * Holds a payment-start response. On top of BaseRespose it carries a class name and a nested
 * request bean with appid, noncestr, package, partnerid, prepayid, timestamp and sign values, each
 * with a plain getter and setter.
 */
package com.bralazo.zhuawawa.pay;

import com.google.gson.annotations.SerializedName;
import com.bralazo.zhuawawa.module.bean.BaseRespose;

/**
 * Description: 充值接口结果返回类
 */

public class ChargeResult extends BaseRespose{
    private String className;
    private RequestBean request;

    /**
     * The getter and setter names use the snake_case form class_name, while the value they read
     * and write is the className field.
     */
    public String getClass_name() {
        return className;
    }

    public void setClass_name(String className) {
        this.className = className;
    }

    public RequestBean getRequest() {
        return request;
    }

    public void setRequest(RequestBean request) {
        this.request = request;
    }

    /**
     * Nested because the request payload is its own object inside the response.
     */
    public static class RequestBean {

        private String appid;
        private String noncestr;
        /**
         * package is a Java keyword, so the field is named packageName and the annotation maps it
         * to the JSON key package. Its accessors call it PackageX.
         */
        @SerializedName("package")
        private String packageName;

        private String partnerid;
        private String prepayid;
        /**
         * Held as an int, so a value above Integer.MAX_VALUE cannot be stored here.
         */
        private int timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPackageX() {
            return packageName;
        }

        public void setPackageX(String packageX) {
            this.packageName = packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
