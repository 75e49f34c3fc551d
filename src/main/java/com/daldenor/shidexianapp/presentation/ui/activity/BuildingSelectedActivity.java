/*
 * Lets the user pick an address on a map. It takes one location fix, centres the map there, and
 * lists nearby buildings for the map centre. The list reloads from page 1 whenever the map stops
 * moving and gains pages as it scrolls. Typing in the search box swaps the map for a suggestion
 * list. Picking a suggestion looks up its coordinates, moves the map there and puts that building
 * first in the next nearby list; tapping a nearby building posts it on the event bus and closes
 * the screen. Area polygons fetched at start are drawn over the map, and the centre coordinates,
 * page number and two flags link each text change or map move to the step that caused it.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.os.Build;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.statusbar.util.StatusBarUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.databinding.ActivityBuildingSelectedBinding;
import com.daldenor.shidexianapp.data.remote.LocationRepository;
import com.daldenor.shidexianapp.model.AddressSearchData;
import com.daldenor.shidexianapp.model.GpsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.microedition.khronos.opengles.GL10;

/**
 * 选地址
 */
public class BuildingSelectedActivity extends BaseActivity<ActivityBuildingSelectedBinding> {

    /**
     * Set in initView from the map view; every map listener registered in initData is attached to
     * it.
     */
    BaiduMap baiduMap;
    /**
     * Kept so that startLocating can unregister the previous listener before it builds a new
     * client.
     */
    private BDAbstractLocationListener locationListener;
    private LocationClient locationClient;


    /**经度*/
    private double longitude;
    /**纬度*/
    private double latitude;

    /**页卡*/
    private int page = 1;
    /**
     * Created in initView just before loadGpsPolygons, which makes its request at once; all search
     * and nearby requests go through it.
     */
    private LocationRepository addressRepository;
    private BindingRecyclerAdapter<AddressSearchData> autoCompleteAdapter;
    private BindingRecyclerAdapter<AddressSearchData> nearBuildingAdapter;
    /**
     * Last runnable posted by onSearchFocusChange, kept so it can be removed from handler in
     * onDestroy.
     */
    private Runnable hideSearchRunnable;
    /**
     * Created during construction on the main thread, so posted runnables run where views may be
     * changed.
     */
    private Handler handler = new Handler();
    /**
     * False only between a suggestion pick and the next nearby-list response; while it is false,
     * that response puts selectedAddress first, and every response sets it back to true.
     */
    private boolean fromSearchSelection = true;
    /**
     * Raised just before the picked title is written into the search box, so onTextChanged skips
     * that one change instead of starting a search; onTextChanged lowers it again.
     */
    private boolean suppressTextChange = false;
    /**
     * Building picked from the suggestions; set to null when the location button is pressed.
     */
    private AddressSearchData selectedAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_building_selected;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //状态栏设为白色
        StatusBarUtils.setColor(this,Color.WHITE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //初始化地址定为器&立即获取一次定为
        startLocating();


        //禁止下拉
        getViewBinding().nearbyBuildingList.setPullRefreshEnabled(false);
        baiduMap = getViewBinding().distributionMap.getMap();

        if (hideSearchRunnable != null) {
            handler.removeCallbacks(hideSearchRunnable);
        }
        UiSettings viewBindingUiSettings = baiduMap.getUiSettings();
        // 禁止地图旋转
        viewBindingUiSettings.setRotateGesturesEnabled(false);
        // 禁止地图俯视进行调节
        viewBindingUiSettings.setOverlookingGesturesEnabled(false);
        //隐藏指南针
        viewBindingUiSettings.setCompassEnabled(false);
        // 隐藏缩放控制（但不能禁用双击手势）
        getViewBinding().distributionMap.showZoomControls(false);


        // Must exist before loadGpsPolygons on the next step sends its request.
        addressRepository = new LocationRepository();

        //绘制特殊区域覆盖物
        loadGpsPolygons();

        //初始化自动完成的适配列表
        getViewBinding().autoCompletionList.setLayoutManager(new LinearLayoutManager(this));
        // Rows bind AddressSearchData to item_auto_completion, and a row tap reaches
        // onSearchItemClick, which finds the row through its position tag.
        autoCompleteAdapter = new BindingRecyclerAdapter<>(new ArrayList<>(), R.layout.item_auto_completion, 16, 17, this::onSearchItemClick);
        getViewBinding().autoCompletionList.setAdapter(autoCompleteAdapter);

        //初始化附近楼栋的适配列表
        nearBuildingAdapter = new BindingRecyclerAdapter<>(new ArrayList<>(), R.layout.item_near_building, 16, 17, this::onNearItemClick);
        getViewBinding().nearbyBuildingList.setLayoutManager(new LinearLayoutManager(this));
        getViewBinding().nearbyBuildingList.setAdapter(nearBuildingAdapter);
    }

