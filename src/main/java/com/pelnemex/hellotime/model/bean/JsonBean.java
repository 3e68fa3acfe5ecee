/*
 * Each province object is read into name and cityList, and a picker shows a province by the text
 * that getPickerViewText returns.
 */
package com.pelnemex.hellotime.model.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json: its cities, each with its districts.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Not an IPickerViewData, so picker code takes city labels from getName() and district labels
     * straight from the area strings.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
