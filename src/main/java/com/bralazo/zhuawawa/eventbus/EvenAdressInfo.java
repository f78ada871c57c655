package com.bralazo.zhuawawa.eventbus;

import com.bralazo.zhuawawa.module.bean.AddressBean;

/**
 * 在地址管理里选定的收货地址，发给下单的页面。字段同 Deliver/getAddr 的地址：addr 是整行地址（省市区加详细地址）。
 */
public class EvenAdressInfo extends AddressBean.AddressData {
}
