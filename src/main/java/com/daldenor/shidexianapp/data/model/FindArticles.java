/*
 * Holds one article's display data as strings for data binding. Most getters return the stored
 * value as is. Two getters shape their value for the view, and the like-count setter notifies
 * bound views when it changes.
 */
package com.daldenor.shidexianapp.data.model;

import android.databinding.BaseObservable;
import android.text.TextUtils;

public class FindArticles extends BaseObservable {

    private String title;//标题

    private String add_time;//添加时间

    private String reading_times;//阅读次数

    private String like;//是否点赞了
    private String like_times;//点赞总数

    private String banner_img;//图片
    private String head_img;


    private String community_id;//社区ID


    private String author;//作者
    private String author_sub;//作者简介
    private String author_id;//作者ID

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Appends the read label for display, so "120" becomes "120 阅读", and an unset count yields
     * "null 阅读".
     */
    public String getReading_times() {
        return reading_times + " 阅读";
    }

    public void setReading_times(String reading_times) {
        this.reading_times = reading_times;
    }

    public String getLike_times() {
        return like_times;
    }

    public void setLike_times(String like_times) {
        this.like_times = like_times;
        // Notifies data-binding observers of property id 19 so bound views reread the count; the
        // other setters here send no notification.
        notifyPropertyChanged(19);
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor_sub() {
        return author_sub;
    }

    public void setAuthor_sub(String author_sub) {
        this.author_sub = author_sub;
    }

    public String getHead_img() {
        return head_img;
    }

    /**
     * Any non-empty value other than "0" counts as liked: "1" gives true, while "0", "" and null
     * give false.
     */
    public boolean isLike(){
        return !TextUtils.isEmpty(like) && !like.equals("0");
    }

    public void setLike(String like){
        this.like = like;
    }
}
