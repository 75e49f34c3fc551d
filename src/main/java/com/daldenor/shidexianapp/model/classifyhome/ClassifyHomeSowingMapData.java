/*
 * Holds one image block: a main image, a list of further images, a target url, a size count and
 * two size strings. getPhotoHeight parses size_message into photoWidth and photoHeight when the
 * height is still zero. If the parse fails, it falls back to 710 by 340. getBackgroundHeight does
 * the same for background_size, with a 750 by 360 fallback. Each width getter calls its height
 * getter while its width is zero, so the pair is filled by whichever getter runs first.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;

import java.util.List;

public class ClassifyHomeSowingMapData extends ClassifyHomeBaseData{

    private Image image;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }


    private String size_message;

    public String getSize_message() {
        return size_message;
    }

    public void setSize_message(String size_message) {
        this.size_message = size_message;
    }

    private float photoHeight;

    public float getPhotoHeight() {
        // Zero marks a height not yet computed. Parsing strips spaces and asterisks, then splits
        // on "px". For example, "710px * 340px" becomes "710px340px", which splits into "710" and
        // "340", since split drops the trailing empty piece. "710*340" has no "px", so it gives
        // one piece, sizes[1] throws, and the catch applies the fallback.
        if(photoHeight == 0){
            try {
                String[] sizes = size_message.replace(" ","").replace("*","").split("px");
                photoWidth = Float.parseFloat(sizes[0].trim());
                photoHeight = Float.parseFloat(sizes[1].trim());
            }catch (Exception e){
                // The catch sets both values together, so a width that parsed before the height
                // failed is replaced by 710 as well.
                photoWidth = 710;
                photoHeight = 340;
            }

        }
        return photoHeight;
    }

    /**
     * 横幅
     */
    private float photoWidth;

    public float getPhotoWidth() {
        // Relies on getPhotoHeight to fill both fields. If the height is already non-zero, that
        // call parses nothing and the width is returned as it stands.
        if (photoWidth == 0){
            getPhotoHeight();
        }
        return photoWidth;
    }

    private String background_size;

    public String getBackground_size() {
        return background_size;
    }

    public void setBackground_size(String background_size) {
        this.background_size = background_size;
    }

    private float backgroundHeight;

    public float getBackgroundHeight() {
        // Same parse as getPhotoHeight, applied to background_size. For example, "750px*360px"
        // gives width 750 and height 360. A null background_size throws inside the try and reaches
        // the fallback.
        if(backgroundHeight == 0){
            try {
                String[] sizes = background_size.replace(" ","").replace("*","").split("px");
                backgroundWidth = Float.parseFloat(sizes[0].trim());
                backgroundHeight = Float.parseFloat(sizes[1].trim());
            }catch (Exception e){
                // Both background values are overwritten together, so a width parsed before the
                // height failed becomes 750.
                backgroundWidth = 750;
                backgroundHeight = 360;
            }

        }
        return backgroundHeight;
    }

    /**
     * 背景横幅
     */
    private float backgroundWidth;


    public float getBackgroundWidth() {
        // Fills the background pair through getBackgroundHeight, which does nothing if the height
        // is already non-zero.
        if(backgroundWidth == 0){
            getBackgroundHeight();
        }
        return backgroundWidth;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    private List<Image> images_list;

    public List<Image> getImages_list() {
        return images_list;
    }

    public void setImages_list(List<Image> images_list) {
        this.images_list = images_list;
    }

    public int position;
    public int length;

    /**
     * Its size is kept as raw text and, unlike size_message, is never parsed into numbers here.
     */
    public static class Image {

        private String id;
        private String name;
        private String link;
        private String url;
        private String sort;
        private String size;
        private String stencil_id;

        private String image_title;
        private String image_small;

        /**
         * Has a getter but no setter. Nothing in this class assigns link_data, so it stays null
         * unless it is filled without the setters.
         */
        public ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData getLink_data() {
            return link_data;
        }

        private ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data;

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

        public String getStencil_id() {
            return stencil_id;
        }

        public void setStencil_id(String stencil_id) {
            this.stencil_id = stencil_id;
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
    }
}
