/*
 * Holds one article and its author as plain string fields, filled through setters and read back
 * through getters for the article page. Only the like flag is read differently: it has a setter
 * but no getter, and it is read through isLike, which turns the stored string into a yes or no.
 */
package com.daldenor.shidexianapp.data.model;

import android.text.TextUtils;

/**
 * An article with its author, as the article page shows it.
 */
public class ArticleDetail {

    private String title;
    private String add_time;
    private String reading_times;
    private String head_img;
    private String author;
    private String author_sub;
    private String article_count;
    /**
     * Kept as the raw string that was set; isLike is its only reader.
     */
    private String like;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getReading_times() {
        return reading_times;
    }

    public void setReading_times(String reading_times) {
        this.reading_times = reading_times;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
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

    public String getArticle_count() {
        return article_count;
    }

    public void setArticle_count(String article_count) {
        this.article_count = article_count;
    }

    public void setLike(String like) {
        this.like = like;
    }

    /**
     * Null or "" gives false, "0" gives false, and any other text, such as "1" or "2", gives true.
     */
    public boolean isLike() {
        return !TextUtils.isEmpty(like) && !like.equals("0");
    }
}
