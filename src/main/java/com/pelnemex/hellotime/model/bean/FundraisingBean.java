package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class FundraisingBean {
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
            private String userUid;
            private String imagesPath;
            private String userState;
            private String headImgPath;
            private String companyName;
            private String title;
            private String address;
            private String holdDay;
            private String joinNum;
            private String state;
            private String ID;
            private String type;

            public String getUserUid() {
                return userUid;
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

            public String getID() {
                return ID;
            }

            public String getType() {
                return type;
            }
        }
    }
}
