/*
 * Holds one page of comments under data.commentPage.dataList. Each comment carries the commenter's
 * nickName, headImgPath and userState, along with its content, createTime and payAmount.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class OnLineCommentListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The list is nested two levels below data, so it is read through
         * getData().getCommentPage().getDataList(), and each step is null if its key is absent.
         */
        private CommentPageBean commentPage;

        public CommentPageBean getCommentPage() {
            return commentPage;
        }

        public static class CommentPageBean {
            private List<DataListBean> dataList;

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public static class DataListBean {
                private String nickName;
                /**
                 * payAmount is stored on each comment as raw text and is null when that comment's
                 * object leaves the key out.
                 */
                private String payAmount;
                private String createTime;
                private String content;
                private String userState;
                private String headImgPath;

                public String getNickName() {
                    return nickName;
                }

                public String getPayAmount() {
                    return payAmount;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getContent() {
                    return content;
                }

                public String getUserState() {
                    return userState;
                }

                public String getHeadImgPath() {
                    return headImgPath;
                }
            }
        }
    }
}
