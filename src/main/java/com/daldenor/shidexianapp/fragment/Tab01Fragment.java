/*
 * Builds the shop's home screen. When the view is created, it finds its views, wires the tab and
 * click listeners, refreshes the delivery address, takes a location fix, and loads user info or
 * shows the bind-phone bar. It also requests the splash advertisement and fills the search hint.
 * Category tabs come from the static ShopHelper.homeTypeList, which is loaded from the network
 * only while it is null or empty. That list drives both the TabLayout and the ViewPager, and their
 * listeners keep them in step. Location fixes write coordinates into ShopHelper, then
 * loadDefaultAddress fetches the delivery address and updateAddressText shows it. handleEvent
 * selects tabs, redraws the address or passes cart updates to the static listeners list.
 */
package com.daldenor.shidexianapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AddressListActivity;
import com.daldenor.shidexianapp.activity.BindPhoneNewActivity;
import com.daldenor.shidexianapp.activity.GoodsScannerActivity;
import com.daldenor.shidexianapp.activity.PushMessageActivity;
import com.daldenor.shidexianapp.activity.search.SearchActivity;
import com.daldenor.shidexianapp.adapter.ClassifyHomeAdapter;
import com.daldenor.shidexianapp.cart.EmptyMarker;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.data.remote.SearchRepository;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.model.AddressDefaultData;
import com.daldenor.shidexianapp.model.AdvertisementData;
import com.daldenor.shidexianapp.model.HomeTypeData;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.LocationHelper;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.CartUpdateListener;
import com.daldenor.shidexianapp.utils.callback.EmptyCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.view.AdvertisementDialog;
import com.daldenor.shidexianapp.view.GifLoadingDialog;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 */
public class Tab01Fragment extends BaseFragment implements View.OnClickListener {
    private TabLayout tabLayout;                                                                            // 分类栏
    private ImageView activeIcon;                                                                           // 活动图标
    ViewPager viewPager;                                                                                    // 商品列表
    private TextView searchText;                                                                            // 搜索
    private GifLoadingDialog loadingDialog;
    TextView addressText;
    /**
     * Maps each category URL to its tab index. setupTabs fills it, and handleEvent reads it for
     * classify events, so it is empty until tabs have been set up.
     */
    private Map<String, Integer> tabPositions = new HashMap<>();
    private View rootView;
    /**
     * 购物车数据更新监听器
     */
    public static List<CartUpdateListener> listeners = new ArrayList<>();

    /**
     * Does nothing: bindListeners gives each view its own listener object rather than this
     * fragment.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 开屏广告入口图片
     */
    private ImageView advertisementImage;

    /**
     * 绑定手机号提示条
     */
    private LinearLayout bindPhoneLayout;

    /**
     * 主线程Handler，用于延时执行
     */
    private static Handler handler = new Handler();

    /**
     * 在onDestroy()释放所有未处理runnable
     */
    private static List<Runnable> pendingRunnables = new ArrayList<>();

    /**
     * 使用handler延时处理
     *
     * @param delayMillis 延时毫秒数
     * @param callback    到时执行的回调
     */
    public static void runDelayed(int delayMillis, final EmptyCallback callback)
    {
        // The runnable removes itself from pendingRunnables once it has run, so the list holds
        // only runnables still waiting for onDestroy to cancel. Both the handler and the list are
        // static, so they are shared by every instance of this fragment.
        Runnable runnable = new Runnable()
        {
            @Override
            public void run() {
                // The callback runs before the removal. If it throws, the runnable stays in the
                // list until onDestroy clears it.
                callback.onEmptyAction();
                pendingRunnables.remove(this);                                            // 执行后从队列移除
            }
        };
        // Added to the list before posting, so a cancel in onDestroy can find it even if it is due
        // at once.
        pendingRunnables.add(runnable);
        handler.postDelayed(runnable, delayMillis);                                    // runnable添加到主线程消息队列中时，delayMillis毫秒后执行
    }

