/*
 * One province for the picker. name is shown through getPickerViewText, and getCityList returns
 * its cities, each with a name and a list of area names.
 */
package com.bralazo.zhuawawa.module.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * assets/province.json 的一个省：[{"name":"省","city":[{"name":"市","area":["区",...]}]}]。
 * 选择器上显示的是省名。
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The getter name differs from the field, which stays city to match the JSON key.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {
        private String name;
        /**
         * Area names are plain strings, the third level below province and city.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
