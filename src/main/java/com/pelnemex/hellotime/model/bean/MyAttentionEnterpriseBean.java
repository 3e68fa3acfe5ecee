/*
 * Holds a list of company entries under data.dataList, each with a head image path, companyName,
 * vipLevel, userState and userUid, all as strings.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class MyAttentionEnterpriseBean {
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
            private String userState;
            private String headImgPath;
            private String companyName;
            private String vipLevel;
            /**
             * userUid is the only id on an entry; it is null if the key is missing, so code that
             * looks an entry up by it must check for null first.
             */
            private String userUid;

            public String getUserState() {
                return userState;
            }

            public String getHeadImgPath() {
                return headImgPath;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getVipLevel() {
                return vipLevel;
            }

            public String getUserUid() {
                return userUid;
            }
        }
    }
}
