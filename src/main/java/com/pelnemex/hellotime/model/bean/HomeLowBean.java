/*
 * Carries a list of entries under data.dataList. The entries implement MultiItemEntity, so a
 * multi-type list adapter asks each one for getItemType() and picks a row layout from the answer.
 * One class therefore holds the fields of every row layout, such as cover, raised and raisePercent
 * next to imagesPath, holdDay and joinNum. Fields that an entry's reply object does not send stay
 * null, or 0 for the int fields.
 */
package com.pelnemex.hellotime.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class HomeLowBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * The adapter reads only getItemType(); the other getters are read by whatever row layout
         * that type selects.
         */
        public static class DataListBean implements MultiItemEntity {
            /**
             * Filled only from a JSON key named itemType, since there is no setter; when the key
             * is missing it stays 0, so every such entry gets the type-0 layout.
             */
            private int itemType;
            private String userUid;
            /**
             * Capitals match the JSON key ID exactly under Gson's default naming.
             */
            private String ID;
            private String imagesPath;
            private String userState;
            private String headImgPath;
            private String companyName;
            private String title;
            private String address;
            private String holdDay;
            private String joinNum;
            private String state;
            private String nickName;
            private String cover;
            private String raised;
            private String surplusDay;
            /**
             * An int here, unlike the String raisePercent in MyAttentionActivitysBean, so a
             * missing key reads as 0 and callers can use the value as a number directly.
             */
            private int raisePercent;
            private String activityUid;

            @Override
            public int getItemType() {
                return itemType;
            }

            public String getUserUid() {
                return userUid;
            }

            public String getID() {
                return ID;
            }

            public String getImagesPath() {
                return imagesPath;
            }

            public String getUserState() {
                return userState;
            }

            public String getHeadImgPath() {
                return headImgPath;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getHoldDay() {
                return holdDay;
            }

            public String getJoinNum() {
                return joinNum;
            }

            public String getState() {
                return state;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCover() {
                return cover;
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
