/*
 * Read-only holder with private fields, getters and no setters or constructor, so its fields can
 * only be filled reflectively, as Gson does. Images come as ImagesBean wrappers that each hold one
 * img string, so a caller reads image i as getImages().get(i).getImg().
 */
package com.app.tophr.bean;

import java.util.List;

/**
 * A moments notification: who replied (avatar, name, message, time) to which moment, and that
 * moment's preview (video cover, images or text).
 */
public class MomentsNewsDetailsBean {
    private String id;
    private String mid;
    private String mid_member_id;
    private String avatar;
    private String nickname;
    private String msg;
    private String time;
    private String movie;
    private String movie_pic;
    private String content;
    /**
     * Null when the JSON has no images field, so check before iterating.
     */
    private List<ImagesBean> images;

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getMid_member_id() {
        return mid_member_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String getMovie() {
        return movie;
    }

    public String getMovie_pic() {
        return movie_pic;
    }

    public String getContent() {
        return content;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class ImagesBean {
        private String img;

        /**
         * The only value of the wrapper; the list holds no bare strings.
         */
        public String getImg() {
            return img;
        }
    }
}
