/*
 * Holds a list of activities one level deeper than most beans here, at data.pagedResult.dataList;
 * each entry is a title, cover, state and ID.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class MyParticipatingActivitiesBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Because of the extra pagedResult level, a missing or null pagedResult must be checked
         * before getDataList(); a caller that looks for data.dataList, as in the flatter beans,
         * finds nothing to read.
         */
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
                private String title;
                private String cover;
                private String state;
                private String ID;

                public String getTitle() {
                    return title;
                }

                public String getCover() {
                    return cover;
                }

                public String getState() {
                    return state;
                }

                public String getID() {
                    return ID;
                }
            }
        }
    }
}
