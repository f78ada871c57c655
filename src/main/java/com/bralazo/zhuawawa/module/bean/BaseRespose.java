/*
 * Common reply fields, an int status code and descrp text, inherited by response beans.
 */
package com.bralazo.zhuawawa.module.bean;

public class BaseRespose {
    public int code;

    public String descrp;
}
