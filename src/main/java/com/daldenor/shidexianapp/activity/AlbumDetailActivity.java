/*
 * Shows an album detail screen: it reads an album id from the launching intent, fetches the
 * album's sections from the server, flattens them into one item per row or cell, and shows them in
 * a two-column grid with a cart summary bar and share and shortcut buttons. The albumItems list is
 * shared state: the load callback fills it, and the span lookup and item decoration both index
 * into it by adapter position, so the adapter is attached only after the list is complete. Cart
 * figures come from cached ShopHelper values at start and from StringPair events afterwards.
 * Sharing depends on the loading dialog and on the name, description and image fields that a
 * successful load sets.
 */
package com.daldenor.shidexianapp.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.statusbar.tint.StatusBarTint;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.adapter.AlbumAdapter;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.model.album.AlbumBaseData;
import com.daldenor.shidexianapp.model.album.AlbumData;
import com.daldenor.shidexianapp.model.album.AlbumGoodsData;
import com.daldenor.shidexianapp.model.album.AlbumTxtData;
import com.daldenor.shidexianapp.share.ShareLauncher;
import com.daldenor.shidexianapp.share.WeChatShare;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.SpacingItemDecoration;
import com.daldenor.shidexianapp.view.GifLoadingDialog;
import com.daldenor.shidexianapp.view.ShortcutBarPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Dialog loadingDialog;
    private TextView cartMoneyText;
    private TextView cartCountText;
    /**
     * Read in onCreate from the extra keyed by the app's package name, either directly or inside
     * the JSON string extra "extraMap"; sent as album_id.
     */
    private String albumId;
    private ImageView moreButton;
    private ShortcutBarPopup morePopup;
    /**
     * Flat list in adapter order; each section's goods or sub-albums become separate entries that
     * carry their index within the section and the section size.
     */
    private List<AlbumBaseData> albumItems;
    /**
     * Created in initViews and released in onDestroy.
     */
    private ShareLauncher shareHelper;
    /**
     * Set from a successful album response and passed to the share call; they stay null until that
     * response arrives.
     */
    private String albumName;
    private String coverUrl;
    private String smallImage;
    private String albumDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_detail_subject);
        StatusBarTint.setColor(this, Color.WHITE);
        this.albumItems = new ArrayList<>();
        // Registers updateCart for event-bus posts; events that are not StringPair are ignored
        // there.
        this.openEventBus(this::updateCart);
        // When "extraMap" holds JSON, the album id is its value under the package-name key; if the
        // string is not valid JSON or lacks that key, getString throws and the plain extra is used
        // instead.
        if (!TextUtils.isEmpty(getIntent()
                .getStringExtra("extraMap"))) {
            try {
                JSONObject extraMap = new JSONObject(this.getIntent()
                        .getStringExtra("extraMap"));
                this.albumId = extraMap.getString(this.getPackageName());
            } catch (JSONException e) {
                this.albumId = this.getIntent()
                        .getStringExtra(this.getPackageName());
            }
        } else {
            this.albumId = this.getIntent()
                    .getStringExtra(this.getPackageName());
        }
        this.initViews();
        this.initListeners();
    }

    /**
     * StringPair carries the item count first and the amount second; an amount without a leading ¥
     * gets one, so "12.5" becomes "¥12.5" before normalizeMoney formats it.
     */
    void updateCart(Object event) {
        if (event instanceof StringPair) {
            StringPair rxEvent = (StringPair) event;
            if (rxEvent != null) {
                String money = rxEvent.getSecond();
                if (!money.startsWith("¥")) {
                    money = "¥" + money;
                }

                this.cartMoneyText.setText(AppUtils.normalizeMoney(money));
                this.cartCountText.setText(rxEvent.getFirst());
            }
        }

    }

    private void initListeners() {
        this.findViewById(R.id.layout_back)
                .setOnClickListener(this);
        this.findViewById(R.id.img_share)
                .setOnClickListener(this);
        // Kept in a field because the shortcut popup is anchored to this view.
        this.moreButton = (ImageView) this.findViewById(R.id.iv_goods_detail_more);
        this.moreButton.setOnClickListener(this);
        this.findViewById(R.id.ll_search_open_cart_new)
                .setOnClickListener(this::goHome);
    }

    /**
     * Posts the tab-change tag on the event bus before starting TabHostActivity, so listeners
     * receive the tag as the tab host opens.
     */
    void goHome(View view) {
        EventBusHelper.post(ShopHelper.tabChangeThirdTag);
        this.startActivity(new Intent(this, TabHostActivity.class));
    }

    private void initViews() {
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_subject);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(layoutManager);
        // Goods take one column, every other item spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A goods cell spans 1 of the 2 columns, so goods sit two per row; text and album
                // entries span 2 and take the full width.
                return albumItems.get(position).getAlbumeType() == AlbumBaseData.AlbumType.GOODS ? 1 : 2;
            }
        });
        this.recyclerView.addItemDecoration(new SpacingItemDecoration() {
            @Override
            public DecorationItem getDecoration(int position) {
                // Looks up by position in albumItems, which is the same list given to the adapter.
                AlbumBaseData data = albumItems.get(position);
                SolidColorDecoration decoration;
                if (data instanceof AlbumGoodsData) {
                    decoration = new SolidColorDecoration();
                    decoration.color = ContextCompat.getColor(AlbumDetailActivity.this, R.color.app_space);
                    // The first two goods of a section (positions 0 and 1) get a 10dp top gap.
                    // Otherwise, a goods item that AppUtils.isInLastPage accepts for its section
                    // size, 2 columns and its position gets a 10dp bottom gap. Because of the
                    // else, an item in the first pair never takes the bottom gap.
                    if (data.getPosition() < 2) {
                        decoration.top = AppUtils.dpToPx(AlbumDetailActivity.this, 10.0F);
                    } else if (AppUtils.isInLastPage(data.getSize(), 2, data.getPosition())) {
                        decoration.bottom = AppUtils.dpToPx(AlbumDetailActivity.this, 10.0F);
                    }

                    return decoration;
                } else if (data instanceof AlbumData) {
                    decoration = new SolidColorDecoration();
                    decoration.color = ContextCompat.getColor(AlbumDetailActivity.this, R.color.app_line);
                    // Album entries get a 1-pixel divider below them in the line colour.
                    decoration.bottom = 1;
                    return decoration;
                } else {
                    // Text items get no decoration.
                    return null;
                }
            }
        });
        this.cartMoneyText = (TextView) this.findViewById(R.id.tv_search_cart_money);
        this.cartCountText = (TextView) this.findViewById(R.id.txt_car_count);
        // With no cached cart amount, user data is loaded first and refresh runs loadAlbum
        // afterwards. Otherwise the cached amount and count are shown at once and the album loads
        // directly, so each branch reaches loadAlbum exactly once.
        if (TextUtils.isEmpty(ShopHelper.cartAmount)) {
            ShopHelper.loadUserThen(this, this::refresh);
        } else {
            this.cartMoneyText.setText(AppUtils.normalizeMoney(ShopHelper.cartAmount.startsWith("¥") ? ShopHelper.cartAmount : "¥" + ShopHelper.cartAmount));
            this.cartCountText.setText(ShopHelper.cartNumber);
            loadAlbum();
        }
        this.shareHelper = new WeChatShare();
    }

    final void refresh() {
        loadAlbum();
    }

    private void loadAlbum() {
        // A new dialog is created on every load. Assigning it here also makes the share button
        // usable, because onClick does nothing while this field is null.
        loadingDialog = new GifLoadingDialog(this);
        loadingDialog.show();
        // The request carries the signed base parameters plus the stored user id and this album's
        // id.
        HashMap param = new HashMap();
        ShopHelper.addSignedParams(param);
        param.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        param.put("album_id", albumId);
        AjaxRequest request = new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.albumPath,
                                              new AjaxRequest.ResponseCallback() {
                                                  @Override
                                                  public void getJsonCallBack(int code, String json) {
                                                      loadingDialog
                                                              .dismiss();
                                                      try {
                                                          JSONObject result = new JSONObject(json);
                                                          // Status is compared as the string "1"; any other
                                                          // value shows the server's error_msg.
                                                          if (result.getString("status")
                                                                  .equals("1")) {
                                                              JSONArray albumList = result.getJSONArray("album_list");
                                                              // Each section's integer "type" selects its model.
                                                              // Sections whose type matches none of TXT, GOODS or
                                                              // ALBUM are skipped.
                                                              for (int index = 0; index < albumList.length(); ++index) {
                                                                  JSONObject item = albumList.getJSONObject(index);
                                                                  int type = item.getInt("type");
                                                                  if (type == AlbumBaseData.AlbumType.TXT.nativeInt) {
                                                                      AlbumTxtData txtData = new
                                                                              Gson().fromJson(item.toString(),
                                                                                             new TypeToken<AlbumTxtData>() {
                                                                                              }
                                                                                                     .getType());
                                                                      albumItems.add(txtData);
                                                                  } else if (type == AlbumBaseData.AlbumType.GOODS.nativeInt) {
                                                                      // Split the goods list into one item per goods
                                                                      AlbumGoodsData goodsData = (AlbumGoodsData) new
                                                                              Gson().fromJson(
                                                                              item.toString(),
                                                                              new TypeToken<AlbumGoodsData>() {
                                                                              }.getType());
                                                                      // A goods section with 3 entries adds three
                                                                      // AlbumGoodsData items with positions 0, 1 and 2 and
                                                                      // size 3. The spacing decoration reads these values.
                                                                      int size = goodsData.getGoods_list().size();
                                                                      for (int goodsIndex = 0; goodsIndex < size; ++goodsIndex) {
                                                                          AlbumGoodsData goodsItem = new
                                                                                  AlbumGoodsData();
                                                                          goodsItem.setType(goodsData.getType());
                                                                          goodsItem.setGoods(goodsData.getGoods_list()
                                                                                                  .get(goodsIndex));
                                                                          goodsItem.setPosition(goodsIndex).setSize(size);
                                                                          albumItems.add(goodsItem);
                                                                      }
                                                                  } else if (type == AlbumBaseData.AlbumType.ALBUM.nativeInt) {
                                                                      // Split the album list into one item per album
                                                                      AlbumData albumData = (AlbumData) new
                                                                              Gson().fromJson(
                                                                              item.toString(),
                                                                              new TypeToken<AlbumData>() {
                                                                              }.getType());
                                                                      // Album sections are split the same way, one
                                                                      // AlbumData per entry with its index and the section
                                                                      // size.
                                                                      int size = albumData.getAlbum_data().size();
                                                                      for (int albumIndex = 0; albumIndex < size; ++albumIndex) {
                                                                          AlbumData albumItem = new AlbumData();
                                                                          albumItem.setType(albumData.getType());
                                                                          albumItem.setAlbum(albumData.getAlbum_data()
                                                                                                     .get(albumIndex));
                                                                          albumItem.setPosition(albumIndex).setSize(size);
                                                                          albumItems.add(albumItem);
                                                                      }
                                                                  }
                                                              }
                                                              // The adapter is attached only after every section
                                                              // is flattened, so span and decoration lookups stay
                                                              // within albumItems.
                                                              recyclerView
                                                                      .setAdapter(new AlbumAdapter(AlbumDetailActivity.this, albumItems));
                                                              // These fields feed the share action; the name is
                                                              // also shown as the title and logged with the album
                                                              // id.
                                                              albumName = result.getString("name");
                                                              albumDescription = result.getString("description");
                                                              smallImage = result.getString("small");
                                                              coverUrl = result.getString("cover");

                                                              ((TextView) findViewById(R.id.tv_subject_name))
                                                                      .setText(albumName);
                                                              ShopHelper.logPageVisit(1, albumName, albumId);
                                                          } else {
                                                              AppUtils.showToast(AlbumDetailActivity.this, result.getString("error_msg"));
                                                          }

                                                      } catch (Exception e) {
                                                          // A parse or type error stops processing and is only
                                                          // printed; entries already added stay in albumItems.
                                                          e.printStackTrace();
                                                      }
                                                  }

                                                  @Override
                                                  public void getError(int code) {
                                                      loadingDialog
                                                              .dismiss();
                                                      // Shows a fixed message with the HTTP or error code
                                                      // appended.
                                                      AppUtils.showToast(AlbumDetailActivity
                                                                                 .this, "服务器错误" + code);
                                                  }
                                              }, 1, false);
        request.execute(param, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown; shareHelper is always set in initViews, which
        // onCreate calls.
        shareHelper.release();
    }

    // Returns to the login screen when this is the last activity in the task
    @Override
    public void onBackPressed() {
        // numActivities of the top task equal to 1 means this screen is the only activity in its
        // task. The login screen is then started before the normal back handling finishes this
        // one, so the app does not simply close.
        if (((ActivityManager.RunningTaskInfo) ((ActivityManager) this.getSystemService(
                Context.ACTIVITY_SERVICE))
                .getRunningTasks(1)
                .get(0)).numActivities == 1) {
            this.startActivity(new Intent(this, WeChatLoginActivity.class));
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                AlbumDetailActivity.this.onBackPressed();
                break;
            case R.id.img_share:
                // Sharing does nothing until loadAlbum has created the dialog. The same dialog is
                // reused as the progress indicator while the cover image downloads.
                if (loadingDialog == null) {
                    break;
                }
                loadingDialog.show();
                // The cover URL is the image host, a slash, the cover path, then the resize suffix
                // followed by "200".
                Glide.with(this)
                        .load(ShopHelper.imageHost + "/" + coverUrl + ShopHelper.resizeSuffix + "200")
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                onBitmapReady(resource, glideAnimation);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // On a failed download the dialog is dismissed and nothing is
                                // shared.
                                loadingDialog
                                        .dismiss();
                            }

                            // Called from onResourceReady. It shares the small image, description,
                            // album share URL with the id appended, the downloaded bitmap, the
                            // value 2, the name and the id.
                            public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                loadingDialog
                                        .dismiss();
                                shareHelper.share(AlbumDetailActivity.this, smallImage, albumDescription, ShopHelper.ShareUrls.albumShareUrl + albumId, null, bitmap, 2, albumName, albumId);
                            }
                        });
                break;
            case R.id.iv_goods_detail_more:
                // The popup is created on the first tap and reused afterwards.
                if (morePopup == null) {
                    morePopup = new ShortcutBarPopup();
                }

                this
                        .morePopup.show(this, this.moreButton);
                break;
            default:
                break;
        }

    }

    /**
     * Puts the id under the package-name key, which matches the plain-extra path that onCreate
     * reads.
     */
    public static void start(Context context, String albumId) {
        context.startActivity((new Intent(context, AlbumDetailActivity.class)).putExtra(context.getPackageName(), albumId));
    }
}
