/*
 * Holds a list under data.dataList. Each record is a payType, a createTime and a payAmount kept as
 * raw strings, and formatting dates or amounts is left to the caller.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class LoveStreamBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is missing; the getter returns this same list, so adding to it changes
         * what every holder of the bean sees.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String payType;
            private String createTime;
            private String payAmount;

            public String getPayType() {
                return payType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPayAmount() {
                return payAmount;
            }
        }
    }
}
