/*
 * Holds one page of an author's page as it is read from the server. It has the author's profile, a
 * list of date groups that each hold that date's articles, and a flag that marks the last page. A
 * screen shows the profile, walks the groups in list order, and loads a further page while
 * is_bottom is not 1.
 */
package com.daldenor.shidexianapp.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An author's page: the author and one page of their articles, grouped by date.
 */
public class FindAuthor {

    /**
     * Null until set; the profile of the author that every article in list belongs to.
     */
    private AuthorBean author;
    /**
     * Starts as an empty list, so a page with no groups can still be looped over. Group order is
     * kept as set.
     */
    private List<ListBean> list = new ArrayList<>();
    /**
     * 1 on the last page.
     */
    private int is_bottom;

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Compare with 1 to tell whether another page can be asked for; an int field reads 0 until it
     * is set.
     */
    public int getIs_bottom() {
        return is_bottom;
    }

    public void setIs_bottom(int is_bottom) {
        this.is_bottom = is_bottom;
    }

    /**
     * The author's profile: avatar, name, subtitle, and the article and reading counts, held as
     * strings as they are set.
     */
    public static class AuthorBean {

        private String head_img;
        private String author;
        private String author_sub;
        private String article_count;
        private String reading_times;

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

        public String getReading_times() {
            return reading_times;
        }

        public void setReading_times(String reading_times) {
            this.reading_times = reading_times;
        }
    }

    /**
     * One date heading with the articles listed under it.
     */
    public static class ListBean {

        private String date;
        /**
         * Starts empty; keeps the order in which the articles are set.
         */
        private List<ArticleBean> article = new ArrayList<>();

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public void setArticle(List<ArticleBean> article) {
            this.article = article;
        }

        /**
         * One article row: its community_id, banner picture, title, description and reading count.
         */
        public static class ArticleBean {

            private String community_id;
            private String banner_img;
            private String title;
            private String description;
            /**
             * A string, like the other counts, so any number formatting is left to the reader.
             */
            private String reading_times;

            public String getCommunity_id() {
                return community_id;
            }

            public void setCommunity_id(String community_id) {
                this.community_id = community_id;
            }

            public String getBanner_img() {
                return banner_img;
            }

            public void setBanner_img(String banner_img) {
                this.banner_img = banner_img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getReading_times() {
                return reading_times;
            }

            public void setReading_times(String reading_times) {
                this.reading_times = reading_times;
            }
        }
    }
}
