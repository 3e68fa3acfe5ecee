/*
 * Maps a page of comments, reached as data.commentPage.dataList. Each entry holds the writer's
 * details, the text, its time, child comments under childList, and the like state in isPoint and
 * point. Gson fills every field by its exact name. Only isPoint and point have setters, so they
 * are the parts a screen can change on a parsed entry without reloading.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class CommentListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
                private String headImage;
                private String userName;
                private String vipLev;
                private String createTime;
                private String content;
                private String userState;
                private List<ChildListBean> childList;
                private String activityId;
                /**
                 * Gson matches names case-sensitively, so this field reads only a key spelled
                 * "ID".
                 */
                private String ID;
                /**
                 * This is a String here, while DynamicBean keeps its isPoint as a boolean, so
                 * checks on the two cannot be shared.
                 */
                private String isPoint;
                /**
                 * A primitive, so a reply without point leaves it at 0 rather than null.
                 */
                private int point;

                public String getHeadImage() {
                    return headImage;
                }

                public String getUserName() {
                    return userName;
                }

                public String getVipLev() {
                    return vipLev;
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

                public List<ChildListBean> getChildList() {
                    return childList;
                }

                public String getActivityId() {
                    return activityId;
                }

                public String getID() {
                    return ID;
                }

                public String getIsPoint() {
                    return isPoint;
                }

                public void setIsPoint(String isPoint) {
                    this.isPoint = isPoint;
                }

                public int getPoint() {
                    return point;
                }

                public void setPoint(int point) {
                    this.point = point;
                }

                /**
                 * Each child carries only its text; Gson ignores any other keys in a child object.
                 */
                public static class ChildListBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }
            }
        }
    }
}
