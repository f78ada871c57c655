/*
 * Response holder that adds a list of Games and an int limit_end to the code and descrp inherited
 * from BaseRespose. It has accessors only, so info stays null until something sets it.
 */
package com.bralazo.zhuawawa.model;

import com.bralazo.zhuawawa.module.bean.BaseRespose;
import com.bralazo.zhuawawa.module.bean.Games;

import java.util.ArrayList;

public class GameListBean extends BaseRespose {
    public ArrayList<Games> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<Games> info) {
        this.info = info;
    }

    ArrayList<Games> info;

    public int getLimit_end() {
        return limit_end;
    }

    public void setLimit_end(int limit_end) {
        this.limit_end = limit_end;
    }

    int limit_end;


}
