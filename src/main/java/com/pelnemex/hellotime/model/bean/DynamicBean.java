/*
 * Maps a list of posts from data.dataList. Each post holds its author, text, time, address,
 * images, like state and a list of comments. Gson fills fields by their exact names, including
 * isPoint and the upper-case ID. The setters on the like state and comments let a screen change a
 * parsed post in place, and CommentBean's three-argument constructor builds a comment entry
 * locally for that list.
 */
package com.pelnemex.hellotime.model.bean;

import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class DynamicBean {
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
            /**
             * Gson binds the JSON key "isPoint" to this field; the getter name isIsPoint plays no
             * part in parsing.
             */
            private boolean isPoint;
            private int point;
            private List<CommentBean> comment;
            private String headImgPath;
            private String nickName;
            private String sendTime;
            private String dynamicContent;
            private String address;
            private String userState;
            private String imagesPath;
            private String userUid;
            /**
             * A primitive int, unlike the String ID in CommentListBean, so a missing key gives 0.
             */
            private int ID;

            public boolean isIsPoint() {
                return isPoint;
            }

            public void setIsPoint(boolean isPoint) {
                this.isPoint = isPoint;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public List<CommentBean> getComment() {
                return comment;
            }

            /**
             * Replaces the whole list reference; the bean keeps the very list it is given.
             */
            public void setComment(List<CommentBean> comment) {
                this.comment = comment;
            }

            public String getHeadImgPath() {
                return headImgPath;
            }

            public String getNickName() {
                return nickName;
            }

            public String getSendTime() {
                return sendTime;
            }

            public String getDynamicContent() {
                return dynamicContent;
            }

            public String getAddress() {
                return address;
            }

            public String getUserState() {
                return userState;
            }

            public String getImagesPath() {
                return imagesPath;
            }

            public String getUserUid() {
                return userUid;
            }

            public int getID() {
                return ID;
            }

            public static class CommentBean {
                private String content;
                private String createTime;
                private String nickName;

                /**
                 * Gson uses this no-argument constructor to create parsed comments.
                 */
                public CommentBean() {
                }

                /**
                 * Builds a comment without the server, for example new CommentBean(text, time,
                 * ActivityStatus.DEFAULT_VALUE) for the user's own new comment.
                 */
                public CommentBean(String content, String createTime, String nickName) {
                    this.content = content;
                    this.createTime = createTime;
                    this.nickName = nickName;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getNickName() {
                    return nickName;
                }
            }
        }
    }
}
