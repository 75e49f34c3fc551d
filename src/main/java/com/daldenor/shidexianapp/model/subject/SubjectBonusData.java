/*
 * Holds a bonus entry's two image paths, bag fields and start size as strings, plus a status and a
 * size that are set from outside. The start width and height are parsed to ints on first use and
 * cached. getPhotoWidth and getPhotoHeight share that single parse.
 */
package com.daldenor.shidexianapp.model.subject;

public class SubjectBonusData extends SubjectBaseData {

    /*
    "image_start": "data/upload/common/000/630/428/245_75x0.jpg",
    "image_end": "data/upload/common/000/630/428/245_40x0.jpg",
    "bag_id": "229",
    "bag_size": "2228,2228,214,214",
    "start_width": "750",
    "start_height": "360"*/

    private int bonusStatus = -1;

    private String image_end;
    private String image_start;
    private String bag_id;
    private String bag_size;
    /**
     * Kept as strings as received. getPhotoHeight is the only place they are turned into numbers.
     */
    private String start_width;
    private String start_height;
    private int photoWidth;
    private int photoHeight;

    public void setBonusStatus(int bonusStatus) {
        this.bonusStatus = bonusStatus;
    }

    public int getBonusStatus() {
        return bonusStatus;
    }

    public String getImage_end() {
        return image_end;
    }

    public String getImage_start() {
        return image_start;
    }

    public String getBag_id() {
        return bag_id;
    }

    public String getBag_size() {
        return bag_size;
    }

    public String getStart_width() {
        return start_width;
    }

    public String getStart_height() {
        return start_height;
    }

    /**
     * Parses both values together while the height is still 0; for example, "750" and "360" cache
     * 750 by 360. If the height parse fails, through null or a non-number, the height stays 0, but
     * a width that parsed before the failure is kept. In that case the parse runs again on the
     * next call.
     */
    public int getPhotoHeight() {
        if (photoHeight == 0) {
            try {
                photoWidth = Integer.parseInt(start_width);
                photoHeight = Integer.parseInt(start_height);
            } catch (Exception e) {
                // size stays unknown when the values are not numeric
            }
        }
        return photoHeight;
    }

    /**
     * Goes through getPhotoHeight so that both sizes come from the same parse.
     */
    public int getPhotoWidth() {
        if (photoWidth == 0) {
            getPhotoHeight();
        }
        return photoWidth;
    }

    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
