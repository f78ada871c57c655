/*
 * Response whose data holds a single code string, read via getData().getCode(). HasCodeData is an
 * inner class, so each instance is tied to an enclosing HasCodeBean.
 */
package com.bralazo.zhuawawa.module.bean;

public class HasCodeBean extends BaseRespose {

    HasCodeData data;

    public HasCodeData getData() {
        return data;
    }

    public void setData(HasCodeData data) {
        this.data = data;
    }

    public class HasCodeData {
        String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
