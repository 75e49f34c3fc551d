/*
 * RecyclerView adapter for a user's address list. bindAddress fills each row with the address
 * text, a delivery notice, a tag label and the default mark, and gives each row fresh click
 * listeners bound to its data and position. Those listeners call back into showSetDefaultDialog,
 * editAddress and chooseAddress. Choosing can copy the address into ShopHelper's shared delivery
 * fields, or post it on EventBus and close the hosting activity, depending on the two flags set in
 * the constructor. deleteAddress sends a signed request and posts ShopHelper.refreshAddressAction
 * on success so listeners can reload.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AddressEditActivity;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private Context context;
    private ArrayList<AddressData> addresses;
    /**
     * Starts at 1; the adapter only stores this value and returns it to callers.
     */
    private int selectedIndex = 1;
    private int offset = 0;
    /**
     * When true, choosing an address posts it on EventBus and finishes the hosting activity.
     */
    private boolean finishOnSelect;
    /**
     * When true, choosing an address copies its delivery details into ShopHelper's static fields.
     */
    private boolean saveOnSelect;

    public AddressAdapter(Context context, ArrayList<AddressData> addresses, boolean finishOnSelect, boolean saveOnSelect) {
        this.context = context;
        this.addresses = addresses;
        this.finishOnSelect = finishOnSelect;
        this.saveOnSelect = saveOnSelect;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ArrayList<AddressData> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<AddressData> addressDatas) {
        this.addresses = addressDatas;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(view);
    }

    public void bindAddress(AddressViewHolder holder, final int position) {
        final AddressData data = addresses.get(position);
        holder.nameView.setText(data.getConsignee());
        holder.phoneView.setText(data.getMobile());
        // replaceAll treats the district name as a regular expression. For example, building "D
        // Tower" with district "D" leaves " Tower"; if the full address already ends with that
        // remainder, it is blanked so it is not shown twice.
        String name = data.getSign_building().replaceAll(data.getDistrict_name(), "");
        if (data.getFac().getAll_address().endsWith(name))
            name = "";
        holder.addressView.setText(data.getFac().getLit_address() + name + data.getAddress_name());

        name = data.getFac().getName();
        holder.feeView.setText("");
        // A fac name of "-1" marks the address as outside the delivery area, and no time or price
        // text is shown.
        if (name.equals("-1")) {
            holder.feeView.setText("* 地址超出配送范围");
        } else {
            String dtext;
            // The earliest slot is the first of today's slots, else the first of tomorrow's, else
            // a generic next-day text. Null and empty lists are both skipped.
            if (null != data.getDis_time().getToday() && 0 != data.getDis_time().getToday().size()) {
                dtext = "现在下单最早可在" + data.getDis_time().getToday().get(0).getTitle() + "送达";
            } else if (null != data.getDis_time().getTomorrow() && 0 != data.getDis_time().getTomorrow().size()) {
                dtext = "现在下单最早可在" + data.getDis_time().getTomorrow().get(0).getTitle() + "送达";
            } else {
                dtext = "现在下单最早次日送达";
            }
            // A price of 0 shows only the delivery-time text; any other price is prefixed as the
            // free-delivery threshold.
            if (data.getFac().getPrice() == 0)
                holder.feeView.setText("* " + dtext);
            else
                holder.feeView.setText("* " + data.getFac().getPrice() + "元免费配送," + dtext);
        }
        // Tag "1" shows a red home label, "2" a green company label, and any other value hides the
        // label.
        if (data.getAddress_tag().equals("1")){
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setBackgroundResource(R.drawable.shape_stroke_red_with_round);
            holder.typeView.setText("住宅");
            holder.typeView.setTextColor(Color.parseColor("#F33E67"));
        }else if (data.getAddress_tag().equals("2")){
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setBackgroundResource(R.drawable.shape_stroke_green_with_round);
            holder.typeView.setText("公司");
            holder.typeView.setTextColor(Color.parseColor("#75a342"));
        }else {
            holder.typeView.setVisibility(View.GONE);
        }
        if (data.getIs_default().equals("1")) {
            holder.defaultRadio.setChecked(true);
            holder.defaultRadio.setTextColor(Color.parseColor("#75A340"));
        } else {
            holder.defaultRadio.setChecked(false);
            holder.defaultRadio.setTextColor(Color.parseColor("#939393"));
        }
        // Listeners are created on every bind, so a recycled holder always acts on the data and
        // position it currently shows.
        holder.defaultRadio.setOnClickListener(AddressItemClickListener.create(this, data, position, holder));
        holder.editButton.setOnClickListener(AddressClickListener.create(this, data));
        holder.rootView.setOnClickListener(AddressChooseClickListener.create(this, data));
    }

    /**
     * A confirmation dialog is shown only for an address that is not already default. The radio is
     * then set back to unchecked, undoing the check its own click made, so it shows default only
     * after the data changes and the row is bound again.
     */
    final void showSetDefaultDialog(AddressData data, int position, AddressViewHolder holder, View view) {
        if (!data.getIs_default().equals("1")) {
            AppUtils.showConfirmDialog(context, "确定设置为默认地址?", ItemActionListener.create(this, position));
        }
        if (!data.getIs_default().equals("1")) {
            holder.defaultRadio.setChecked(false);
            holder.defaultRadio.setTextColor(Color.parseColor("#939393"));
        }
    }

    /**
     * Deletes immediately; any confirmation must happen before this is called.
     */
    final void confirmDelete(int position) {
        deleteAddress(position);
    }

    /**
     * Opens the editor with the whole AddressData as the "addressData" extra.
     */
    final void editAddress(AddressData data, View view) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("addressData", data);
        context.startActivity(intent);
    }

    /**
     * The two flags apply independently: both, either or neither may run for one click.
     */
    void chooseAddress(AddressData data, View itemView) {
        if (saveOnSelect) {
            ShopHelper.deliveryAddress = data.getAddress();
            ShopHelper.deliveryIsDay = data.getFac().getIs_day();
            ShopHelper.deliveryAddressId = data.getAddress_id();
            ShopHelper.setWid(data.getFac().getWid());
            // Choosing an address clears ShopHelper.loginPending.
            ShopHelper.loginPending = false;
            ShopHelper.deliveryPrice = data.getFac().getPrice();
            ShopHelper.selectedDisTime = data.getDis_time();
        }

        if (finishOnSelect) {
            // Posted before finishing so subscribers still get the chosen address. The context
            // must be an Activity here, or the cast fails.
            EventBusHelper.post(data);
            ((Activity) context).finish();
        }
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, final int position) {
        bindAddress(holder, position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Caches each row's child views once per inflated row.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView addressView;
        TextView feeView;
        RadioButton defaultRadio;
        TextView defaultLabel;
        TextView editButton;
        TextView deleteButton;
        TextView typeView;
        TextView phoneView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.txt_01);
            addressView = (TextView) itemView.findViewById(R.id.txt_02);
            feeView = (TextView) itemView.findViewById(R.id.txt_03);
            defaultRadio = (RadioButton) itemView.findViewById(R.id.rb_default);
            defaultLabel = (TextView) itemView.findViewById(R.id.txt_default);
            editButton = (TextView) itemView.findViewById(R.id.txt_edit);
            deleteButton = (TextView) itemView.findViewById(R.id.txt_del);
            typeView = (TextView) itemView.findViewById(R.id.tv_address_type);
            phoneView = (TextView) itemView.findViewById(R.id.tv_address_phone);
        }
    }

    /**
     * i must be a valid index into addresses. The request carries the signing parameters, the
     * stored user id, an empty openid and the address id.
     */
    public void deleteAddress(final int i) {
        HashMap map = new HashMap();
        ShopHelper.addSignedObjParams(map);
        map.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        map.put("openid", "");
        map.put("address_id", addresses.get(i).getAddress_id());


        new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.setAddressPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int resultCode, String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // status "1" is success; listeners of refreshAddressAction are expected to
                    // reload the list. Other statuses show the server's error_msg.
                    if (jsonObject.getString("status").equals("1")) {
                        EventBusHelper.post(ShopHelper.refreshAddressAction);
                    } else {
                        AppUtils.showToast(context, jsonObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    // A malformed or missing field in the response is only logged.
                    Logger.error(e.toString());
                }
            }

            @Override
            public void getError(int errorCode) {
            }
        }, 1, false).execute(map, true);
    }
}
