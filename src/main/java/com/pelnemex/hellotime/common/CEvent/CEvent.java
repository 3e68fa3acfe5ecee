package com.pelnemex.hellotime.common.CEvent;

/**
 * The events the app passes over EventBus.
 */
public class CEvent {

    /** The server answered 20014: the login token is no longer valid. */
    public static class LogonExpires {
    }

    /** The chat link's answer to a send request: 10009 allowed, 10010 refused. */
    public static class AuthReq {
        private int code;
        private DataBean data;

        public AuthReq(int code, String uuid) {
            this.code = code;
            this.data = new DataBean(uuid);
        }

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String uuid;

            public DataBean(String uuid) {
                this.uuid = uuid;
            }

            public String getUuid() {
                return uuid;
            }
        }
    }

    public static class NewChatMessage {
        private Long id;

        public NewChatMessage(Long id) {
            this.id = id;
        }

        public Long getId() {
            return id;
        }
    }

    public static class NoticeUnread {
    }

    public static class NewAdd {
    }

    public static class ChooseBankCard {
        private String cardName;
        private String bankName;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }

    public static class RetreatGroup {
        private String groupid;
        private int command;

        public RetreatGroup(String groupid, int command) {
            this.groupid = groupid;
            this.command = command;
        }

        public String getGroupid() {
            return groupid;
        }

        public int getCommand() {
            return command;
        }
    }

    public static class DeleterChat {
        private String uid;

        public DeleterChat(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    public static class RefrashMineData {
    }

    public static class PaySuccess {
    }

    public static class ReturnName {
        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class UpdateDelete {
    }

    public static class UpdateSession {
    }
}
