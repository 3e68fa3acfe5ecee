/*
 * Holds a list under data.dataList, each entry an ID, a type, a title, a cover and a state.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class MyVolunteerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String ID;
            /**
             * A String, not an int, so comparing it to a number needs parsing; an absent key
             * leaves it null rather than 0.
             */
            private String type;
            private String title;
            private String cover;
            private String state;

            public String getID() {
                return ID;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getState() {
                return state;
            }
        }
    }
}
