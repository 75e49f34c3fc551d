/*
 * Album entry of the goods kind, holding a list of goods, one goods item, or both, all as
 * SubjectGoodsData.Goods.
 */
package com.daldenor.shidexianapp.model.album;

import com.daldenor.shidexianapp.model.subject.SubjectGoodsData;

import java.util.List;

public class AlbumGoodsData extends AlbumBaseData {

    private List<SubjectGoodsData.Goods> goods_list;
    private SubjectGoodsData.Goods goods; //  与subjectData 用的同一个

    public SubjectGoodsData.Goods getGoods() {
        return goods;
    }

    public void setGoods(SubjectGoodsData.Goods goods) {
        this.goods = goods;
    }

    public List<SubjectGoodsData.Goods> getGoods_list() {
        return goods_list;
    }

}
