/*
 * Holds a single activity record under data.actNormal: its text fields, money and bank strings,
 * cover, image URLs and audit opinion.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class NorInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ActNormalBean actNormal;

        public ActNormalBean getActNormal() {
            return actNormal;
        }

        public static class ActNormalBean {
            /**
             * Lowercase id here; Gson fills it only from a key spelled id, while beans such as
             * ExploreBean read a key spelled ID.
             */
            private String id;
            private String title;
            /**
             * The one primitive in the record, so a missing type key reads as 0.
             */
            private int type;
            private String beneficiary;
            private String requirement;
            private String raiseDays;
            private String bankName;
            private String content;
            /**
             * requireMoney and raiseDays are strings as sent, so any arithmetic on them needs
             * parsing.
             */
            private String requireMoney;
            private String cardNumber;
            private String auditOpinion;
            private String cover;
            /**
             * A single String rather than a list, so Gson fails the whole parse if the reply sends
             * a JSON array under this key.
             */
            private String imagesUrls;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getBeneficiary() {
                return beneficiary;
            }

            public String getRequirement() {
                return requirement;
            }

            public String getRaiseDays() {
                return raiseDays;
            }

            public String getBankName() {
                return bankName;
            }

            public String getContent() {
                return content;
            }

            public String getRequireMoney() {
                return requireMoney;
            }

            public String getCardNumber() {
                return cardNumber;
            }

            public String getAuditOpinion() {
                return auditOpinion;
            }

            public String getCover() {
                return cover;
            }

            public String getImagesUrls() {
                return imagesUrls;
            }
        }
    }
}
