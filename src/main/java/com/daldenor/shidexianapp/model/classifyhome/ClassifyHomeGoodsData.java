/*
 * Category home block that shows a list of goods, with a more link and a per-block limit on how
 * many goods lie in one horizontal row.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import android.text.TextUtils;

import com.daldenor.shidexianapp.model.GoodsData;

import java.util.ArrayList;

public class ClassifyHomeGoodsData extends ClassifyHomeBaseData {
    private String more_link;

    /**
     * Defaults to 6 and can be changed per instance through the setter.
     */
    private int MAX_ITEM_HORIZONTAL = 6; // 最多商品水平铺
    private ArrayList<GoodsData> goods_list;

    public ArrayList<GoodsData> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<GoodsData> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Returns the text after the first "#!/spe?temp=" in more_link; the 12 skips that marker's 12
     * characters, so "a#!/spe?temp=9" gives "9". Null when the link is null, empty or lacks the
     * marker.
     */
    public String getMoreSubject() {
        return !TextUtils.isEmpty(more_link) && more_link.contains("#!/spe?temp=") ?
                more_link.substring(more_link.indexOf("#!/spe?temp=") + 12, more_link.length()) : null;
    }

    public int getMAX_ITEM_HORIZONTAL() {
        return MAX_ITEM_HORIZONTAL;
    }

    public void setMAX_ITEM_HORIZONTAL(int MAX_ITEM_HORIZONTAL) {
        this.MAX_ITEM_HORIZONTAL = MAX_ITEM_HORIZONTAL;
    }
}
