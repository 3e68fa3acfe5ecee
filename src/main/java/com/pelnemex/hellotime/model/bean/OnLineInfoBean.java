/*
 * Holds one activity's details as nested objects. The outer bean wraps DataBean, which carries the
 * attention flag, the share link and an ActNormalBean with the activity's own fields. Gson fills
 * the private fields directly, so there are no setters and the getters only hand back what was
 * parsed. A key missing from the reply leaves its String or object field null, the boolean false
 * and raisePercent 0, so screens must expect null from every getter.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class OnLineInfoBean {
    /**
     * Null when the reply has no data key; a caller reading getData().getActNormal() has to check
     * both levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson, with its default naming, fills a field from the key of the same name, so renaming
         * this field or any other here stops it from being filled.
         */
        private boolean isAttention;
        private ActNormalBean actNormal;
        private String shareUrl;

        public boolean isIsAttention() {
            return isAttention;
        }

        public ActNormalBean getActNormal() {
            return actNormal;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public static class ActNormalBean {
            private String cover;
            private String title;
            private String content;
            private String userUid;
            /**
             * The only number in ActNormalBean; every amount, count and day figure below stays as
             * the reply's text, so any arithmetic needs parsing first.
             */
            private int raisePercent;
            private String raiseMoney;
            private String surplusMoney;
            private String supportNum;
            private String surplusDay;
            private String headImgPath;
            private String userState;
            private String nickName;
            private String requireMoney;
            private String serviceMoney;
            private String otherMoney;
            /**
             * A single String rather than a list, so any splitting into separate images is left to
             * whoever reads it.
             */
            private String imagesUrls;
            private String comCount;
            private String state;

            public String getCover() {
                return cover;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUserUid() {
                return userUid;
            }

            public int getRaisePercent() {
                return raisePercent;
            }

            public String getRaiseMoney() {
                return raiseMoney;
            }

            public String getSurplusMoney() {
                return surplusMoney;
            }

            public String getSupportNum() {
                return supportNum;
            }

            public String getSurplusDay() {
                return surplusDay;
            }

            public String getHeadImgPath() {
                return headImgPath;
            }

            public String getUserState() {
                return userState;
            }

            public String getNickName() {
                return nickName;
            }

            public String getRequireMoney() {
                return requireMoney;
            }

            public String getServiceMoney() {
                return serviceMoney;
            }

            public String getOtherMoney() {
                return otherMoney;
            }

            public String getImagesUrls() {
                return imagesUrls;
            }

            public String getComCount() {
                return comCount;
            }

            public String getState() {
                return state;
            }
        }
    }
}
