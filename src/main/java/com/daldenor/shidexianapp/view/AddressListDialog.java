/*
 * Shows the user's saved delivery addresses in a bottom sheet that loads more pages as the user
 * scrolls, and reports which address is chosen. Each call to initViews rebuilds the views and
 * requests page one from ShopApi. The results mark the remembered address id, pick a default
 * address on the first page and notify the selection listener. After every page and every tap,
 * refreshSelectedAddress asks AdApi for store and delivery-time text for the current id. A tap
 * also writes the chosen address into ShopHelper's static delivery fields and posts it on the
 * event bus, so other screens can read it there.
 */
package com.daldenor.shidexianapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AddressEditActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses;
import com.daldenor.shidexianapp.data.remote.AdApi;
import com.daldenor.shidexianapp.data.remote.GoodsApi;
import com.daldenor.shidexianapp.data.remote.ShopApi;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.SpacingItemDecoration;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

import android.plus.AppUtils;
import android.plus.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressListDialog extends Dialog implements View.OnClickListener, ItemClickListener {

    /**
     * initViews casts this to Activity to measure the screen, so the dialog must be built with an
     * Activity context.
     */
    private Context context;

    private XRecyclerView addressListView;

    /**
     * Starts at 1 and grows on load-more; a new selected id resets it.
     */
    public int pageNumber = 1;

    private AdApi addressService = new AdApi();

    private BindingRecyclerAdapter<AddressData> addressAdapter;

    private AddressSelectListener selectionListener;

    /**
     * Id of the address to mark as selected. loadAddressList compares it with each loaded item's
     * address id, and refreshSelectedAddress sends it to AdApi.
     */
    private String selectedAddressId;

    /**
     * Position of the selected address, or -1 while it is not yet resolved. The id lookup in
     * loadAddressList runs only while this is -1, so each new id is searched once.
     */
    private int selectedIndex = -1;

    public AddressListDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
        // Resetting to -1 makes the next page-one load search again for the new id.
        this.selectedIndex = -1;
        this.pageNumber = 1;
        // Rebuilds the dialog and reloads from the first page.
        initViews();
    }

    public void requestDeliveryInfo(String longitude, String latitude){
        // initViews also starts a page-one address load, so the list load and this location lookup
        // run side by side.
        initViews();
        new GoodsApi().loadLocation(longitude, latitude, new HttpCallBack() {
            @Override
            public void onHttpResult(int errorNo, Object strMsg) {
                super.onHttpResult(errorNo, strMsg);

                // errorNo 1 means success, and strMsg then holds the parsed address. Any other
                // value carries a message that is shown in a Snackbar.
                if (errorNo == 1) {
                    AddressData address = (AddressData) strMsg;
                    if (selectionListener != null) {
                        selectionListener.onAddressSelected(address.getAll_address(), address.getFirstDistributionTime());
                    }
                } else {
                    Snackbar.make(getWindow().getDecorView(), strMsg.toString(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initViews() {
        // Setting the content again replaces the whole view tree, so the adapter, decoration and
        // listeners below are all recreated.
        setContentView(R.layout.dialog_address_list);

        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = AppUtils.getScreenWidth((Activity) context);
        // The height is 55% of the screen, so on a 2000 px tall screen the dialog is 1100 px tall.
        lp.height = (int) (AppUtils.getScreenHeight((Activity) context) * 0.55f);
        getWindow().setAttributes(lp);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        addressListView = (XRecyclerView) findViewById(R.id.xrv_address_list);
        addressListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The list starts empty, and loadAddressList fills it.
        addressAdapter = new BindingRecyclerAdapter<>(new ArrayList<AddressData>(), R.layout.item_simple_address, 16, 17, this);
        addressListView.setPullRefreshEnabled(false);
        addressListView.setAdapter(addressAdapter);

        addressListView.addItemDecoration(new SpacingItemDecoration(){
            @Override
            public DecorationItem getDecoration(int position) {
                SolidColorDecoration decorationItem = new SolidColorDecoration();
                decorationItem.color = 0xffffffff;

                // Only the first and last rows get 10 dp of white padding, above and below
                // respectively. With five rows, row 0 gets top padding, row 4 gets bottom padding,
                // and rows 1-3 return null and get none. A single row takes the first branch, so
                // it gets only top padding.
                if(position == 0)
                    decorationItem.top = AppUtils.dpToPx(getContext(), 10);
                else if(position == addressAdapter.getItems().size() - 1)
                    decorationItem.bottom = AppUtils.dpToPx(getContext(), 10);
                else
                    return null;
                return decorationItem;
            }
        });

        bindListeners();
        loadAddressList();
    }

    /**
     * Loads the page held in pageNumber and merges it into the adapter, so callers must set
     * pageNumber before calling.
     */
    public void loadAddressList(){
        new ShopApi().loadAddressPage(getContext(), pageNumber, new HttpCallBack() {
            @Override
            public void onHttpResult(int errorNo, Object strMsg) {
                super.onHttpResult(errorNo, strMsg);
                if(errorNo == 1) {
                    AfterSaleResponses.PageResult result = (AfterSaleResponses.PageResult) strMsg;
                    List<AddressData> addressList = (List<AddressData>) result.list;

                    // The matched index is the position inside this page's list.
                    if(!TextUtils.isEmpty(selectedAddressId) && selectedIndex == -1) {
                        for (AddressData item : addressList) {
                            if (item.getAddress_id().equals(selectedAddressId)) {
                                item.setSelect(true);
                                selectedIndex = addressList.indexOf(item);
                                break;
                            }
                        }
                    }

                    // With no match, or an index past this page's size, the first address is used.
                    // Only a non-empty first page picks and reports a selection.
                    if(pageNumber == 1 && !addressList.isEmpty()) {
                        if(selectedIndex == -1)
                            selectedIndex = 0;
                        if(selectedIndex >= addressList.size())
                            selectedIndex = 0;

                        AddressData selectedAddress = addressList.get(selectedIndex);

                        if (selectionListener != null) {
                            selectionListener.onAddressSelected(
                                    selectedAddress.getAddress(),
                                    selectedAddress.getFirstDistributionTime(true)
                            );
                        }
                    }

                    // Page one replaces the list, and later pages append to it.
                    if(pageNumber == 1)
                        addressAdapter.getItems().clear();
                    addressAdapter.addItems(addressList);
                    // This runs after every page so the delivery info follows the current id,
                    // which is blanked if the list is still empty.
                    refreshSelectedAddress();
                    addressListView.loadMoreComplete();
                    // When the server reports noMore, further load-more requests are turned off.
                    addressListView.setLoadingMoreEnabled(!result.noMore);
                } else {
                    // Undoes the increment made in onLoadMore so the next load-more asks for the
                    // same page again. For example, a failed page 3 leaves pageNumber at 2.
                    if(pageNumber > 1)
                        --pageNumber;
                    addressListView.loadMoreComplete();
                    Snackbar.make(getWindow().getDecorView(), strMsg.toString(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private void bindListeners() {
        findViewById(R.id.iv_address_list_exit).setOnClickListener(this);
        findViewById(R.id.tv_address_list_add).setOnClickListener(this);
        addressListView.setLoadingListener(new com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The increment must come first because loadAddressList reads pageNumber.
                ++pageNumber;
                loadAddressList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_address_list_exit:
                dismiss();
                break;
            case R.id.tv_address_list_add:
                // The dialog stays open, and a new address appears only after a reload such as
                // setSelectedAddressId.
                getContext().startActivity(new Intent(getContext(), AddressEditActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(View v) {
        // The row position comes from the view tag set by the binding adapter. A tag that does not
        // parse falls back to row 0.
        int clickedItemPosition = AppUtils.parseInt(v.getTag(R.id.data_binding_item_position).toString(), 0);

        // Clears the flag on the previous row before marking the new one, so only one row shows as
        // selected.
        addressAdapter.getItems().get(selectedIndex).setSelect(false);

        AddressData selectedAddress = addressAdapter.getItems().get(clickedItemPosition);

        selectedAddress.setSelect(true);
        selectedIndex = clickedItemPosition;

        selectionListener.onAddressSelected(
                selectedAddress.getAddress(),
                selectedAddress.getFirstDistributionTime(true)
        );
        dismiss();

        // Stored so that later reloads and refreshSelectedAddress use the tapped address.
        selectedAddressId = selectedAddress.getAddress_id();
        refreshSelectedAddress();

        // The sign-building name is preferred as the displayed address, and the street address is
        // used when it is empty.
        if(TextUtils.isEmpty(selectedAddress.getSign_building()))
            ShopHelper.deliveryAddress = selectedAddress.getAddress();
        else
            ShopHelper.deliveryAddress = selectedAddress.getSign_building();

        ShopHelper.deliveryIsDay = selectedAddress.getFac().getIs_day();
        ShopHelper.deliveryAddressId = selectedAddress.getAddress_id();
        ShopHelper.setWid(selectedAddress.getFac().getWid());
        ShopHelper.loginPending = false;

        ShopHelper.deliveryPrice = selectedAddress.getFac().getPrice();
        ShopHelper.selectedDisTime = selectedAddress.getDis_time();

        // Posts the whole AddressData so event-bus subscribers receive the new selection.
        EventBusHelper.post(selectedAddress);
    }

    public void refreshSelectedAddress() {

        // With no addresses loaded, the id is blanked before the request is sent.
        if(addressAdapter.getItems().size() == 0)
            selectedAddressId = "";

        addressService.loadAdMessage(new HttpCallBack() {
            @Override
            public void onHttpResult(int errorNo, Object strMsg) {
                super.onHttpResult(errorNo, strMsg);

                if (errorNo == 1) {
                    // On success strMsg is a string array with the store at index 0 and the
                    // delivery time at index 1.
                    String[] infos = (String[]) strMsg;
                    if (selectionListener != null) {
                        selectionListener.onDeliveryInfoChanged(infos[0], infos[1]);
                    }
                }
            }
        }, selectedAddressId);
    }

    public void setSelectionListener(AddressSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * onAddressSelected fires on a tap, on the default pick of page one, and on a location result.
     * onDeliveryInfoChanged fires after each AdApi lookup.
     */
    public interface AddressSelectListener {
        void onAddressSelected(String address, String disTime);

        void onDeliveryInfoChanged(String store, String disTime);
    }
}
