/*
 * Carries a list of activity entries under data.dataList. Each entry implements MultiItemEntity,
 * so a multi-type adapter draws it with a layout chosen by getItemType(). The class holds the
 * fields of all row kinds: cover, raised, surplusDay and raisePercent alongside imagesPath,
 * holdDay and joinNum. Each row reads only the fields its layout shows. It resembles HomeLowBean's
 * entry but differs in field types and ids, so the two classes cannot stand in for each other.
 */
package com.pelnemex.hellotime.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class MyAttentionActivitysBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean implements MultiItemEntity {
            /**
             * Set only by Gson from an itemType key, as there is no setter; a missing key leaves
             * 0, so every such entry falls to the type-0 layout.
             */
            private int itemType;
            private String cover;
            private String title;
            private String raised;
            private String surplusDay;
            /**
             * A String here, whereas HomeLowBean declares raisePercent as int, so a caller drawing
             * a percentage must parse this one and handle null.
             */
            private String raisePercent;
            private String nickName;
            private String imagesPath;
            private String userState;
            private String headImgPath;
            private String address;
            private String holdDay;
            private String joinNum;
            private String state;
            /**
             * Kept apart from itemType: the adapter never reads activityType, so on its own it
             * does not choose a layout.
             */
            private String activityType;
            private String activityUid;
            /**
             * activityUid and activityId are two separate keys, filled independently; either one
             * may be null when the reply sends only the other.
             */
            private String activityId;

            @Override
            public int getItemType() {
                return itemType;
            }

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

            public String getRaisePercent() {
                return raisePercent;
            }

            public String getNickName() {
                return nickName;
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

            public String getActivityType() {
                return activityType;
            }

            public String getActivityUid() {
                return activityUid;
            }

            public String getActivityId() {
                return activityId;
            }
        }
    }
}