    /**
     * Order matters here. The views must be found first, because bindListeners and refreshDelivery
     * use them. refreshDelivery ends in loadHomeTabs, which shows loadingDialog, so the dialog
     * must be created before that call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_01, container, false);
        tabLayout = rootView.findViewById(R.id.tl_home);
        activeIcon = rootView.findViewById(R.id.iv_home_active_icon);
        addressText = rootView.findViewById(R.id.txt_address);
        viewPager = rootView.findViewById(R.id.viewPager_goods);
        advertisementImage = rootView.findViewById(R.id.img_advertisement_open);
        bindPhoneLayout = rootView.findViewById(R.id.ll_bind_phone);
        loadingDialog = new GifLoadingDialog(getContext());

        bindListeners(rootView);// 绑定监听
        subscribeEvents(Tab01ResultCallback.create(this));

        refreshDelivery();
        // Runs after refreshDelivery on purpose. It checks the same conditions under which
        // refreshDelivery has just started startLocation, and in that case it returns without
        // opening a second client.
        startLocationOnce();// 直接定位一次获取经纬度

        // The stored id is compared with the literal "no_value". Any other value takes the
        // logged-in branch, and loadUserInfo then sets the bind-phone bar from the server reply.
        // Otherwise the bar is shown at once.
        String userId = AppUtils.loadString(getContext().getApplicationContext(), ShopHelper.userIdKey);
        if (!userId.equals("no_value"))                                                         // 已登录
        {
            loadUserInfo();
        } else
            bindPhoneLayout.setVisibility(View.VISIBLE);                                            // 设置可见

        // 开屏广告
        if (ShopHelper.refreshEnabled) {
            // loadAdvertisement sets refreshEnabled to false only after a status "1" reply. Later
            // views then skip the request and only show the entry image, and tapping that image
            // requests the advertisement again.
            loadAdvertisement();                                                                    // 请求广告
        } else
            advertisementImage.setVisibility(View.VISIBLE);

        // 搜索栏关键词
        searchText = rootView.findViewById(R.id.tv_search);                                // 默认提示的搜索关键词
        SearchRepository searchRepository = new SearchRepository();
        // Only errorNo 1 replaces the hint text. On any other code the layout's own text stays,
        // and onSearchClick passes whatever text is shown.
        searchRepository.loadHotKeywords(new HttpCallBack() {
            @Override
            public void onHttpResult(int errorNo, Object strMsg) {
                super.onHttpResult(errorNo, strMsg);
                if (errorNo == 1) {
                    // 成功后，搜索关键词数据放在strMsg
                    searchText.setText(strMsg.toString());
                }
            }
        });

        return rootView;
    }

    /**
     * 监听返回结果
     *
     * @param result
     */
    void handleEvent(Object result) {
        // Only String, AddressData and StringPair results are handled, and anything else is
        // ignored. Strings are tested in order: exact location action, then homeTabTag prefix,
        // then homeTabClassifyTag containment. A string that passes an earlier test never reaches
        // a later one.
        if (result instanceof String) {
            if (result.toString().equals(ShopHelper.indexLocationAction)) {
                // refreshDelivery also reloads the tabs. Republishing the current cart number and
                // amount afterwards lets subscribers redraw for the new address.
                refreshDelivery();
                ShopHelper.logAddressVisit(5, ShopHelper.deliveryAddressId);

                EventBusHelper.post(new StringPair(ShopHelper.cartNumber, ShopHelper.cartAmount));

                // The bar shows when there is no user data or the phone is empty. userAllData is
                // null after a failed loadUserInfo reply, so the bar shows in that case too.
                if (ShopHelper.userAllData == null || TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone()))
                    bindPhoneLayout.setVisibility(View.VISIBLE);
                else
                    bindPhoneLayout.setVisibility(View.GONE);
            } else if (result.toString().startsWith(ShopHelper.homeTabTag)) // 数字 1、2、3、...，直接选中对应分类栏
            {
                // The event text is the tag followed by a 1-based tab number, so the tag plus "3"
                // selects index 2; "0" selects the first tab too. A non-numeric suffix throws
                // NumberFormatException, and an index past the last tab is ignored.
                String tabNumber = ((String) result).replace(ShopHelper.homeTabTag, "");
                int tabIndex = Math.max(Integer.parseInt(tabNumber) - 1, 0);
                if (tabIndex < tabLayout.getTabCount()) {
                    selectTab(tabIndex);
                    viewPager.setCurrentItem(tabIndex);
                }
            } else if (result.toString().contains(ShopHelper.homeTabClassifyTag)) // 分类参数，直接选中对应分类栏
            {
                // The tag is removed wherever it occurs, not only at the start. The rest must
                // equal a category URL exactly to be found in tabPositions.
                String url = ((String) result).replace(ShopHelper.homeTabClassifyTag, "");
                Integer tabIndex = tabPositions.get(url);
                if (tabIndex != null) {
                    selectTab(tabIndex);
                    viewPager.setCurrentItem(tabIndex);
                }
            }
        } else if (result instanceof AddressData) {
            // Only the text is redrawn from ShopHelper's fields. The AddressData object itself is
            // not read here.
            onAddressChanged();
            EventBusHelper.post(new StringPair(ShopHelper.cartNumber, ShopHelper.cartAmount));
        } else if (result instanceof StringPair) {
            // Each registered listener gets the same pair, in the order it was added. The list is
            // static and onDestroy empties it.
            for (CartUpdateListener listener : listeners) {
                listener.onCartUpdated((StringPair) result);
            }
        }
    }

    /**
     * 百度地图
     */
    private BDAbstractLocationListener locationListener;
    LocationClient locationClient;

    /**
     * 开始采集定位
     */
    private void startLocation() {
        // Acts only while trackingEnabled is true. The first usable fix clears it, so later calls
        // do nothing until other code sets it again.
        if (ShopHelper.trackingEnabled)                                                       // 是否需要定位
        {
            //注销旧的监听函数
            if (locationClient != null && locationListener != null) {
                // The earlier client is stopped and its listener unregistered before being
                // replaced, so the old client cannot deliver to a listener that would load the
                // address a second time.
                locationClient.stop();
                locationClient.unRegisterLocationListener(locationListener);
            }
            //声明LocationClient类
            locationClient = new LocationClient(getContext().getApplicationContext());
            locationListener = new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(final BDLocation location) {
                    if (location != null) {
                        // Only a longitude other than 4.9E-324 is used. Any other reading, or a
                        // null location, leaves the coordinates and trackingEnabled unchanged.
                        if (location.getLongitude() != 4.9E-324D) {
                            // 记录行为数据
                            ShopHelper.logBehaviorAddress(getContext(), "login", location.getLatitude() + "," + location.getLongitude(), "");
                            ShopHelper.trackingEnabled = false;
                            // Longitude and latitude are kept as strings. loadDefaultAddress sends
                            // them as long/lati and treats an empty longitude as no fix.
                            ShopHelper.longitude = String.valueOf(location.getLongitude());    // 经度
                            ShopHelper.latitude = String.valueOf(location.getLatitude());      // 纬度

                            // Unlike startLocationOnce, a usable fix here goes on to load the
                            // default address from the new coordinates.
                            loadDefaultAddress(getActivity().getApplicationContext());          // 根据定位的经纬度，获取默认地址
                        }
                    }
                    // The client stops after every callback, usable or not, so each start yields
                    // at most one reading.
                    locationClient.stop();  // 停止定位
                }

                /**
                 * 定位诊断信息
                 */
                @Override
                public void onLocDiagnosticMessage(int locType, int diagnosticType, String message) {
                    AppUtils.logLocationError(locType, diagnosticType, message);
                }
            };

            locationClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setIsNeedAddress(true);
            // Coordinates come in the bd09ll system, and ShopHelper stores them in that form.
            option.setCoorType("bd09ll");
            // 1000 * 60 * 60 = 3,600,000 ms, an hour between periodic scans. The listener stops
            // the client at its first callback, long before a second scan would be due.
            option.setScanSpan(1000 * 60 * 60);
            locationClient.setLocOption(option);
            //定位
            locationClient.start();
        }
    }

    /**
     * 绑定图标
     *
     * @param rootView
     */
    private void bindListeners(View rootView) {
        // 绑定分类栏事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager fires onPageSelected, which selects this same tab again.
                // Re-selecting the current tab goes to onTabReselected, which is empty, so the two
                // listeners do not loop.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 绑定分类栏->ViewPager联动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // The position indexes ShopHelper.homeTypeList, the same list the pager's adapter
                // was built from. Both logs carry the category name and URL under page id 10.
                ShopHelper.logPageVisit(10, ShopHelper.homeTypeList.get(position).getName(), ShopHelper.homeTypeList.get(position).getUrl());
                // The detail text takes the form "page_id:10;title:" + name + ";title_id:" + url.
                ShopHelper.logUserAction("in",
                        "index",
                        "index",
                        "page_id:10;title:" + ShopHelper.homeTypeList.get(position).getName() + ";title_id:" + ShopHelper.homeTypeList.get(position).getUrl());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 各图标绑定点击事件
        rootView.findViewById(R.id.ll_home_address).setOnClickListener(
                Tab01AddressClickListener.create(this));              // 地址

        rootView.findViewById(R.id.ll_home_search).setOnClickListener(
                Tab01SearchClickListener.create(this));              // 搜索

        rootView.findViewById(R.id.ll_home_scan).setOnClickListener(
                Tab01ScanClickListener.create(this));              // 扫描

        rootView.findViewById(R.id.ll_home_message).setOnClickListener(
                Tab01MessageClickListener.create(this));              // 消息

        // Tapping the entry image calls loadAdvertisement again, whatever the state of
        // refreshEnabled.
        rootView.findViewById(R.id.img_advertisement_open).setOnClickListener(
                Tab01AdvertisementClickListener.create(this));  // 开屏广告

        rootView.findViewById(R.id.ll_bind_phone).setOnClickListener(
                Tab01BindPhoneClickListener.create(this));  // 绑定电话
    }

    /**
     * 选择收货地址
     */
    final void onAddressClick(View v)                                        // 跳转到地址列表页面
    {
        // The list opens only when redirectIfNotLogin returns false. All three extras are passed
        // as true.
        if (!ShopHelper.redirectIfNotLogin(getContext()))                                     // 未登录跳转登录界面
        {
            Intent addressListIntent = new Intent(getContext(), AddressListActivity.class);
            addressListIntent.putExtra("isClickItemCallback", true);
            addressListIntent.putExtra("isShowHeadLocation", true);
            addressListIntent.putExtra("isSaveSelectedAddress", true);
            getContext().startActivity(addressListIntent);
        }
    }

    /**
     * 搜索
     */
    final void onSearchClick(View v) {
        Intent searchIntent = new Intent(getContext(), SearchActivity.class);
        // The hint is passed only when it is non-empty, under the app's package name as the extra
        // key.
        if (!TextUtils.isEmpty(searchText.getText().toString())) {
            searchIntent.putExtra(getContext().getPackageName(), searchText.getText().toString());
        }
        getContext().startActivity(searchIntent);
    }

    /**
     * 扫码
     */
    final void onScanClick(View v) {
        // Scanning needs no login check, unlike messages and phone binding.
        startActivity(new Intent(getActivity(), GoodsScannerActivity.class));
    }

    /**
     * 消息
     */
    final void onMessageClick(View v) {
        if (!ShopHelper.redirectIfNotLogin(getContext())) {
            startActivity(new Intent(getActivity(), PushMessageActivity.class));
        }
    }

    /**
     * 开屏广告图片
     */
    final void onAdvertisementClick(View v) {
        loadAdvertisement();
    }

    /**
     * 绑定手机号码
     */
    final void onBindPhoneClick(View v) {
        // The bind screen opens only when redirectIfNotLogin returns false, the same test used for
        // the address list and messages.
        if (!ShopHelper.redirectIfNotLogin(getContext()))                                     // redirectIfNotLogin    未登录跳转登录界面
        {
            startActivity(new Intent(getActivity(), BindPhoneNewActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        // 关闭定位器
        if (locationClient != null) {
            // Stops a client started by startLocation or startLocationOnce. If neither ever ran,
            // locationClient is null and this is skipped.
            locationClient.stop();
        }

        // 解除监听事件并移除对应runnable
        for (Runnable runnable : pendingRunnables) {
            // The runnables and listeners are static, so destroying any instance cancels delayed
            // work posted from other instances and empties the shared cart listener list.
            handler.removeCallbacks(runnable);
        }
        pendingRunnables.clear();
        listeners.clear();
        super.onDestroy();
    }

    /**
     * 开屏广告加载
     */
    private void loadAdvertisement() {                                                    // 请求广告
        HashMap<String, String> signMap = new HashMap<String, String>();
        // Each request here starts from ShopHelper's signed parameters plus the stored uid.
        // loadHomeTabs, loadUserInfo and loadDefaultAddress build their maps the same way.
        ShopHelper.addSignedObjParams(signMap);
        signMap.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));

        // 查看广告
        new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.homeAdPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int requestCode, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A status "1" reply shows the entry image, but the dialog opens only when the
                    // position id is "324". refreshEnabled is cleared only on this path, so a
                    // failed or unparsable reply leaves it true and the next view requests again.
                    if (json.getString("status").equals("1")) {
                        advertisementImage.setVisibility(View.VISIBLE);
                        AdvertisementData advertisementData = new Gson().fromJson(result, new TypeToken<AdvertisementData>() {
                        }.getType());
                        /**
                         * 只有位置324才弹出广告  否则不处理
                         */
                        if ("324".equals(advertisementData.getAd_data().getPosition_id())) {
                            AdvertisementDialog advertisementDialog = new AdvertisementDialog(getActivity(), advertisementData.getAd_data().getAd_link());
                            advertisementDialog.loadImage(advertisementData.getAd_data().getAd_code());
                            advertisementDialog.show();
                        }

                        //更新结束后置为false
                        ShopHelper.refreshEnabled = false;
                    } else
                        advertisementImage.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Any parsing failure, including a missing field or missing ad data, hides the
                    // entry image.
                    advertisementImage.setVisibility(View.GONE);
                    e.printStackTrace();
                    Logger.d(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void getError(int requestCode) {
                // A failed request also hides the image, and refreshEnabled stays unchanged.
                advertisementImage.setVisibility(View.GONE);
            }
        }, 1, false).execute(signMap, true);
    }

    /**
     * 加载主页导航分类
     */

    public void loadHomeTabs() {
        // 本地没有导航分类时从网络加载
        if (ShopHelper.homeTypeList == null || ShopHelper.homeTypeList.size() == 0) {
            // 显示加载框
            loadingDialog.show();

            // This request runs only while the cached list is null or empty. The result lands in
            // static ShopHelper fields, so later views take the cached branch below.
            HashMap<String, String> signMap = new HashMap<String, String>();
            ShopHelper.addSignedObjParams(signMap);
            signMap.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));
            new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.navPath, new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int requestCode, String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("status").equals("1")) {
                            // A null or empty-string data field leaves the tabs and pager
                            // untouched. The finally block still dismisses the dialog.
                            if (json.opt("data") != null && !json.opt("data").equals("")) {
                                // homeTypeList is replaced with a new list. homeTypeListAlt has
                                // the same items appended to whatever it already holds, and
                                // setupTabs reads its first item as the possible promotion.
                                ShopHelper.homeTypeList = new ArrayList<>();
                                List<HomeTypeData> list = new Gson().fromJson(json.getString("data"), new TypeToken<ArrayList<HomeTypeData>>() {
                                }.getType());
                                ShopHelper.homeTypeList.addAll(list);
                                ShopHelper.homeTypeListAlt.addAll(ShopHelper.homeTypeList);
                                // Any nonzero is_show turns the tab bar on. Zero keeps only the
                                // first category.
                                ShopHelper.homeLoaded = (json.getInt("is_show") != 0);

                                if (!ShopHelper.homeLoaded) {
                                    // Removal runs from the end so the indexes still to be removed
                                    // do not shift. For example, 5 items lose indexes 4, 3, 2 and
                                    // 1, leaving one page and a hidden tab bar.
                                    for (int i = ShopHelper.homeTypeList.size() - 1; i >= 1; i--) {
                                        ShopHelper.homeTypeList.remove(i);
                                    }
                                    viewPager.setAdapter(new ClassifyHomeAdapter(getActivity(), ShopHelper.homeTypeList));
                                    tabLayout.setVisibility(View.GONE);
                                } else {
                                    // setupTabs may drop the promotion item from homeTypeList, so
                                    // it runs before the adapter is built from that list.
                                    setupTabs();
                                    viewPager.setAdapter(new ClassifyHomeAdapter(getActivity(), ShopHelper.homeTypeList));

                                    if (getArguments() != null) {
                                        // Only a HOME_TAB value from 1 to size - 1 is applied. The
                                        // default 0 is already the first tab, and larger values
                                        // are ignored; with 6 categories, for example, HOME_TAB 6
                                        // does nothing. Selecting the tab moves the pager through
                                        // onTabSelected.
                                        int selectedTabIndex = getArguments().getInt("HOME_TAB", 0);
                                        if (selectedTabIndex > 0 && selectedTabIndex < ShopHelper.homeTypeList.size()) {
                                            selectTab(selectedTabIndex);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog is dismissed on every path, including empty data and thrown
                        // exceptions.
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void getError(int requestCode) {
                    loadingDialog.dismiss();
                }
            }, 1, false).execute(signMap, true);
        } else {
            // The cached branch follows the network branch, but takes its visibility choice from
            // the stored homeLoaded flag.
            if (ShopHelper.homeLoaded) {
                setupTabs();
            } else
                tabLayout.setVisibility(View.GONE);

            viewPager.setAdapter(new ClassifyHomeAdapter(getActivity(), ShopHelper.homeTypeList));

            if (getArguments() != null) {
                int selectedTabIndex = getArguments().getInt("HOME_TAB", 0);
                if (selectedTabIndex > 0 && selectedTabIndex < ShopHelper.homeTypeList.size()) {
                    selectTab(selectedTabIndex);
                }
            }
        }
    }


    /**
     * 加载分类栏
     */
    private void setupTabs() {
        // 第一个分类为活动且带新链接时，显示为活动图标并从分类栏中移除
        HomeTypeData tabItem = ShopHelper.homeTypeListAlt.get(0);
        int indexFirst = ShopHelper.homeTypeListAlt.indexOf(tabItem);

        // The first category becomes the floating activity icon only when it is a promotion and
        // its link data is a new link. Otherwise it stays a normal tab.
        if (indexFirst == 0 && tabItem.isPromotion() && tabItem.getLink_data() != null && tabItem.getLink_data().isNewLink()) {
            activeIcon.setOnClickListener(Tab01ItemClickListener.create(this, tabItem));
            activeIcon.setVisibility(View.VISIBLE);
            // Shows the promotion picture as a GIF, with the loading drawable while it loads and
            // the no-photo drawable if loading fails.
            ImageLoader.displayGif(getContext(), tabItem.getPic(), activeIcon, R.drawable.icon_loading, R.drawable.icon_no_photo);

            // Equal sizes mean the promotion item is still in homeTypeList. Checking this first
            // keeps a second call from removing another category: with 6 and 6 one item is
            // removed, leaving 5, and a later call sees 6 and 5 and removes nothing.
            if (ShopHelper.homeTypeListAlt.size() == ShopHelper.homeTypeList.size())                    // 第一个类型icon已经从导航栏分类拿出来显示，去除第一个
                ShopHelper.homeTypeList.remove(0);
        }

        // 1、初始分类栏添加数据
        tabLayout.removeAllTabs();
        // Tabs are rebuilt from the possibly trimmed list, so tab indexes match the pager pages.
        for (HomeTypeData item : ShopHelper.homeTypeList)
            tabLayout.addTab(tabLayout.newTab().setText(item.getName()));

        // The map is rebuilt with the tabs, so each URL maps to its final tab index. While the
        // tabs are hidden, classify events find no entry and are ignored.
        tabPositions.clear();
        for (int i = 0; i < ShopHelper.homeTypeList.size(); i++) {
            tabPositions.put(ShopHelper.homeTypeList.get(i).getUrl(), i);
        }

        // 2、初始分类栏间隔
        tabLayout.post(Tab01RunnableTask.create(this));
    }


    /**
     * 点击活动图标
     *
     * @param promotionData 活动分类数据
     */
    void onTabPromotionClick(HomeTypeData promotionData, View view) {
        // New-style link data goes to openLink. Anything else falls back to the plain link URL.
        if (promotionData.getLink_data() != null && promotionData.getLink_data().isNewLink()) {
            ShopHelper.openLink(getContext(), promotionData.getLink_data());
        } else {
            ShopHelper.openUrl(getContext(), promotionData.getLink());
        }
    }

    /**
     * 分类图标间隔设置
     * #NOTE:反射
     */
    final void adjustTabPadding() {
        // Reads TabLayout's private fields by name through reflection. If a field is not found,
        // the exception is printed and the loop stops there, and tabs not yet reached keep their
        // default layout.
        try {
            Field mTabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");           // 反射获取TabLayout内部的mTabStrip字段
            mTabStrip.setAccessible(true);                                                  // 允许访问私有字段

            LinearLayout tabStrip = (LinearLayout) mTabStrip.get(tabLayout);                 // 取得字段当前的值
            // 10 dp is converted to pixels once and used for the width padding and both margins.
            int padding = AppUtils.dpToPx(getContext(), 10.0F);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                mTextView.setAccessible(true);
                TextView textView = (TextView) mTextView.get(tabView);

                // Padding is zeroed so the tab's width is exactly the text width plus one padding.
                tabView.setPadding(0, 0, 0, 0);

                int width = textView.getWidth();
                // Before the first layout the width is 0. measure(0, 0) uses an unspecified spec,
                // so the text reports its natural width.
                if (width == 0) {
                    // measure 测量获取字宽度
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }

                // The cast holds because the strip is a LinearLayout, so its children carry
                // LinearLayout.LayoutParams.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // For example, at density 3, 10 dp is 30 px. A 60 px label then gets a width of 90
                // and 30 px on each side, taking 150 px in all.
                params.width = width + padding;
                params.leftMargin = padding;    // 左右固定10dp
                params.rightMargin = padding;

                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新收货地址状态
     */
    void refreshDelivery()                                                              // 刷新收获地址
    {
        // deliveryAddress holds the address text set by loadDefaultAddress. An empty value means
        // no delivery address has been chosen yet.
        if (!ShopHelper.deliveryAddress.equals(""))                                             // 已有配送地址
        {
            // With an address already known, the cart is refreshed and the text redrawn, and no
            // location is taken.
            ShopHelper.refreshCartWithCallback((Context) getActivity(), (Runnable) null);
            updateAddressText();
        } else if (AppUtils.loadString(getContext().getApplicationContext(), ShopHelper.userIdKey).equals("no_value"))                                // 未登录则开始定位
        {
            // A logged-out user with no address gets startLocation, which acts only while
            // trackingEnabled is true. A logged-in user goes through LocationHelper instead.
            startLocation();
        } else {
            LocationHelper.requestLocation(getActivity().getApplicationContext(), Tab01Callback.create(this));
        }
        // Runs on every path, so each location-action event in handleEvent also reloads or
        // rebuilds the tabs.
        loadHomeTabs();
    }

    // 刷新购物车并更新地址显示
    final void onDeliveryAddressSet() {
        // Matches the first branch of refreshDelivery without reloading the tabs.
        ShopHelper.refreshCartWithCallback((Context) getActivity(), (Runnable) null);
        updateAddressText();
    }

    /**
     * 根据配送类型显示配送地址
     */
    public void updateAddressText() {
        String address = ShopHelper.deliveryAddress;
        String store_id = ShopHelper.deliveryIsDay;

        // An is_day value of "0" gives the same-day label with the address. "-1" gives the
        // same-day label with a prompt to add an address. Any other value gets the next-day label.
        if (store_id.equals("0"))
            addressText.setText("当日送达：" + address);
        else if (store_id.equals("-1"))
            addressText.setText("当日送达：" + "请先添加配送地址");
        else
            addressText.setText("次日送达：" + address);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onAddressChanged() {
        updateAddressText();
    }

    public void selectTab(int position) {
        // Callers keep the index in range: handleEvent checks the tab count, loadHomeTabs checks
        // the list size, and onPageSelected gets pager positions.
        tabLayout.getTabAt(position).select();
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        HashMap<String, String> signMap = new HashMap<String, String>();
        ShopHelper.addSignedObjParams(signMap);
        signMap.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));

        // The openid comes from the user info JSON saved on the device, not from the server reply.
        UserData userData = new Gson().fromJson(AppUtils.loadString(getActivity(), ShopHelper.userInfoKey), UserData.class);
        String openid = userData.getOpenid();
        signMap.put("openid", openid);

        new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.userInfoPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int requestCode, String result) {
                // The parsed reply replaces the shared userAllData. A status other than 1 clears
                // it, and handleEvent then treats a null value as needing the bind-phone bar.
                ShopHelper.userAllData = new Gson().fromJson(result, UserAllData.class);

                /**
                 * 判断状态码是否失败码
                 */
                if (ShopHelper.userAllData.getStatus() != 1) {
                    // 异常登录
                    ShopHelper.userAllData = null;
                } else {
                    /**
                     * 绑定了手机才不提示绑定手机号码
                     */
                    if (TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone()))
                        bindPhoneLayout.setVisibility(View.VISIBLE);
                    else
                        bindPhoneLayout.setVisibility(View.GONE);

                    // The login action is logged only on a status 1 reply.
                    ShopHelper.logUserAction("login", "", "login", "");
                }
            }

            @Override
            public void getError(int requestCode) {

            }
        }, 1, false).execute(signMap, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, paired with the "out" log in onPause.
        ShopHelper.logUserAction("in", "", "index", "");
        // This reads the first entry, so createdActivityNames must hold at least one item. Coming
        // back from search or goods details posts an EmptyMarker.
        if (ShopHelper.createdActivityNames.get(0).equals(SearchActivity.class.getSimpleName()) ||
                ShopHelper.createdActivityNames.get(0).equals(GoodsDetailsActivity.class.getSimpleName())) {
            // The marker carries no data; it only announces the return to subscribers.
            EventBusHelper.post(new EmptyMarker());
        }
    }

    /**
     * 加载默认地址
     */
    private void loadDefaultAddress(Context context)
    {
        //获取默认送达地址
        HashMap<String, String> signMap = new HashMap<String, String>();
        ShopHelper.addSignedObjParams(signMap);
        signMap.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));

        // An empty longitude means no location fix, so the request identifies the user by openid
        // with location=0. Otherwise the coordinates are sent with location=1.
        if ("".equals(ShopHelper.longitude)) {
            // The openid comes from ShopHelper.getUserData on this path only. With a location fix
            // the openid is not sent.
            String openid = ShopHelper.getUserData(context).getOpenid();
            signMap.put("openid", openid);
            signMap.put("location", "0");
        } else {
            signMap.put("location", "1");
            signMap.put("long", ShopHelper.longitude);
            signMap.put("lati", ShopHelper.latitude);
        }

        new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.usersLocationPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int requestCode, String result) {                                   // result根据位置更新后的地址信息
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("status").equals("1")) {
                        // The whole reply is parsed into AddressDefaultData, and its distribution
                        // part supplies every value below.
                        AddressDefaultData data = new Gson().fromJson(result, new TypeToken<AddressDefaultData>() {
                        }.getType());

                        // Address id "0" only updates the address text and the day flag. Any other
                        // id also sets the address id, delivery time, wid values, loginPending and
                        // deliveryPrice.
                        if (data.getDistribution().getAddress_id().equals("0"))
                        {
                            // 位置更新后数据
                            ShopHelper.deliveryAddress = data.getDistribution().getLit_address();
                            // The fields are set before the cart refresh and the redraw, so both
                            // use the new address.
                            ShopHelper.deliveryIsDay = data.getDistribution().getIs_day();
                            ShopHelper.refreshCartWithCallback((Context) context, (Runnable) null);
                            updateAddressText();
                        } else
                        {
                            // 位置更新后数据
                            ShopHelper.deliveryAddress = data.getDistribution().getLit_address();            // 地址
                            ShopHelper.deliveryIsDay = data.getDistribution().getIs_day();
                            // These values are set only for a nonzero address id, so after an id
                            // "0" reply they keep their earlier values.
                            ShopHelper.deliveryAddressId = data.getDistribution().getAddress_id();           // 用于访问日志
                            ShopHelper.selectedDisTime = data.getDistribution().getDis_time();
                            // The same wid is stored as both the current and the original value.
                            ShopHelper.setWid(data.getDistribution().getWid());
                            ShopHelper.setWidOriginal(data.getDistribution().getWid());
                            ShopHelper.loginPending = false;
                            // The price is parsed with 0 as the fallback, so a non-numeric price
                            // becomes 0.
                            ShopHelper.deliveryPrice = AppUtils.parseInt(data.getDistribution().getPrice(), 0);
                            ShopHelper.refreshCartWithCallback((Context) context, (Runnable) null);
                            updateAddressText();
                        }
                    }
                } catch (Exception e) {
                    // Any parse or field error is logged, and the delivery state stays as it was.
                    Logger.log(Logger.getStackTrace(e));
                }
            }

            @Override
            public void getError(int requestCode) {

            }
        }, 1, false).execute(signMap, true);
    }

    /**
     * 定位一次，记录经纬度
     */
    private void startLocationOnce() {
        // When refreshDelivery has just called startLocation, that client already records the
        // same coordinates, so no second client is started.
        if (ShopHelper.trackingEnabled && ShopHelper.deliveryAddress.equals("")
                && AppUtils.loadString(getContext().getApplicationContext(), ShopHelper.userIdKey).equals("no_value")) {
            // This return happens exactly when refreshDelivery just ran startLocation for a
            // logged-out user with no address.
            return;
        }
        //注销旧的监听函数
        if (locationClient != null && locationListener != null) {
            // Replaces any client already open, including one from startLocation, after stopping
            // it and unregistering its listener.
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        //声明LocationClient类
        locationClient = new LocationClient(getContext().getApplicationContext());
        // Unlike startLocation, this also runs when trackingEnabled is cleared. It only records
        // coordinates and does not load the default address.
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                if (location != null) {
                    if (location.getLongitude() != 4.9E-324D) {
                        // 记录行为数据
                        ShopHelper.logBehaviorAddress(getContext(), "login", location.getLatitude() + "," + location.getLongitude(), "");
                        // Clearing trackingEnabled here also makes later startLocation calls do
                        // nothing.
                        ShopHelper.trackingEnabled = false;
                        ShopHelper.longitude = String.valueOf(location.getLongitude());    // 经度
                        ShopHelper.latitude = String.valueOf(location.getLatitude());      // 纬度
                    }
                }
                // Stops after the first callback, whether or not the reading was usable.
                locationClient.stop();  // 停止定位
            }

            /**
             * 定位诊断信息
             */
            @Override
            public void onLocDiagnosticMessage(int locType, int diagnosticType, String message) {
                AppUtils.logLocationError(locType, diagnosticType, message);
            }
        };

        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        // Same one-hour span as startLocation; the stop in the listener ends the client first.
        option.setScanSpan(1000 * 60 * 60);
        locationClient.setLocOption(option);
        //定位
        locationClient.start();
    }

    @Override
    public void onPause() {
        // Logged before the superclass pause, matching the "in" log in onResume.
        ShopHelper.logUserAction("out", "", "index", "");
        super.onPause();
    }
}
