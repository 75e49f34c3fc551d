/*
 * Swipe-to-refresh list that shows one keyword's mixed feed of articles, albums and goods in an
 * XRecyclerView and fetches it page by page through FindApi.loadCategoryGoods. search starts a new
 * keyword at page 1 and clears the list, swiping down calls reload for page 1 of the same keyword,
 * and scrolling to the end advances page and loads more. All requests share the page and keyword
 * fields. Their callback drops results whose keyword no longer matches, replaces the items on page
 * 1, appends them on later pages, and steps page back after a later page fails.
 */
package com.daldenor.shidexianapp.presentation.ui.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.plus.AppUtils;
import android.plus.HalfSwipeRefreshLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AlbumDetailActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.base.BindingViewHolder;
import com.daldenor.shidexianapp.data.model.FindAlbum;
import com.daldenor.shidexianapp.data.model.FindArticles;
import com.daldenor.shidexianapp.data.remote.FindApi;
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses;
import com.daldenor.shidexianapp.databinding.ItemFindAlbumBinding;
import com.daldenor.shidexianapp.databinding.ItemFindArticleBinding;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.presentation.ui.activity.ArticleDetailH5Activity;
import com.daldenor.shidexianapp.presentation.ui.activity.FindAuthorActivity;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.SpacingItemDecoration;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.callback.ImageViewCallback;
import com.daldenor.shidexianapp.view.UniversalGoodsView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FindArticlesListView extends HalfSwipeRefreshLayout {
    /**
     * Number of the page last requested, starting at 1. The load callback reads it when the
     * response arrives to decide between replacing the items and appending to them.
     */
    private int page = 1;
    private HalfSwipeRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;

    public FindArticlesListView(Context context) {
        this(context, null);
    }

    public FindArticlesListView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        setupViews();
    }

    private void setupViews() {
        // The view is itself the swipe layout, so refreshLayout is only another handle on this.
        this.refreshLayout = this;

        LinearLayout layout = new LinearLayout(getContext());
        recyclerView = new XRecyclerView(getContext());
        // -1 is MATCH_PARENT, so the recycler fills the wrapper and the wrapper fills this layout.
        layout.addView(recyclerView, -1, -1);
        addView(layout, -1, -1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Refresh comes only from the outer swipe gesture, and the recycler itself only drives
        // load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.addItemDecoration(new SpacingItemDecoration() {
            @Override
            public DecorationItem getDecoration(int position) {
                // Position 0 gets no gap. Every later row gets a top band in the app_space colour,
                // and spToPx converts 10 sp into its height.
                if (position == 0) {
                    return null;
                }
                SolidColorDecoration decoration = new SolidColorDecoration();
                decoration.color = ContextCompat.getColor(getContext(), R.color.app_space);
                decoration.top = AppUtils.spToPx(getContext(), 10.0F);
                return decoration;
            }
        });


        dataRequest = new FindApi();

        // 16 is the data binding variable id of the article item
        adapter = new BindingRecyclerAdapter<Object>(new ArrayList<Object>(), R.layout.item_find_article, 16) {

            @Override
            public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 1 uses the adapter's default article layout and binding. Type 3
                // inflates the album layout and attaches its binding by hand. Any other type gets
                // a UniversalGoodsView holder with no binding set.
                if (viewType == 1) {
                    return super.onCreateViewHolder(parent, viewType);
                } else if (viewType == 3) {
                    ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_find_album, parent, false);
                    BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
                    holder.setBinding(binding);
                    return holder;
                } else {
                    UniversalGoodsView goodsView = new UniversalGoodsView(getContext());
                    goodsView.inflateLayout(R.layout.item_goods_horizontal);
                    BindingViewHolder holder = new BindingViewHolder(goodsView);
                    return holder;
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Articles map to 1 and goods to 2. Every other item, FindAlbum included, maps to
                // 3, so these branches must stay in step with those in onBindViewHolder.
                Object item = items.get(position);
                if (item instanceof FindArticles) {
                    return 1;
                } else if (item instanceof GoodsData) {
                    return 2;
                } else {
                    return 3;
                }
            }

            @Override
            public void onBindViewHolder(BindingViewHolder holder, final int position) {
                // The branch is chosen by the item's class, just as getItemViewType chooses, so
                // the binding cast matches the layout inflated for that type.
                if (items.get(position) instanceof FindArticles) {
                    final FindArticles articles = (FindArticles) items.get(position);
                    ((ItemFindArticleBinding) holder.getBinding()).setArticle(articles);
                    holder.getBinding().a();


                    // 11: author click listener variable
                    holder.getBinding().setVariable(11, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onAuthorClick(articles, view);
                        }
                    });

                    // 18: like callback variable
                    holder.getBinding().setVariable(18, new ImageViewCallback() {
                        @Override
                        public void onImageLoaded(ImageView imageView) {
                            onLikeClick(articles, imageView);
                        }
                    });

                    // The position is captured at bind time, and onArticleClick looks the article
                    // up again at that index when clicked.
                    holder.getBinding().getRoot().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onArticleClick(position, view);
                        }
                    });
                } else if (items.get(position) instanceof FindAlbum) {
                    final FindAlbum album = (FindAlbum) items.get(position);
                    ((ItemFindAlbumBinding) holder.getBinding()).setAlbum(album);
                    holder.getBinding().a();

                    holder.getBinding().getRoot().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onAlbumClick(album, view);
                        }
                    });
                } else {
                    // Only type-2 holders reach this branch, and their itemView is the
                    // UniversalGoodsView created in onCreateViewHolder.
                    UniversalGoodsView goodsView = ((UniversalGoodsView) holder.itemView);
                    final GoodsData data = (GoodsData) items.get(position);
                    goodsView.setGoodsId(data.getGoods_id()).
                            setName(data.getGoods_name()).
                            setBrief(data.getGoods_brief()).
                            setDetailsClickListener();
                    // When the goods view reports back, setBookingStatus can flag this same item
                    // as booking in place.
                    CallbackListener callbackListener = new CallbackListener() {
                        @Override
                        public void callBack(Object[] en) {
                            setBookingStatus( data,en);
                        }
                    };
                    goodsView.setBuyInfo(callbackListener, ShopHelper.getCountByType(false, data.getGoods_id()),
                            data.getGoods_number(),
                            data.getMin_buy_num(), data.isBooking(), null, null);

                    // The image URL joins imageHost, a slash, original_img, resizeSuffix and then
                    // "200", with no other separators.
                    goodsView.setImageUrl(ShopHelper.imageHost + "/" + data.getOriginal_img() +ShopHelper.resizeSuffix+ "200");

                    // The rank flag is true only when promote_user_rank equals "2". Both VIP
                    // prices are converted to strings by concatenation.
                    goodsView.setPrice(data.getMarket_price(), data.getPromote_price(),
                            data.getPromote_user_rank().equals("2")
                            ,"" + data.getTrue_vip_price(),"" + data.getVip_price(),true,
                            data.getBuy_now_status(),data.getBuy_now_price());
                }
            }

            void setBookingStatus(GoodsData data,Object[] objects) {
                // Only a first element whose text is "booking" changes the item; any other value
                // leaves is_booking as it was. objects must hold at least one non-null element.
                if (objects[0].toString().equals("booking")) {
                    data.setIs_booking("1");
                }
            }

            private void onAuthorClick(FindArticles articles, View view) {
                FindAuthorActivity.start(getContext(), articles.getAuthor_id());
            }

            private void onLikeClick(final FindArticles articles, final ImageView imageView) {
                // Sends the article's community id. On code 1 it stores the JSON "set" field as
                // the like state and shows the matching collect icon. A missing field is only
                // logged, and other codes change nothing.
                dataRequest.loadFindDetail(getContext(), articles.getCommunity_id(), new HttpCallBack() {
                    @Override
                    public void onHttpResult(int responseCode, Object responseStr) {
                        super.onHttpResult(responseCode, responseStr);
                        if (responseCode == 1) {
                            JSONObject jsonObject = (JSONObject) responseStr;
                            try {
                                articles.setLike(jsonObject.getString("set"));
                                imageView.setImageResource(articles.isLike() ? R.drawable.icon_collect_on : R.drawable.icon_collect_off);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            private void onArticleClick(int position, View view) {
                ArticleDetailH5Activity.start(getContext(), ((FindArticles) items.get(position)).getCommunity_id());
            }

            private void onAlbumClick(FindAlbum album, View view) {
                AlbumDetailActivity.start(getContext(), album.getId());
            }
        };
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request is sent and is moved back if the request
                // fails.
                page++;
                // Uses the current keyword field, so the keyword captured by this request passes
                // the staleness check in the callback.
                loadArticles(FindArticlesListView.this.keyword);
            }
        });

        setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    /**
     * Unlike search, reload keeps the current items on screen, and the page-1 response clears them
     * just before adding the new ones.
     */
    final void reload() {
        page = 1;
        loadArticles(keyword);
    }


    private String keyword;

    /**
     * Shows the spinner and sets the keyword before the request, so any response still in flight
     * for the old keyword is discarded. setNoMore(false) turns load-more back on after the
     * previous keyword ran out of pages.
     */
    public void search(String keyword) {
        refreshLayout.setRefreshing(true);

        this.keyword = keyword;
        page = 1;
        adapter.clearItems();
        loadArticles(this.keyword);
        recyclerView.setNoMore(false);
    }

    FindApi dataRequest;
    private BindingRecyclerAdapter<Object> adapter;
    public void loadArticles(final String keyword) {
        dataRequest.loadCategoryGoods(getContext(), keyword, page, new HttpCallBack() {
            @Override
            public void onHttpResult(int responseCode, Object responseStr) {
                super.onHttpResult(responseCode, responseStr);
                // A response whose captured keyword differs from the current one returns here,
                // before the spinner stops or load-more completes. TextUtils.equals counts two
                // nulls as equal.
                if (!TextUtils.equals(keyword, FindArticlesListView.this.keyword)) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (responseCode == 1) {
                    recyclerView.loadMoreComplete();
                    AfterSaleResponses.PageResult pageResult = (AfterSaleResponses.PageResult) responseStr;
                    final List<Object> datas = (List<Object>) pageResult.list;
                    // The server's noMore flag decides whether load-more stays enabled.
                    recyclerView.setNoMore(pageResult.noMore);

                    // page is read when the response arrives, not when the request was sent: page
                    // 1 replaces the list, and any later page is appended.
                    if (page == 1) {
                        adapter.getItems().clear();
                    }

                    adapter.addItems(datas);
                } else {
                    recyclerView.loadMoreComplete();
                    // For example, a load-more from page 2 to 3 that fails sets page back to 2, so
                    // the next scroll asks for 3 again. A failed page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    AppUtils.showToast(getContext(), responseStr.toString());
                }
            }
        });
    }
}
