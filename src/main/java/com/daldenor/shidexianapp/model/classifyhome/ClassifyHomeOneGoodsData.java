/*
 * Category home block for a single goods item plus a more link.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import android.text.TextUtils;

import com.daldenor.shidexianapp.model.GoodsData;

public class ClassifyHomeOneGoodsData extends ClassifyHomeBaseData {
    private String more_link;
    private GoodsData goods;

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
     * Text after the 12-character "#!/spe?temp=" marker, so "k#!/spe?temp=5" gives "5", or null
     * when the link is null, empty or has no marker.
     */
    public String getMoreSubject() {
        return !TextUtils.isEmpty(more_link) && more_link.contains("#!/spe?temp=") ?
                more_link.substring(more_link.indexOf("#!/spe?temp=") + 12, more_link.length()) : null;
    }
}
