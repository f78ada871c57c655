/*
 * Wraps the address list response. data holds a DataBean whose list holds ListBean entries. Each
 * entry is a full address split into province, city, county and detail, with a default mark from
 * the server and a local selection mark.
 */
package com.bralazo.zhuawawa.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Deliver/getAddrs 的返回：我的收货地址列表。
 */
public class AddressListBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Has no setter here and stays null if never filled, so callers check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条地址。Serializable，以 "addressinfo" 交给 EditAddressActivity 编辑。
         * addr 是省市区之后的详细地址；def 为 "1" 是默认地址。
         */
        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String mobile;
            /**
             * province, city and county have getters only; together with addr they make up the
             * full address.
             */
            private String province;
            private String city;
            private String county;
            private String addr;
            /**
             * A string, so the default test is a string compare with "1"; any other value, null
             * included, means not default.
             */
            private String def;
            /**
             * 不是服务器的字段：列表里的选中标记。
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getDef() {
                return def;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
