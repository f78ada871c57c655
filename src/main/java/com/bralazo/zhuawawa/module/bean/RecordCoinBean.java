/*
 * Reads one page of coin records straight from the top-level info array instead of a data object.
 * Each entry keeps remark, money and addtime as strings. A caller that adds up money must parse it
 * first, sign included, e.g. "-10" becomes -10.
 */
package com.bralazo.zhuawawa.module.bean;

import java.util.List;

/**
 * SiSi/getMoneylog 的返回：一页资金记录，直接放在 info 下（没有 data）。
 */
public class RecordCoinBean extends BaseRespose {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * 一条记录：remark 是事由，money 是变动的乐币（带正负号），addtime 是时间。
     */
    public static class InfoBean {
        private String remark;
        private String money;
        private String addtime;

        public String getRemark() {
            return remark;
        }

        public String getMoney() {
            return money;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
