/*
 * Shows the user's browsing history ("足迹") in a FootPrintFragment hosted in fl_un_buy. The title
 * bar's right text asks for confirmation, then sends CollectionApi.fetchList and, on code 1,
 * resets the fragment's list, section titles, header decoration and page counter. The fragment
 * loads pages through CollectionApi.fetchPage. It sorts the keys of goods_list in descending order
 * and flattens their goods into one goodssaleslist array for GoodsFragment.getJsonCallBack. It
 * records in sectionTitles the adapter position where each key's goods begin, so a single
 * SpacingItemDecoration can draw a header there.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.TitleBar;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.api.CollectionApi;
import com.daldenor.shidexianapp.fragment.GoodsFragment;
import com.daldenor.shidexianapp.utils.SpacingItemDecoration;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootPrintActivity extends BaseFragmentActivity {

    private TitleBar titleBar;
    private FootPrintFragment footPrintFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_un_buy_good_list);
        StatusBarUtils.setColor(this, Color.WHITE);

        initViews();
        setListeners();
    }

    /**
     * Bound as a method reference to the title bar's left button in setListeners.
     */
    final void onBackClicked(View view) {
        finish();
    }

    private void setListeners() {
        titleBar.setLeftClickListener(this::onBackClicked);

        titleBar.setRightTextClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                AppUtils.showConfirmDialog(FootPrintActivity.this, "确定清空全部记录吗？", new AppUtils.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        // The response arrives through onHttpResult. Code 1 counts as success; any
                        // other code shows obj's text in a Snackbar and leaves the list as it is.
                        new CollectionApi().fetchList(new HttpCallBack() {
                            @Override
                            public void onHttpResult(int code, Object obj) {
                                super.onHttpResult(code, obj);
                                if (code == 1) {
                                    Snackbar.make(view, "清空成功", Snackbar.LENGTH_LONG).show();
                                    // These resets happen together so the next load starts from an
                                    // empty list with no section headers. They cover the list, the
                                    // header decoration, the section titles and the page counter.
                                    footPrintFragment.goodsAdapter.getGoods().clear();
                                    footPrintFragment.sectionTitles.clear();
                                    footPrintFragment.goodsAdapter.notifyDataSetChanged();
                                    // showLoading adds a decoration only while the field is null.
                                    // The old one is therefore removed and the field nulled, so
                                    // the next successful load attaches exactly one new
                                    // decoration.
                                    footPrintFragment.recyclerView.removeItemDecoration(footPrintFragment.decoration);
                                    footPrintFragment.decoration = null;
                                    footPrintFragment.pageNumber = 1;
                                    // pageNumber is already 1 here, so this shows the "no
                                    // footprints" guess list and hides the RecyclerView.
                                    footPrintFragment.updateEmptyView();
                                } else {
                                    Snackbar.make(view, obj.toString(), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        });

                    }
                });

            }
        });
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.tb_un_buy);
        titleBar.setRightText("清空全部");
        titleBar.setTitle("足迹");

        // A fragment restored with the screen is used again, not covered by a second one.
        footPrintFragment = (FootPrintFragment) getSupportFragmentManager().findFragmentById(R.id.fl_un_buy);
        if (footPrintFragment == null) {
            footPrintFragment = new FootPrintFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_un_buy, footPrintFragment).commit();
        }

    }

    public static class FootPrintFragment extends GoodsFragment {
        /**
         * Created on the first successful page, and reused for later pages because it reads
         * sectionTitles at draw time. Null after a clear, so the next load adds a fresh one.
         */
        public SpacingItemDecoration decoration;

        /**
         * Key is the adapter position of the first goods item in a section; value is the section
         * key from goods_list. A position with no entry gets no header.
         */
        Map<Integer, String> sectionTitles = new HashMap<>();

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            // Starts fetching the current page as soon as the view exists, so the first page loads
            // without any user action.
            showLoading();

            return view;
        }

        /**
         * Trims each key, strips hyphens, then compares second against first, which makes sorting
         * descending and lexicographic, not numeric. Example: "a-2" becomes "a2" and "a-10"
         * becomes "a10". Since '2' > '1', "a-2" sorts before "a-10".
         */
        static int compareGoodsSn(String goodsSn1, String goodsSn2) {
            String sn1 = goodsSn1.trim().replace("-", "");
            String sn2 = goodsSn2.trim().replace("-", "");

            return sn2.compareTo(sn1);
        }

        /**
         * Acts only on page 1. A failed later page leaves the items already shown in place.
         */
        public void updateEmptyView() {
            if (pageNumber == 1) {
                guessListView.loadGuessList("您还没有足迹");
                recyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void showLoading() {
            super.showLoading();
            new CollectionApi().fetchPage(pageNumber, new HttpCallBack() {
                @Override
                public void onHttpResult(int code, Object obj) {
                    // Both the callback code and the JSON "status" must be 1 before goods_list is
                    // read; every other path falls back to updateEmptyView.
                    if (code == 1) {
                        JSONObject root;
                        try {
                            root = new JSONObject(obj.toString());
                            int status = root.getInt("status");
                            if (status == 1) {
                                JSONObject goodsList = root.getJSONObject("goods_list");

                                // The keys are the section keys. The order they come in is not
                                // relied on, because they are sorted below.
                                Iterator<String> iterator = goodsList.keys();

                                JSONArray goodsssaleslist = new JSONArray();

                                ArrayList<String> goodsSnList = new ArrayList<String>();

                                while (iterator.hasNext()) {
                                    goodsSnList.add(iterator.next());
                                }

                                // sections in descending key order
                                Collections.sort(goodsSnList, (first, second) -> compareGoodsSn(first, second));

                                // Page 1 replaces the list, and its titles with it.
                                if (pageNumber == 1) sectionTitles.clear();
                                for (String goodsSn : goodsSnList) {
                                    // A key that already has a header from an earlier page is
                                    // skipped, so a section continuing onto this page gets no
                                    // second header.
                                    if (!sectionTitles.containsValue(goodsSn)) {
                                        // Position = items already in the fragment (0 on page 1,
                                        // since the list is being replaced) + items flattened so
                                        // far on this page. Example: 20 goods already loaded, and
                                        // this page has key A with 3 goods then key B. A is stored
                                        // at 20 and B at 23.
                                        sectionTitles.put((pageNumber == 1 ? 0 : FootPrintFragment.this.goodsList.size()) + goodsssaleslist.length(), goodsSn);
                                    }
                                    JSONArray goods = goodsList.getJSONArray(goodsSn);

                                    for (int i = 0; i < goods.length(); ++i) {
                                        goodsssaleslist.put(goods.getJSONObject(i));
                                    }
                                }

                                // The flattened array is stored under goodssaleslist in the same
                                // root, and the whole root is handed on as JSON text with request
                                // code 0.
                                root.put("goodssaleslist", goodsssaleslist);

                                FootPrintFragment.this.getJsonCallBack(0, root.toString());

                                if (decoration == null) {
                                    decoration = new SpacingItemDecoration() {
                                        @Override
                                        public DecorationItem getDecoration(int i) {
                                            // Only positions with a non-empty title get a
                                            // DecorationItem; all others return null.
                                            final String[] title = new String[]{sectionTitles.get(i)};
                                            DecorationItem item = null;

                                            if (!TextUtils.isEmpty(title[0])) {
                                                Paint paint = new Paint();
                                                paint.setTextSize(AppUtils.spToPx(getContext(), 13.0F));

                                                Paint.FontMetrics fontMetrics = paint.getFontMetrics();

                                                // The header height is the full text height plus
                                                // 20dp. The text baseline sits 10dp above the
                                                // header's bottom, leaving about 10dp of space on
                                                // each side of the text.
                                                float textHeight = fontMetrics.bottom - fontMetrics.top;

                                                item = new DecorationItem() {
                                                    @Override
                                                    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
                                                        // One Paint draws both the background rectangle and
                                                        // the title, so its colour is set again before each.
                                                        paint.setColor(getResources().getColor(R.color.app_space));
                                                        canvas.drawRect(left, top, right, bottom, paint);
                                                        paint.setColor(getResources().getColor(R.color.app_text_second));
                                                        int padding = AppUtils.dpToPx(getContext(), 10.0F);
                                                        canvas.drawText(title[0], padding, bottom - padding, paint);
                                                    }
                                                };

                                                item.bottom = (int) (AppUtils.dpToPx(getContext(), 20.0F) + textHeight);
                                            }

                                            return item;
                                        }
                                    };

                                    recyclerView.addItemDecoration(decoration);
                                }
                            } else {
                                // A non-1 status passes the raw response on unchanged and shows
                                // the empty view if this was page 1.
                                FootPrintFragment.this.getJsonCallBack(0, obj.toString());
                                updateEmptyView();
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; the empty view still appears on
                            // page 1.
                            e.printStackTrace();
                            updateEmptyView();
                        }
                    } else {
                        FootPrintFragment.this.getJsonCallBack(0, obj.toString());
                        updateEmptyView();
                    }
                }
            });
        }


    }
}
