/*
 * Lists the goods, brands and categories a red package applies to, in one RecyclerView with a
 * drawn title above each group. initView flattens the three limit lists into one item list in that
 * order and records in groupTitles the index where each non-empty group starts. The item
 * decoration looks up each position in that map, and where a group starts it returns a header
 * whose height fits the title text. Positions missing from the map get no header.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.plus.AppUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.databinding.RedPackageMoreBinding;
import com.daldenor.shidexianapp.model.RedPackageData;
import com.daldenor.shidexianapp.utils.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPackageMoreActivity extends BaseActivity<RedPackageMoreBinding> {

    private RedPackageData redPackage;
    /**
     * Maps the first item index of each group to its title; for example, 2 goods and 3 brands give
     * keys 0 and 2, so the brand title sits above the third row.
     */
    private Map<Integer,String> groupTitles=new HashMap<>();
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, Color.WHITE);
        redPackage= (RedPackageData) getIntent().getSerializableExtra(getPackageName());
        List items=new ArrayList();
        // The key is the list size before the group is added, which is the index of the group's
        // first item; an empty group adds neither a title nor items.
        if (redPackage.getGoodsLimits().size()!=0){
            groupTitles.put(items.size(),"该红包适用商品：");
            items.addAll(redPackage.getGoodsLimits());
        }
        if (redPackage.getBrandLimits().size()!=0){
            groupTitles.put(items.size(),"该红包适用品牌：");
            items.addAll(redPackage.getBrandLimits());
        }
        if (redPackage.getCateLimits().size()!=0){
            groupTitles.put(items.size(),"该红包适用分类：");
            items.addAll(redPackage.getCateLimits());
        }
        getViewBinding().rvList.setLayoutManager(new LinearLayoutManager(this));
        getViewBinding().rvList.setAdapter(new BindingRecyclerAdapter(items,R.layout.item_red_package_more_text,16));

        getViewBinding().rvList.addItemDecoration(new SpacingItemDecoration() {
            @Override
            public DecorationItem getDecoration(int position) {
                // Positions that do not start a group get null here, which TextUtils.isEmpty
                // treats as no header.
                final String title=groupTitles.get(position);
                DecorationItem headItem;
                if (!TextUtils.isEmpty(title)){
                    final Paint paint=new Paint();
                    paint.setTextSize(AppUtils.spToPx(RedPackageMoreActivity.this,14.0F));
                    final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    // The text height is font bottom minus top at 14 sp; adding 15 dp to it gives
                    // the header height set on top.
                    float textHeight=fontMetrics.bottom-fontMetrics.top;
                    headItem=new DecorationItem() {
                        @Override
                        public void draw(Canvas c, int left, int top, int right, int bottom) {
                            // One Paint is recoloured for the background fill and then for the
                            // text, so each colour must be set right before its draw call.
                            paint.setColor(Color.parseColor("#fdfdfe"));
                            //先画背景
                            c.drawRect(left,top,right,bottom,paint);
                            //画字
                            paint.setColor(ContextCompat.getColor(RedPackageMoreActivity.this,R.color.app_text_title));
                            int margin= AppUtils.dpToPx(RedPackageMoreActivity.this,8.0F);
                            // The text is drawn at x equal to 8 dp, with its baseline 8 dp above
                            // the header's bottom edge.
                            c.drawText(title,margin,bottom-margin,paint);
                        }
                    };
                    headItem.top= (int) (AppUtils.dpToPx(RedPackageMoreActivity.this,15.0F)+textHeight);
                }else {
                    headItem=null;
                }
                return headItem;
            }
        });
    }


    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        getViewBinding().stvBack.setOnClickListener(RedPackageMoreClickListener.create(this));
    }

    /**
     * The package travels as a Serializable extra under the caller's package name, the key
     * initView reads.
     */
    public static void start(Context context,RedPackageData redPackage){
        context.startActivity(new Intent(context,RedPackageMoreActivity.class)
                .putExtra(context.getPackageName(),redPackage));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_package_more;
    }
}
