/*
 * Holds the data part of one event's detail reply: an activity record plus reply-level fields
 * beside it, such as a share link, a numeric state and contact strings. Gson fills every field by
 * matching field names to JSON keys, since there are no setters or constructors. Readers reach the
 * activity through getData().getActivity(). A key the reply leaves out gives null, or 0 and false
 * for the primitives state and isAttent, so each level must be checked for null before it is used.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class EventdetailsBean {
    /**
     * Every getter chain starts here, and it is null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ActivityBean activity;
        private String shareUrl;
        /**
         * A primitive int, so a missing key reads as 0, not null; it is a separate value from the
         * String state inside ActivityBean.
         */
        private int state;
        private String realName;
        private String linkPhone;
        /**
         * Gson matches the field name, so the JSON key must be isAttent; the doubled prefix in the
         * getter isIsAttent plays no part in parsing.
         */
        private boolean isAttent;

        public ActivityBean getActivity() {
            return activity;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getState() {
            return state;
        }

        public String getRealName() {
            return realName;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public boolean isIsAttent() {
            return isAttent;
        }

        /**
         * Every activity value, including the coordinates and the number-like counts and times, is
         * kept as the raw String from the reply. Callers that need a number must parse it and
         * handle null or malformed text themselves.
         */
        public static class ActivityBean {
            private String longitude;
            private String latitude;
            private String address;
            private String createUser;
            private String cover;
            private String title;
            private String introduction;
            private String timeCoin;
            private String totalTime;
            private String collectNum;
            private String holdDay;
            private String startTime;
            private String endTime;
            private String userState;
            private String state;
            private String headImage;
            private String companyName;
            private String vipLev;
            private String content;

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getAddress() {
                return address;
            }

            public String getCreateUser() {
                return createUser;
            }

            public String getCover() {
                return cover;
            }

            public String getTitle() {
                return title;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getTimeCoin() {
                return timeCoin;
            }

            public String getTotalTime() {
                return totalTime;
            }

            public String getCollectNum() {
                return collectNum;
            }

            public String getHoldDay() {
                return holdDay;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getUserState() {
                return userState;
            }

            public String getState() {
                return state;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getVipLev() {
                return vipLev;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
