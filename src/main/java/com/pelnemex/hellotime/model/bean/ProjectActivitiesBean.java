/*
 * Holds a list of content entries, and each entry's own itemType from the reply picks the adapter
 * row it is shown in.
 */
package com.pelnemex.hellotime.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class ProjectActivitiesBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements MultiItemEntity {
        private int itemType;
        private String content;

        /**
         * Answers the parsed itemType unchanged; a missing key leaves it 0.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public String getContent() {
            return content;
        }
    }
}
