/*
 * Response with a Games list in info and an int limit_end. The fields are package-private, so code
 * outside this package reads and writes them only through the accessors.
 */
package com.bralazo.zhuawawa.module.bean;

import java.util.ArrayList;

public class GameListBean extends BaseRespose {

    ArrayList<Games> info;
    int limit_end;

    public ArrayList<Games> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<Games> info) {
        this.info = info;
    }

    public int getLimit_end() {
        return limit_end;
    }

    public void setLimit_end(int limit_end) {
        this.limit_end = limit_end;
    }
}
