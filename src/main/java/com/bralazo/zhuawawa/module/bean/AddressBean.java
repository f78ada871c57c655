/*
 * Response holder that adds one AddressData to BaseRespose. EvenAdressInfo extends AddressData, so
 * both share the same four address fields.
 */
package com.bralazo.zhuawawa.module.bean;

/**
 * Deliver/getAddr 的返回：默认收货地址。没有地址时 data 为空。
 */
public class AddressBean extends BaseRespose {

    private AddressData data;

    public AddressData getData() {
        return data;
    }

    public void setData(AddressData data) {
        this.data = data;
    }

    /**
     * addr 是可以直接显示的整行地址。
     */
    public static class AddressData {
        private String id;
        private String name;
        private String mobile;
        private String addr;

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

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }
}
