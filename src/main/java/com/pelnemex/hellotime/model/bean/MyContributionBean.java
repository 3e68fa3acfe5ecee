/*
 * Holds a list of rows under data.dataList, pairing each activity's activityUid, cover and title
 * with the payAmount string recorded for it.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class MyContributionBean {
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
            private String activityUid;
            private String cover;
            /**
             * payAmount is text as sent, so summing rows means parsing each value and deciding
             * what a null or malformed one counts as.
             */
            private String payAmount;
            private String title;

            public String getActivityUid() {
                return activityUid;
            }

            public String getCover() {
                return cover;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
