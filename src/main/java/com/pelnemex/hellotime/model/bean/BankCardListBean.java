/*
 * Maps the reply's data.dataList into one entry per bank card with its number, bank name, icon and
 * background, all Strings that Gson reads under their exact field names. An empty dataList gives
 * an empty list, while a missing one leaves getDataList null.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class BankCardListBean {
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
            private String cardNumber;
            private String bankName;
            private String bankIcon;
            private String backGround;

            public String getCardNumber() {
                return cardNumber;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankIcon() {
                return bankIcon;
            }

            public String getBackGround() {
                return backGround;
            }
        }
    }
}
