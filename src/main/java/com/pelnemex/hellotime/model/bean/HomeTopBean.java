/*
 * Holds two image lists read from data, advert images and special-activity covers, with each entry
 * reduced to a single image path string.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class HomeTopBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either list is null if its key is absent, while an empty JSON array gives an empty list,
         * so callers must either tell the two apart or treat both as nothing to show.
         */
        private List<SysAdvertListBean> sysAdvertList;
        private List<ActSpecialBean> actSpecial;

        public List<SysAdvertListBean> getSysAdvertList() {
            return sysAdvertList;
        }

        public List<ActSpecialBean> getActSpecial() {
            return actSpecial;
        }

        public static class SysAdvertListBean {
            private String imagesPath;

            public String getImagesPath() {
                return imagesPath;
            }
        }

        public static class ActSpecialBean {
            private String cover;

            public String getCover() {
                return cover;
            }
        }
    }
}
