/*
 * Lets the user create a new delivery address, or edit, delete or make default an existing one
 * passed in as the "addressData" extra. onCreate picks the mode from that extra, prefills the
 * fields, wires the views and subscribes to the event bus. onEventReceived replaces the location
 * fields whenever an AddressSearchData arrives. The sex and addressTag fields hold the current
 * selections, and the update methods repaint their views from them. Submitting checks the form and
 * sends an add or an edit request; a successful add always chains into setDefaultAddress, and
 * successful saves, deletes and default changes post refreshAddressAction so listening screens
 * reload.
 */
package com.daldenor.shidexianapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.remote.PageReporter;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.model.AddressSearchData;
import com.daldenor.shidexianapp.presentation.ui.activity.BuildingSelectedActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.SwitchButton;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：增加地址界面
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView companyTypeView;
    private TextView homeTypeView;
    TextView tvLocationAddress;
    EditText etName;
    EditText etPhone;
    EditText etAddress;
    RadioButton rbMan;
    RadioButton rbLady;
    TextView title;
    /**
     * Alias of this used inside the anonymous request callbacks, where this would refer to the
     * callback object.
     */
    Activity activity = this;
    SwitchButton switchButton;
    /**
     * Selected address tag: 0 means none chosen, 1 home, 2 company; updateAddressTagStyle paints
     * any other value with the company style.
     */
    private int addressTag = 0;
    AddressData addressData;
    AddressSearchData searchData;
    /**
     * Selected sex: 0 none, 1 man, 2 lady; sent unchanged in both the add and the edit request.
     */
    private int sex = 0;
    /**
     * Location values sent on submit; filled from addressData in edit mode and overwritten by
     * every AddressSearchData event, so in add mode they stay null until such an event arrives.
     */
    String address;
    String signBuilding;
    String province;
    String city;
    String district;
    TextView tvLocationTail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        StatusBarUtils.setStatusBarColor(this,Color.WHITE);
        title = (TextView) findViewById(R.id.txt_title);
        etName = (EditText) findViewById(R.id.edit_name);
        etPhone = (EditText) findViewById(R.id.edit_phone);
        tvLocationAddress = (TextView) findViewById(R.id.txt_search_location);
        etAddress = (EditText) findViewById(R.id.edit_append);
        tvLocationTail = (TextView) findViewById(R.id.tv_search_location_details);
        switchButton = (SwitchButton) findViewById(R.id.sb_address);
        // A null extra means add mode, and the delete button is then hidden, so deleteAddress,
        // which dereferences addressData, can only be reached in edit mode.
        addressData = (AddressData) getIntent().getSerializableExtra("addressData");
        if (addressData == null) {
            title.setText("新增地址");
            findViewById(R.id.tv_address_edit_del).setVisibility(View.GONE);
            new PageReporter().reportPage(this, 14);
        } else {// 编辑页面
            new PageReporter().reportPage(this, 12);
            findViewById(R.id.tv_address_edit_del).setVisibility(View.VISIBLE);
            sex = addressData.getSex();
            // Parsed with a fallback of 0, the value that highlights no tag.
            this.addressTag = AppUtils.parseInt(addressData.getAddress_tag(), 0);
            title.setText("编辑地址");
            etName.setText(addressData.getConsignee());
            etPhone.setText(addressData.getMobile());
            tvLocationTail.setText(addressData.getFac().getAll_address());
            // Every occurrence of the district name is stripped from the building label for
            // display; if nothing is left, the short address from getFac is shown instead, so a
            // label that is only the district name displays getLit_address.
            String sign_building = addressData.getSign_building().replaceAll(addressData.getDistrict_name(), "");
            sign_building = TextUtils.isEmpty(sign_building) ? addressData.getFac().getLit_address() : sign_building;
            tvLocationAddress.setText(sign_building);
            etAddress.setText(addressData.getAddress_name());
            address = addressData.getFac().getAll_address();
            // The unstripped label is what submit sends back, even though the stripped one is
            // displayed.
            signBuilding = addressData.getSign_building();
            province = addressData.getProvince_name();
            city = addressData.getCity_name();
            district = addressData.getDistrict_name();
            // Only the exact string "1" opens the switch; any other value leaves it in its initial
            // state.
            if ("1".equals(addressData.getIs_default())) {
                switchButton.setOpen(true);
            }
        }
        // initViews must run before bindClickListeners, because it assigns rbMan, rbLady and the
        // two tag views that bindClickListeners registers listeners on.
        initViews();
        bindClickListeners();
        openEventBus(this::onEventReceived);
    }

    void onEventReceived(Object c){
        // A new location clears the detail field, so the user must type it again; submit rejects
        // an empty detail.
        if (c instanceof AddressSearchData) {
            searchData = (AddressSearchData) c;
            String title = searchData.getTitle();
            // The display falls back to the full address when the title is empty, but signBuilding
            // below still takes the raw title.
            title = TextUtils.isEmpty(title) ? searchData.getAddress() : title;
            tvLocationAddress.setText(title);
            etAddress.setText("");
            address = searchData.getAddress();
            signBuilding = searchData.getTitle();
            tvLocationTail.setText(searchData.getAddress());
            // Region names come from getAd_info when it carries a non-empty city, otherwise from
            // the top-level province, city and district fields.
            if(searchData == null || TextUtils.isEmpty(searchData.getAd_info().getCity())) {
                province = searchData.getProvince();
                city = searchData.getCity();
                district = searchData.getDistrict();
            } else {
                province = searchData.getAd_info().getProvince();
                city = searchData.getAd_info().getCity();
                district = searchData.getAd_info().getDistrict();
            }
        }
    }

    private void bindClickListeners() {
        rbMan.setOnClickListener(this);
        rbLady.setOnClickListener(this);
        companyTypeView.setOnClickListener(this);
        homeTypeView.setOnClickListener(this);
        findViewById(R.id.tv_address_edit_del).setOnClickListener(this);
        findViewById(R.id.ll_search_location).setOnClickListener(this);
        // Both switch callbacks are empty; the switch state is read only when an edit succeeds,
        // through isOpen.
        switchButton.setOnSwitchButtonClickListener(new SwitchButton.SwitchButtonListener() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onClose() {

            }
        });
    }

    private void initViews() {
        rbMan = (RadioButton) findViewById(R.id.man);
        rbLady = (RadioButton) findViewById(R.id.lady);
        updateSexRadios();
        companyTypeView = (TextView) findViewById(R.id.tv_address_type_company);
        homeTypeView = (TextView) findViewById(R.id.tv_address_type_home);
        updateAddressTagStyle();
    }

    /**
     * Mirrors sex onto the radio buttons: 0 clears both, 1 checks man, and any other value checks
     * lady.
     */
    private void updateSexRadios() {
        if(sex == 0){
            rbMan.setChecked(false);
            rbLady.setChecked(false);
        }else if(sex == 1){
            rbMan.setChecked(true);
            rbLady.setChecked(false);
        }else{
            rbMan.setChecked(false);
            rbLady.setChecked(true);
        }
    }

    /**
     * Repaints the tag chips from addressTag: 0 greys both, 1 highlights home in red, and any
     * other value highlights company in green.
     */
    private void updateAddressTagStyle() {
        if (addressTag == 0) {
            companyTypeView.setBackgroundResource(R.drawable.shape_stroke_gray_with_round);
            homeTypeView.setBackgroundResource(R.drawable.shape_stroke_gray_with_round);
            companyTypeView.setTextColor(Color.parseColor("#cbcbcb"));
            homeTypeView.setTextColor(Color.parseColor("#cbcbcb"));
        } else if (addressTag == 1) {
            companyTypeView.setBackgroundResource(R.drawable.shape_stroke_gray_with_round);
            homeTypeView.setBackgroundResource(R.drawable.shape_stroke_red_with_round);
            companyTypeView.setTextColor(Color.parseColor("#cbcbcb"));
            homeTypeView.setTextColor(Color.parseColor("#fd0103"));
        } else {
            companyTypeView.setBackgroundResource(R.drawable.shape_stroke_green_with_round);
            homeTypeView.setBackgroundResource(R.drawable.shape_stroke_gray_with_round);
            companyTypeView.setTextColor(Color.parseColor("#75a342"));
            homeTypeView.setTextColor(Color.parseColor("#cbcbcb"));
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.txt_submit: {
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                // The phone is checked before completeness, so an invalid phone returns here
                // without the completeness toast.
                if (!AppUtils.isValidPhone(this, phone)) return;
                String location = tvLocationAddress.getText().toString().trim();
                String append = etAddress.getText().toString().trim();
                // A location text equal to "点击选择地址" counts as incomplete, and so does an empty
                // detail field.
                if (name == null || name.equals("")
                        || phone == null || phone.equals("")
                        || location.equals("点击选择地址")
                        || TextUtils.isEmpty(append)) {
                    AppUtils.showToast(activity, "地址信息必须填写完整");
                    return;
                }
                // Add mode sends no address_id; the edit branch below sends the same fields plus
                // address_id.
                if (addressData == null) {
                    HashMap<String, Object> params = new HashMap<>();
                    ShopHelper.addSignedObjParams(params);
                    params.put("uid", AppUtils.loadString(activity, ShopHelper.userIdKey));
                    params.put("consignee", name);
                    params.put("mobile", phone);
                    params.put("address", address);
                    params.put("address_name", append);
                    params.put("sign_building", signBuilding);
                    params.put("address_tag", addressTag);
                    params.put("country", "1");
                    params.put("province", province);
                    params.put("sex", sex);
                    params.put("city", city);
                    params.put("district",district);
                    new AjaxRequest(activity, ShopHelper.apiBase + ShopHelper.addAddressPath
                            , new AjaxRequest.ResponseCallback() {
                        @Override
                        public void getJsonCallBack(int resultCode, String jsonString) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                if (jsonObject.getString("status").equals("1")) {
                                    // A successful add always passes the new id to
                                    // setDefaultAddress, whatever the switch shows; the screen
                                    // closes only when that second request returns status "1".
                                    setDefaultAddress(jsonObject.getString("id"));
                                } else {
                                    // A failure status shows error_msg; a body that does not
                                    // parse, or lacks a field read here, is only logged.
                                    Snackbar.make(getWindow().getDecorView(), jsonObject.getString("error_msg"), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Logger.log(e.toString());
                            }
                        }

                        @Override
                        public void getError(int errorCode) {
                            AppUtils.showToast(activity, "再试一次" + errorCode);
                        }
                    }, 1, false).execute(params, true);
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    ShopHelper.addSignedObjParams(params);
                    params.put("uid", AppUtils.loadString(activity, ShopHelper.userIdKey));
                    params.put("address_id", addressData.getAddress_id());
                    params.put("consignee", name);
                    params.put("mobile", phone);
                    params.put("address", address);
                    params.put("address_name", append);
                    params.put("sign_building", signBuilding);
                    params.put("sex", sex);
                    params.put("address_tag", addressTag);
                    params.put("country", "1");
                    params.put("province", province);
                    params.put("city", city);
                    params.put("district",district);
                    new AjaxRequest(activity, ShopHelper.apiBase + ShopHelper.editAddressPath
                            , new AjaxRequest.ResponseCallback() {
                        @Override
                        public void getJsonCallBack(int resultCode, String jsonString) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                if (jsonObject.getString("status").equals("1")) {
                                    AppUtils.showToast(activity, "地址修改成功");
                                    // With the switch on, setDefaultAddress posts the refresh
                                    // itself on success; otherwise it is posted here. finish runs
                                    // right after in both cases, before the default request has
                                    // returned.
                                    if (switchButton.isOpen()) {
                                        setDefaultAddress((addressData).getAddress_id());
                                    }else{
                                        EventBusHelper.post(ShopHelper.refreshAddressAction);
                                    }
                                    finish();
                                } else {
                                    Snackbar.make(getWindow().getDecorView(), jsonObject.getString("error_msg"), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                AppUtils.showToast(activity, "服务器错误" + e.getMessage());
                            }
                        }

                        @Override
                        public void getError(int errorCode) {
                            AppUtils.showToast(activity, "再试一次" + errorCode);
                        }
                    }, 1, true).execute(params, true);
                }
            }
            break;
            case R.id.man:
                // Tapping the option already selected does nothing; a change updates sex and
                // repaints both radios.
                if(sex != 1){
                    sex = 1;
                    updateSexRadios();
                }
                break;
            case R.id.lady:
                if(sex != 2){
                    sex = 2;
                    updateSexRadios();
                }
                break;
            case R.id.ll_search_location:
                // This screen takes a chosen location only through onEventReceived, not from this
                // activity's result.
                startActivity(new Intent(activity, BuildingSelectedActivity.class));
                break;
            case R.id.tv_address_type_company:
                // Like the sex options, a tap on the current tag is ignored; a change sets
                // addressTag and repaints both chips.
                if (addressTag != 2) {
                    addressTag = 2;
                    updateAddressTagStyle();
                }
                break;
            case R.id.tv_address_type_home:
                if (addressTag != 1) {
                    addressTag = 1;
                    updateAddressTagStyle();
                }
                break;
            case R.id.tv_address_edit_del:
                // Deletion waits for confirmation; onDeleteConfirmed is the dialog's callback.
                AppUtils.showConfirmDialog(activity, "确定删除此地址?", this::onDeleteConfirmed);
                break;
        }
    }

    final void onDeleteConfirmed(){
        deleteAddress();
    }

    /**
     * 删除地址
     */
    public void deleteAddress() {
        // Sends the edited address's id; reachable only in edit mode, since the delete button is
        // hidden when addressData is null.
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(activity, ShopHelper.userIdKey));
        params.put("openid", "");
        params.put("address_id", addressData.getAddress_id());
        new AjaxRequest(activity, ShopHelper.apiBase + ShopHelper.deleteAddressPath
                , new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int resultCode, String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.getString("status").equals("1")) {
                        // When the deleted address matches ShopHelper.deliveryAddressId,
                        // ShopHelper.deliveryAddress is cleared.
                        if(ShopHelper.deliveryAddressId.equals(addressData.getAddress_id())){
                            ShopHelper.deliveryAddress = "";
                        }
                        // On success listeners are told to reload before this screen closes; a
                        // non-"1" status shows error_msg and keeps it open.
                        EventBusHelper.post(ShopHelper.refreshAddressAction);
                        finish();
                    } else {
                        AppUtils.showToast(activity, jsonObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
            }

            @Override
            public void getError(int errorCode) {

            }
        }, 1, false).execute(params, true);
    }

    /**
     * Marks address_id as the user's default; on status "1" it posts refreshAddressAction and
     * closes this screen, and any other status leaves the screen as it is.
     */
    public void setDefaultAddress(String address_id) {
        HashMap<String, Object> map = new HashMap<>();
        ShopHelper.addSignedObjParams(map);
        map.put("uid", AppUtils.loadString(activity, ShopHelper.userIdKey));
        map.put("address_id", address_id);
        new AjaxRequest(activity, ShopHelper.apiBase + ShopHelper.setAddressPath
                , new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int resultCode, String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.getString("status").equals("1")) {
                        EventBusHelper.post(ShopHelper.refreshAddressAction);
                        finish();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
            }

            @Override
            public void getError(int errorCode) {

            }
        }, 1, false).execute(map, true);
    }
}
