/*
 * Maps the header of a company page from data.userCompany: its image, name, level, counts, total
 * time, address, state, and whether the user follows it. All fields except isAttention are Strings
 * taken by exact field name. isAttention is an int, so a reply without it reads as 0.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class CompanyDetailsTopBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserCompanyBean userCompany;

        public UserCompanyBean getUserCompany() {
            return userCompany;
        }

        public static class UserCompanyBean {
            private String headImgPath;
            private String companyName;
            private String vipLevel;
            private String joinNum;
            private String count;
            /**
             * Minutes are kept as text as the server reports them, so any hours shown must be
             * worked out from it; for example, "150" is 2 h 30 min.
             */
            private String totalTimeMinute;
            private String address;
            private String userState;
            private int isAttention;

            public String getHeadImgPath() {
                return headImgPath;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getVipLevel() {
                return vipLevel;
            }

            public String getJoinNum() {
                return joinNum;
            }

            public String getCount() {
                return count;
            }

            public String getTotalTimeMinute() {
                return totalTimeMinute;
            }

            public String getAddress() {
                return address;
            }

            public String getUserState() {
                return userState;
            }

            public int getIsAttention() {
                return isAttention;
            }
        }
    }
}
