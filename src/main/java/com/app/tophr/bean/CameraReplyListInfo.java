package com.app.tophr.bean;

/**
 * Replies to a camera item.
 */
public class CameraReplyListInfo {

    /** One reply: who wrote it (name, nickname, avatar, member id), to whom, the text and time (seconds). */
    public static class ReplyBean {
        private String avatar, name, nickname, reply_name, reply_nickname, msg, time, member_id;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReply_name() {
            return reply_name;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public String getMsg() {
            return msg;
        }

        public String getTime() {
            return time;
        }

        public String getMember_id() {
            return member_id;
        }
    }
}
