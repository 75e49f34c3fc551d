/*
 * Category home block of images, holding a list of Image entries or a single one, plus a
 * size_message string. The display width and height are parsed from that string once and then
 * cached in photoWidth and photoHeight. getPhotoWidth and getPhotoHeight share this lazily filled
 * pair, so either can be called first.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;

import java.util.List;

public class ClassifyHomePhotoData extends ClassifyHomeBaseData {

    /**
     * An int count, separate from Image.size, which is a string.
     */
    private int size;

    private List<Image> images_list;

    public int position;
    public int length;

    private float photoWidth;
    private float photoHeight;
    private Image image;
    private String size_message;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getSize_message() {
        return size_message;
    }

    public void setSize_message(String size_message) {
        this.size_message = size_message;
    }

    /**
     * Parses while height is still 0: spaces and asterisks are removed and the rest is split on
     * "px". So "750px * 360px" becomes "750px360px", then ["750","360"], giving width 750 and
     * height 360. Any exception, such as a null size_message, a missing second number or
     * non-numeric text, falls back to 750 by 360. A parsed height of 0 is parsed again on every
     * call.
     */
    public float getPhotoHeight() {
        if(photoHeight == 0) {
            // 图片高度和宽度比例 必须是 px
            try {
                String[] hw = size_message.replace(" ", "").replace("*", "").split("px");
                photoWidth = Float.parseFloat(hw[0].trim());
                photoHeight = Float.parseFloat(hw[1].trim());
            } catch (Exception e) {
                photoWidth = 750;
                photoHeight = 360;
            }
        }
        return photoHeight;
    }

    /**
     * When width is still 0 it runs the same parse through getPhotoHeight, so both values come
     * from one pass.
     */
    public float getPhotoWidth() {
        if(photoWidth == 0)
            getPhotoHeight();
        return photoWidth;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<Image> getImages_list() {
        return images_list;
    }

    public void setImages_list(List<Image> images_list) {
        this.images_list = images_list;
    }

    /**
     * One image in the block, with its display url, small image, title, link string and structured
     * link data; sort and size are kept as strings.
     */
    public static class Image {
        private String id;
        private String name;
        private String link;
        private String url;
        private String sort;
        private String size;
        private String image_small;
        private String image_title;

        private String stencil_id;

        private ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data;

        public ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData getLink_data() {
            return link_data;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getStencil_id() {
            return stencil_id;
        }

        public void setStencil_id(String stencil_id) {
            this.stencil_id = stencil_id;
        }

        public String getImage_title() {
            return image_title;
        }

        public void setImage_title(String image_title) {
            this.image_title = image_title;
        }

        public String getImage_small() {
            return image_small;
        }

        public void setImage_small(String image_small) {
            this.image_small = image_small;
        }
    }
}
