/*
 * Hands out one shared pretty-printing Gson, created lazily through a holder class.
 */
package com.bralazo.zhuawawa.base.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 输出带缩进的 json 用的 Gson，Convert.formatJson 用它。
 */
public class JsonConvertor {

    public static Gson getInstance() {
        return GsonHolder.gson;
    }

    /**
     * 第一次 getInstance() 时才建，类初始化保证只建一个。
     */
    private static class GsonHolder {
        private static Gson gson = new GsonBuilder().setPrettyPrinting().create();
    }
}
