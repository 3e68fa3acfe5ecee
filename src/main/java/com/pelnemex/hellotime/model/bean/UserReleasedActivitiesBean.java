/*
 * Holds a list of activities under data, pagedResult and dataList. Each entry has the same fields
 * as in PublishedActivitysBean, but the two are separate types, so changing one reply shape does
 * not touch the other. Gson fills every level directly, leaving a level null when its key is
 * missing and the list null rather than empty.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class UserReleasedActivitiesBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PagedResultBean pagedResult;

        public PagedResultBean getPagedResult() {
            return pagedResult;
        }

        public static class PagedResultBean {
            private List<DataListBean> dataList;

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public static class DataListBean {
                private String cover;
                private String title;
                private String raised;
                private String surplusDay;
                /**
                 * Kept as an int, while raised and surplusDay stay as text.
                 */
                private int raisePercent;
                private String activityUid;

                public String getCover() {
                    return cover;
                }

                public String getTitle() {
                    return title;
                }

                public String getRaised() {
                    return raised;
                }

                public String getSurplusDay() {
                    return surplusDay;
                }

                public int getRaisePercent() {
                    return raisePercent;
                }

                public String getActivityUid() {
                    return activityUid;
                }
            }
        }
    }
}
