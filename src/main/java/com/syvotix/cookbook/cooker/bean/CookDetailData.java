/*
 * Holds a recipe detail response as nested beans. The outer object carries Status, Message and one
 * RecordBean, and the record carries the recipe's title, thumb, texts and two lists: ingredients
 * as FoodListBean and steps as StepListBean. Every part is filled through setters and read back
 * through getters with no conversion or defaults, so any value that was not set stays null.
 */
package com.syvotix.cookbook.cooker.bean;

import java.util.List;

/**
 * Parsed response of recipe-getRecipeDetail.html. A Status of 200 is treated as success.
 */
public class CookDetailData {
    /**
     * Kept as an int, so it compares with 200 directly; an unset Status reads as 0, not 200.
     */
    private int Status;
    private String Message;
    private RecordBean Record;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public RecordBean getRecord() {
        return Record;
    }

    public void setRecord(RecordBean record) {
        Record = record;
    }

    /**
     * The recipe itself; getRecord returns null until setRecord has been called.
     */
    public static class RecordBean {
        private String title;
        private String thumb;
        private String sintro;
        private String stips;
        /**
         * zz_datetime and yc_number are kept as raw strings; nothing here parses them.
         */
        private String zz_datetime;
        private String yc_number;
        /**
         * Ingredient and step lists are held as given, by reference, and stay null when not set.
         */
        private List<FoodListBean> foodList;
        private List<StepListBean> stepList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getSintro() {
            return sintro;
        }

        public void setSintro(String sintro) {
            this.sintro = sintro;
        }

        public String getStips() {
            return stips;
        }

        public void setStips(String stips) {
            this.stips = stips;
        }

        public String getZz_datetime() {
            return zz_datetime;
        }

        public void setZz_datetime(String zz_datetime) {
            this.zz_datetime = zz_datetime;
        }

        public String getYc_number() {
            return yc_number;
        }

        public void setYc_number(String yc_number) {
            this.yc_number = yc_number;
        }

        public List<FoodListBean> getFoodList() {
            return foodList;
        }

        public void setFoodList(List<FoodListBean> foodList) {
            this.foodList = foodList;
        }

        public List<StepListBean> getStepList() {
            return stepList;
        }

        public void setStepList(List<StepListBean> stepList) {
            this.stepList = stepList;
        }

        /**
         * One ingredient, carrying only its name.
         */
        public static class FoodListBean {
            private String foodname;

            public String getFoodname() {
                return foodname;
            }

            public void setFoodname(String foodname) {
                this.foodname = foodname;
            }
        }

        /**
         * One cooking step: the msgdesc text and images, which is held as a single string rather
         * than a list.
         */
        public static class StepListBean {
            private String msgdesc;
            private String images;

            public String getMsgdesc() {
                return msgdesc;
            }

            public void setMsgdesc(String msgdesc) {
                this.msgdesc = msgdesc;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }
    }
}
