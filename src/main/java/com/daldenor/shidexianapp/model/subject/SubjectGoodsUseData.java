/*
 * Wraps a single Goods item as its own entry. It uses the same layout-code mapping as
 * SubjectGoodsData but keeps the code as an int.
 */
package com.daldenor.shidexianapp.model.subject;

public class SubjectGoodsUseData extends SubjectBaseData {

    private int goods_type;

    public SubjectGoodsData.Goods getGoods() {
        return goods;
    }

    public void setGoods(SubjectGoodsData.Goods goods) {
        this.goods = goods;
    }

    private SubjectGoodsData.Goods goods;

    public int getGoods_type() {
        return goods_type;
    }

    /**
     * Uses the same code-to-SubjectType mapping as SubjectGoodsData.setGoods_type; for example, 6
     * gives GOODS_THREE and type 306. Any other code keeps the earlier subjectType and writes its
     * code into type.
     */
    public void setGoods_type(int goods_type) {
        if (goods_type == 2) {
            subjectType = SubjectType.GOODS_ONE;
        } else if (goods_type == 3) {
            subjectType = SubjectType.GOODS_ONE_BIG;
        } else if (goods_type == 1) {
            subjectType = SubjectType.GOODS_TWO;
        }else if (goods_type == 4) {
            subjectType = SubjectType.GOODS_SCROLL_ONE;
        }else if (goods_type == 5) {
            subjectType = SubjectType.GOODS_SCROLL_TWO;
        }else if (goods_type == 6) {
            subjectType = SubjectType.GOODS_THREE;
        }
        this.type = subjectType.nativeInt;
        this.goods_type = goods_type;
    }
}
