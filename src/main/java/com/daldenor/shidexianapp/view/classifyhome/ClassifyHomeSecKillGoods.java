/*
 * Renders a seckill goods section as a horizontal list. bind stores the section data, copies its
 * groups and name into the shared statics and installs a fresh adapter over the goods list. Each
 * goods cell shows picture, name, price and either its end time, its start time or an expired
 * label, and schedules the countDown callback for the moment its phase changes. Tapping the header
 * link, a goods cell or the trailing "more" cell sets the statics from this section and opens the
 * seckill list screen, which reads them. reloadData rebuilds the adapter from the last bound data,
 * so each cell's phase text is recomputed against the current time.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.SecKillListActivity;
import com.daldenor.shidexianapp.fragment.Tab01Fragment;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSecKillGoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.EmptyCallback;

import java.util.ArrayList;

public class ClassifyHomeSecKillGoods extends ClassifyHomeBase {
    /**
     * These are static, so every instance shares them; a tap sets them from its own section before
     * the seckill screen reads them.
     */
    public static ArrayList<ClassifyHomeSecKillGoodsData.BuyNowGroupBean> buyNowGroups;
    public static String name;
    private RecyclerView recyclerView;
    private TextView goToKillView;
    private TextView titleView;
    /**
     * Last section bound. The adapter and the click handlers read it, so bind must run before any
     * tap, layout or reloadData call.
     */
    ClassifyHomeSecKillGoodsData data;
    /**
     * Created once in initViews and passed to every scheduled delay, so all cells of this section
     * share one callback.
     */
    EmptyCallback countDown;

    public ClassifyHomeSecKillGoods(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_sec_kill_goods;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleView = (TextView) findViewById(R.id.txt_title);
        goToKillView = (TextView) findViewById(R.id.txt_go_to_kill);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        countDown = SecKillCountdownCallback.create(this);
        goToKillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seckill screen reads the statics; they are set from this section's own data
                // (another page's section may have been bound since). A null or empty group list
                // shows a toast instead of opening the list screen.
                buyNowGroups = data.getBuy_now_group();
                name = data.getName();
                if (buyNowGroups == null || buyNowGroups.size() == 0) {
                    AppUtils.showToast(getContext(), "暂无秒杀活动");
                    return;
                }
                getContext().startActivity(new Intent(getContext(), SecKillListActivity.class));
            }
        });
    }

    /**
     * Rebinds the last data, which replaces the adapter. Each goods cell then rechecks its phase
     * against the clock and schedules countDown again.
     */
    final void reloadData() {
            bind(data);
    }

    @Override
    public void bind(final ClassifyHomeBaseData baseData) {
        super.bind(baseData);
        data = (ClassifyHomeSecKillGoodsData) baseData;
        // Every bind overwrites the shared statics, so after several sections bind they hold the
        // last one's values until a tap sets them again.
        buyNowGroups = data.getBuy_now_group();
        name = data.getName();
        titleView.setText(name);
        // A new adapter is made on each bind. It reads this view's data field, not the parameter,
        // so it always sees the most recently bound section.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 0 is a goods cell and type 1 is the trailing "more" cell.
                if (viewType == 0) {
                    return new GoodsViewHolder(inflate(getContext(), R.layout.item_classify_home_sec_kill_goods_item, null));
                }
                return new GoodsViewHolder(inflate(getContext(), R.layout.bottom_classify_home_more, null));
            }

            class GoodsViewHolder extends RecyclerView.ViewHolder {
                ImageView pictureView;
                TextView priceView;
                TextView nameView;
                TextView startTimeView;

                public GoodsViewHolder(View v) {
                    super(v);
                    pictureView = (ImageView) v.findViewById(R.id.iv_good_picture);
                    nameView = (TextView) v.findViewById(R.id.tv_guess_goods_name);
                    startTimeView = (TextView) v.findViewById(R.id.tv_sec_kill_start_time);
                    priceView = (TextView) v.findViewById(R.id.txt_price_member);
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (getItemViewType(position) == 0) {
                    // Only positions 0 to 5 reach here, since position 6 is always the "more"
                    // cell.
                    ClassifyHomeSecKillGoodsData.BuyNowListBean buyNowListBean =
                            data.getBuy_now_list().get(position);
                    ImageLoader.displayGifWithFallback(getContext(), ShopHelper.imageHost + "/" +
                                    buyNowListBean.getGoods_img() + ShopHelper.resizeSuffix + "200",
                            ((GoodsViewHolder) holder).pictureView, R.drawable.icon_loading,
                            R.drawable.icon_no_photo, true);
                    ((GoodsViewHolder) holder).nameView.setText(buyNowListBean.getGoods_name());
                    ((GoodsViewHolder) holder).priceView.setText("¥" + AppUtils.normalizeMoney(buyNowListBean.getBuy_now_price()));
                    // Times in the data are seconds since the epoch. now is truncated to seconds
                    // for the comparisons, and values are multiplied by 1000 for delays and
                    // formatting.
                    long now = System.currentTimeMillis() / 1000;
                    // There are three phases: running (start <= now < end), upcoming (now <=
                    // start, reached only when the first test failed) and expired. With start 100
                    // and end 200, now 150 is running, now 50 is upcoming and now 250 is expired.
                    // If start equals end and now equals both, the upcoming branch wins with a
                    // zero delay.
                    if (buyNowListBean.getBuy_now_start_time() <= now &&
                            now < buyNowListBean.getBuy_now_end_time()) {
                        // This is the delay until the end time in milliseconds. It is capped at
                        // Integer.MAX_VALUE before the int cast so that long waits don't wrap
                        // negative. For example, 90 seconds left gives 90000, and waits of about
                        // 25 days or more are clamped.
                        Tab01Fragment.runDelayed((int) Math.min((buyNowListBean.getBuy_now_end_time() - now) * 1000L, Integer.MAX_VALUE), countDown);
                        ((GoodsViewHolder) holder).startTimeView.setText("结束时间\n" +
                                AppUtils.formatTime(buyNowListBean.getBuy_now_end_time() * 1000L, "MM月dd日 HH:mm"));
                    } else if (now <= buyNowListBean.getBuy_now_start_time()) {
                        // An upcoming item uses the same scheme, counting down to its start time
                        // instead.
                        Tab01Fragment.runDelayed((int) Math.min((buyNowListBean.getBuy_now_start_time() - now) * 1000L, Integer.MAX_VALUE), countDown);
                        ((GoodsViewHolder) holder).startTimeView.setText("开始时间\n" +
                                AppUtils.formatTime(buyNowListBean.getBuy_now_start_time() * 1000L, "MM月dd日 HH:mm"));
                    } else {
                        ((GoodsViewHolder) holder).startTimeView.setText("已过期");
                    }
                    holder.itemView.setOnClickListener(v -> onItemClick(v));
                } else {
                    holder.itemView.setOnClickListener(v -> onMoreClick(v));
                }
            }
            // Unlike the header link, the "more" cell and the goods cells open the list screen
            // without checking that the group list is non-empty.
            final void onMoreClick(View v) {
                buyNowGroups = data.getBuy_now_group();
                name = data.getName();
                getContext().startActivity(new Intent(getContext(), SecKillListActivity.class));
            }

            final void onItemClick(View v) {
                buyNowGroups = data.getBuy_now_group();
                name = data.getName();
                getContext().startActivity(new Intent(getContext(), SecKillListActivity.class));
            }
            @Override
            public int getItemViewType(int position) {
                // Only position 6 is the "more" cell. getItemCount reaches 7 only when there are
                // more than six goods, so with six or fewer every cell is a goods cell.
                if (6 == position) {
                    return 1;
                }
                return 0;
            }

            @Override
            public int getItemCount() {
                // At most six goods plus one "more" entry
                int size = data.getBuy_now_list().size();
                // For example, 10 goods give 7 cells (six goods plus "more"), and 4 goods give 4
                // cells.
                if (size > 6) {
                    return 7;
                }
                return size;
            }
        });
    }

}
