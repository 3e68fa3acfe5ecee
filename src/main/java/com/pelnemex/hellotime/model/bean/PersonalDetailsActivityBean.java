/*
 * Holds a list of activity entries, one DataListBean each with picture path, title, address, join
 * count and state, all kept as text. Gson fills the fields directly, and nothing here sorts,
 * filters or pages the list.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class PersonalDetailsActivityBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no dataList key; an empty JSON array gives an empty list
         * instead.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String imagesPath;
            private String title;
            private String address;
            private String joinNum;
            private String state;

            public String getImagesPath() {
                return imagesPath;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getJoinNum() {
                return joinNum;
            }

            public String getState() {
                return state;
            }
        }
    }
}