    /**
     * Returns to the map panel and writes the picked title into the search box without starting a
     * search. It then resolves the building's coordinates and moves the map, and the end of that
     * move triggers the nearby reload.
     */
    final void onSearchItemClick(View view) {
        showSearchPanel();
        // A position tag that does not parse as a number falls back to 0, the first row.
        int itemPosition = AppUtils.parseInt(view.getTag(R.id.data_binding_item_position).toString(),0);
        final AddressSearchData address = autoCompleteAdapter.getItems().get(itemPosition);
        /** 用户选择了具体的一栋楼，记录下来；移动到选择楼栋的坐标 **/
        selectedAddress = address;
        // Must be raised before setText so that the text watcher treats the coming change as
        // programmatic.
        suppressTextChange = true;
        getViewBinding().searchInput.setText(selectedAddress.getTitle());
        addressRepository.fetchBuildingCoordinates(this, address.getTitle(), new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object obj) {
                super.onHttpResult(code, obj);

                // Code 1 means the server returned a coordinate pair, read here as [longitude,
                // latitude].
                if (code == 1) {
                    double[] coords = (double[]) obj;
                    longitude = coords[0];
                    latitude = coords[1];
                } else {
                    try {
                        //根据列表中的位置提取坐标
                        CoordinateConverter converter = new CoordinateConverter();
                        // Otherwise the suggestion's own location is converted from the COMMON
                        // coordinate type.
                        converter.from(CoordinateConverter.CoordType.COMMON);
                        converter.coord(new LatLng(address.getLocation().getLat(), address.getLocation().getLng()));
                        LatLng convert = converter.convert();
                        longitude = convert.longitude;
                        latitude = convert.latitude;
                    } catch (Exception e) {
                        // A missing location or a failed conversion falls back to the fixed
                        // coordinates below, so the map still moves.
                        Logger.d(e.getMessage());
                        // 默认坐标
                        longitude = 113.34627956290953;
                        latitude = 23.131419065079683;
                    }
                }

                // Cleared before the move. The animation ends in onMapStatusChangeFinish, whose
                // nearby request then puts selectedAddress at the top of the list.
                fromSearchSelection = false;
                moveMapToTarget();
            }
        });
    }

    /**
     * Returns the tapped nearby building through the event bus rather than as an activity result,
     * then closes the screen.
     */
    final void onNearItemClick(View v) {
        int itemPosition = AppUtils.parseInt(v.getTag(R.id.data_binding_item_position).toString(),0);
        AddressSearchData address = nearBuildingAdapter.getItems().get(itemPosition);
        // Wrapped so that an error while reading the location or logging does not stop the
        // selection.
        try{
            ShopHelper.logBehaviorAddress(this,"select_address",address.getLocation().getLat()+","+address.getLocation().getLng(),"");
        }catch (Exception e){

        }
        EventBusHelper.post(address);
        finish();
    }

    @Override
    protected void initData() {
        // Map taps only close the keyboard; POI taps are not handled here.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //关闭键盘
                AppUtils.goneKeyboard(getViewBinding().searchInput);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // 点击自动移动到我的位置
        getViewBinding().locationIcon.setOnClickListener(this::onClearSelectionClick);
        // 清空输入
        getViewBinding().clearInputIcon.setOnClickListener(this::onClearTextClick);
        // 根据输入内容，显示清除图标
        getViewBinding().searchInput.addTextChangedListener(new TextWatcher() {

            // Sees the text before the edit, so the clear icon shows as soon as non-empty text is
            // edited; afterTextChanged sets the final state.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty(s)) {
                    //有内容
                    getViewBinding().clearInputIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips exactly one change after a suggestion pick and lowers the flag, so later
                // typing searches again.
                if (suppressTextChange) {
                    // 来自列表选择后的VIEW改变
                    suppressTextChange = !suppressTextChange;
                } else {
                    // Emptied text, whether typed or cleared by the icon, brings back the map
                    // panel; any other text sends one search request per change.
                    if (TextUtils.isEmpty(s)) {

                        // 自动建议列表
                        showSearchPanel();
                    } else {
                        // 搜索匹配列表
                        searchAddress(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    //无内容
                    getViewBinding().clearInputIcon.setVisibility(View.GONE);
                } else {
                    getViewBinding().clearInputIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        // Gaining focus swaps the map for the suggestion list and shows the tips bar.
        getViewBinding().searchInput.setOnFocusChangeListener(this::onSearchFocusChange);


        // 移动地图回调监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             * @param status 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            /**
             * 地图状态开始改变。
             * @param status 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            /**
             * 地图状态变化中
             * @param status 当前地图状态
             */
            @Override
            public void onMapStatusChange(MapStatus status) {

            }

            /**
             * 地图状态改变结束
             *
             * @param status 地图状态改变结束后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Any gesture or animation that ends moves the stored centre to the new target and
                // reloads the nearby list from page 1, replacing the old rows.
                longitude = status.target.longitude;
                latitude = status.target.latitude;
                page = 1;
                loadNearbyBuildings();
            }
        });

        baiduMap.setOnMapDrawFrameCallback(new BaiduMap.OnMapDrawFrameCallback() {
            /**
             * 开始绘制地图
             *
             * @param canvas 地图 canvas 对象
             */
            @Override
            public void onMapDrawFrame(GL10 canvas, MapStatus mapStatus) {

            }

            /**
             * 地图绘制完成时，回调该方法
             *
             * @param mapStatus 地图渲染状态
             */
            @Override
            public void onMapDrawFrame(MapStatus mapStatus) {
                // Runs after each drawn frame; runOnUiThread hands the visibility change to the
                // main thread, since views may only be changed there.
                BuildingSelectedActivity.this.runOnUiThread(this::showMap);
            }

            final void showMap() {
                getViewBinding().distributionMap.setVisibility(View.VISIBLE);
            }
        });

        getViewBinding().backText.setOnClickListener(this::onBackClick);

        getViewBinding().nearbyBuildingList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //禁止下拉刷新
            }

            @Override
            public void onLoadMore() {
                // Next page for the same centre; the response appends rows, and loadMoreComplete
                // in the callback ends the footer spinner.
                page++;
                loadNearbyBuildings();
            }
        });
    }

    /**
     * Drops the picked building and takes a fresh fix, which moves the map and reloads page 1
     * without the picked building.
     */
    final void onClearSelectionClick(View v) {
        //取消被选中的地址
        selectedAddress = null;
        //根据当前定为坐标移动地图到原位置
        startLocating();
    }

    /**
     * The empty text passes through the watcher, which shows the map panel and hides the clear
     * icon.
     */
    final void onClearTextClick(View view) {
        //清空搜索输入的地址
        getViewBinding().searchInput.setText("");
    }

    /**
     * Acts only when focus is gained and the activity is not finishing; losing focus changes
     * nothing here.
     */
    final void onSearchFocusChange(View view, boolean hasFocus) {
        //获取焦点
        if (hasFocus && !isFinishing()) {

            //隐藏附近列表
            getViewBinding().mapLayout.setVisibility(View.GONE);
            //显示自动补全
            getViewBinding().autoCompletionList.setVisibility(View.VISIBLE);
            //显示提示
            viewBinding.tipsLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.more_pw_in));
            viewBinding.tipsLayout.setVisibility(View.VISIBLE);

            //5秒后隐藏提示
            hideSearchRunnable = this::hideMapOverlay;
            // Each focus gain posts another hide after 5000 ms, and the field keeps only the
            // latest one for onDestroy to remove.
            handler.postDelayed(hideSearchRunnable, 5000);
        }
    }

    final void hideMapOverlay() {
        //隐藏提示
        viewBinding.tipsLayout.setVisibility(View.GONE);
    }

    void onBackClick(View view) {
        // Goes through the override below, so it first closes the suggestion list when that list
        // is shown.
        onBackPressed();
    }

    /**
     * 检索地址
     * @param params 输入的内容
     */
    public void searchAddress(CharSequence params) {
        // On success the suggestion list is shown and its rows are replaced by the response; on
        // failure obj's text is shown in a Snackbar, so obj must be non-null then.
        addressRepository.searchAddress(this, params.toString(), new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object obj) {
                super.onHttpResult(code, obj);
                if (code == 1) {
                    showResultList();

                    //清空列表
                    autoCompleteAdapter.getItems().clear();

                    // A null or non-list result leaves the list empty after the clear above.
                    if(obj != null && obj instanceof List){

                        List<AddressSearchData> list = (List<AddressSearchData>) obj;
                        autoCompleteAdapter.addItems(list);
                    }
                }else{

                    Snackbar.make(getRootView(), obj.toString(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 附近楼栋
     */
    public void loadNearbyBuildings() {
        // Requests the current page of buildings around the stored latitude and longitude; page 1
        // replaces the rows and later pages append.
        addressRepository.fetchNearbyAddresses(this, latitude, longitude, page, new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object obj) {

                super.onHttpResult(code, obj);

                if (code == 1) {
                    if (page == 1) {
                        nearBuildingAdapter.getItems().clear();
                    }
                    // Added ahead of the response rows only in the first response after a
                    // suggestion pick; on page 1 this makes the picked building the first row.
                    if (selectedAddress != null && !fromSearchSelection) {
                        nearBuildingAdapter.getItems().add(selectedAddress);
                    }
                    nearBuildingAdapter.addItems((List<AddressSearchData>) obj);
                } else {

                    Snackbar.make(getRootView(), obj.toString(), Snackbar.LENGTH_LONG).show();
                }

                // Reset on success and failure alike, so a pick adds its building to only one
                // response.
                fromSearchSelection = true;
                // Ends the load-more footer whether or not the request succeeded.
                getViewBinding().nearbyBuildingList.loadMoreComplete();
            }
        });
    }


    /**
     * 百度地图定位
     */
    private void startLocating() {
        // A client and listener from an earlier call are stopped and unregistered, because this
        // method runs again from the location button.
        if(locationClient != null && locationListener != null) {

            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        // Built on the application context rather than the activity.
        locationClient = new LocationClient(getApplication());
        locationListener = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix, or one whose longitude equals Double.MIN_VALUE, counts as no fix:
                // the map does not move and nothing loads.
                if (location != null && location.getLongitude() != Double.MIN_VALUE) {
                    //百度获取的经纬度为bd09ll
                    double blng = location.getLongitude();
                    double blat = location.getLatitude();
                    //把经纬度存储起来供接口调取
                    longitude = blng;
                    latitude = blat;

                    //根据坐标定位地图位置
                    moveMapToTarget();
                    //根据经纬度检索到附近楼栋
                    page = 1;

                    // Loads page 1 at once. The map move above also ends in
                    // onMapStatusChangeFinish, which requests page 1 again for the animation's end
                    // target.
                    loadNearbyBuildings();
                }

                // Stopped after the first callback whatever its outcome, so each startLocating
                // call yields one fix and the periodic requests set by the scan span do not
                // continue.
                locationClient.stop();
            }

            @Override
            public void onLocDiagnosticMessage(int errorcode, int vendorcode, String message) {

                AppUtils.logLocationError(errorcode, vendorcode, message);
            }
        };
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        //可选，打开GPS，默认为false
        option.setOpenGps(true);
        //可选，是否需要地址信息，默认为不需要，即参数为false，如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true);
        //可选，设置返回经纬度坐标类型
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(60 * 1000 * 60);

        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }

    /**
     * 绘制区域范围的覆盖物
     */
    private void loadGpsPolygons() {

        // Called once from initView. Each GpsData becomes one filled polygon overlay; a failure
        // shows the error text instead.
        addressRepository.fetchGpsList(this, new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object obj) {
                super.onHttpResult(code, obj);
                if (code == 1) {
                    List<GpsData> list = (List<GpsData>) obj;

                    for(GpsData data : list){

                        List<LatLng> latLngList;
                        // Both branches build the same list; the stream form is used only on API
                        // 24 (N) and later, where java.util.stream is available.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            latLngList = data.getGps().stream().map(BuildingSelectedActivity::toLatLng).collect(Collectors.toList());
                        }else{

                            latLngList = new ArrayList<>();
                            for(List<String> str : data.getGps()){

                                // Each point is a string pair [longitude, latitude], so index 1
                                // becomes the latitude; for example ["113.3","23.1"] gives
                                // LatLng(23.1, 113.3).
                                latLngList.add(new LatLng(Double.parseDouble(str.get(1)), Double.parseDouble(str.get(0))));
                            }
                        }


                        //填充覆盖物
                        PolygonOptions polygonOptions = new PolygonOptions()
                                .points(latLngList)
                                .stroke(new Stroke(5, Color.parseColor("#19666666")))
                                .fillColor(Color.parseColor("#7F388e3c"));
                        // The outline is 5 wide. Color.parseColor reads #AARRGGBB, so the leading
                        // byte of each colour sets its transparency and the map shows through the
                        // fill.
                        baiduMap.addOverlay(polygonOptions);
                    }


                }else{

                    Snackbar.make(getRootView(), obj.toString(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 坐标点为[经度, 纬度]
     */
    static LatLng toLatLng(List<String> str){

        // Throws NumberFormatException for a non-numeric string and IndexOutOfBoundsException for
        // a pair with fewer than two entries.
        return new LatLng(Double.parseDouble(str.get(1)), Double.parseDouble(str.get(0)));
    }

    /**
     * 地图跳转到界面实时经纬度
     */
    public void moveMapToTarget() {
        //移动地图
        LatLng ll = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        // Animates to the stored centre at zoom 18; when the animation ends,
        // onMapStatusChangeFinish reloads the nearby list for that target.
        builder.target(ll).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    @Override
    public boolean isAutoLayout() {
        return true;
    }

    @Override
    protected void onPause() {
        // Pause and resume are forwarded to the map view, which has its own lifecycle methods.
        getViewBinding().distributionMap.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        getViewBinding().distributionMap.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops location requests, releases the map view and its overlays, and removes the pending
        // tips runnable so it cannot run after destruction.
        locationClient.stop();
        getViewBinding().distributionMap.onDestroy();
        baiduMap.clear();

        if (hideSearchRunnable != null) {
            handler.removeCallbacks(hideSearchRunnable);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // While the suggestion list covers the map, Back returns to the map instead of leaving the
        // screen.
        if (getViewBinding().mapLayout.getVisibility() != View.VISIBLE) {
            // 若地图区域不可见，先隐藏结果列表
            showSearchPanel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This method and showSearchPanel each leave exactly one of the map area and the suggestion
     * list visible.
     */
    public void showResultList() {
        getViewBinding().mapLayout.setVisibility(View.GONE);
        getViewBinding().autoCompletionList.setVisibility(View.VISIBLE);
    }

    public void showSearchPanel() {
        getViewBinding().mapLayout.setVisibility(View.VISIBLE);
        getViewBinding().autoCompletionList.setVisibility(View.GONE);
    }

}
