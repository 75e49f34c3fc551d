/*
 * Category home block for one hot goods item, with a more link and its own size and position
 * fields.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import android.text.TextUtils;

import com.daldenor.shidexianapp.model.GoodsData;

public class ClassifyHomeHotData extends ClassifyHomeBaseData {
    private GoodsData goods;
    private String more_link;
    /**
     * Plain int fields; the base class has only border_size, not a size or position.
     */
    private int size;
    private int position;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public GoodsData getGoods() {
        return goods;
    }

    public void setGoods(GoodsData goods) {
        this.goods = goods;
    }

    public String getMore_link() {
        return more_link;
    }

    public void setMore_link(String more_link) {
        this.more_link = more_link;
    }

    /**
     * Takes the text after the first "#!/spe?temp=", skipping its 12 characters, so
     * "x#!/spe?temp=ab" gives "ab". Null if more_link is null, empty or has no marker.
     */
    public String getMoreSubject() {
        return !TextUtils.isEmpty(more_link) && more_link.contains("#!/spe?temp=") ?
                more_link.substring(more_link.indexOf("#!/spe?temp=") + 12, more_link.length()) : null;
    }
}
