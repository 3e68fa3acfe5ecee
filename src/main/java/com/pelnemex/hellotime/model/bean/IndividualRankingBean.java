/*
 * Holds one page of the individual ranking: dataList carries the users on that page in the order
 * the reply lists them, and pageNo is the page number the reply reports.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class IndividualRankingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;
        /**
         * A primitive int, so a reply without pageNo reads as 0; code that pages by this value
         * cannot tell a missing key from page 0.
         */
        private int pageNo;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public int getPageNo() {
            return pageNo;
        }

        public static class DataListBean {
            private String userState;
            private String headImgPath;
            private String nickName;
            private String vipLevel;
            /**
             * Kept as a String, so sorting by it or adding totals needs parsing first.
             */
            private String totalTimeMinute;
            private String userUid;

            public String getUserState() {
                return userState;
            }

            public String getHeadImgPath() {
                return headImgPath;
            }

            public String getNickName() {
                return nickName;
            }

            public String getVipLevel() {
                return vipLevel;
            }

            public String getTotalTimeMinute() {
                return totalTimeMinute;
            }

            public String getUserUid() {
                return userUid;
            }
        }
    }
}
