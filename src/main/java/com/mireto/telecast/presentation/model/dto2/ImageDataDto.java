/*
 * Wraps a list of pictures. Each DataList holds an id, a type, a link url, a picture address, a
 * title and a room id, all as strings. The outer object only holds the list: it stays null until
 * set, and the getter returns the stored list itself, so a caller that changes it changes this
 * object.
 */
package com.mireto.telecast.presentation.model.dto2;

import java.util.List;

/**
 * The pictures of api/recomcenter/datas for position poppic.
 */
public class ImageDataDto {
    private List<DataList> list;

    public List<DataList> getList() {
        return list;
    }

    public void setList(List<DataList> list) {
        this.list = list;
    }

    /**
     * One picture.
     */
    public static class DataList {
        private String id;
        /**
         * Free text; nothing here ties the type to url or room_id.
         */
        private String type;
        private String url;
        private String picture;
        private String title;
        /**
         * A string here, while LiveDto keeps its room id as an int.
         */
        private String room_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }
    }
}
