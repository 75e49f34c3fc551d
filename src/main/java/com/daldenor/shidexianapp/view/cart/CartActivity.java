/*
 * Cart row for a goods line that takes part in promotions, or for a gift or exchange line. bind
 * calls super.bind and then reads the inherited cartData: giving "0" or "4" shows the activity
 * list, a collapse toggle and an edit link, while any other value shows only a label and a
 * quantity. The edit link opens a bottom dialog whose radio buttons carry activity ids. A user's
 * choice reaches onActivityChecked through handleActivityChecked, which closes the dialog and
 * calls submitActivityChoice. bind and onClick use the views onViewsBound looks up, so it has to
 * run first.
 */
package com.daldenor.shidexianapp.view.cart;

import android.content.Context;
import android.graphics.Color;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.EventBusHelper;
import android.plus.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.TextWrapper;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.utils.ActivityUtils;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.BottomDialog;

import java.util.HashMap;

public class CartActivity extends CartBase implements View.OnClickListener {
  private TextView           typeView;
  private RelativeLayout     contentLayout;
  private LinearLayout       jiaJianLayout2;
  private TextView           giftNumView; //赠品数量
  private ListView           actListView;
  private ImageView          countArrowView;
  private TextView           countView;
  private TextView           currentActView;
  private LinearLayout       countToggleLayout, currentActLayout;
  /**
   * Number of activity rows the list adapter reports: 2 when collapsed, or the full list size when
   * expanded or when there are two or fewer.
   */
  private int                visibleCount = 2;
  private CommonAdapter<CartData.ActivityListBean> adapter;

  //优惠activity逻辑
  private BottomDialog editDialog;

  private RadioGroup   actRadioGroup;
  private TextView     editView;

  public CartActivity(Context context) {
    super(context);
  }

  @Override protected int getLayoutId() {
    return R.layout.item_activity_cart_goods;
  }

  @Override protected void onViewsBound() {
    typeView = (TextView) findViewById(R.id.tv_activity_cart_type);
    giftNumView = (TextView) findViewById(R.id.tv_act_search_gift_num);

    jiaJianLayout2 = (LinearLayout) findViewById(R.id.layout_jia_and_jian);
    contentLayout = (RelativeLayout) findViewById(R.id.rl_activity_cart_goods_content);

    // The dialog and its radio group are created once per row, and bind refills the group each
    // time.
    editDialog = new BottomDialog(getContext());
    editDialog.setContentView(R.layout.dialog_edit_activity);
    actRadioGroup = (RadioGroup) editDialog.findViewById(R.id.rg_edit_activity);
    actRadioGroup.setBackgroundColor(Color.WHITE);
    actListView = (ListView) findViewById(R.id.lv_activity_goods_act_list);
    countView = (TextView) findViewById(R.id.tv_activity_cart_goods_count);
    countArrowView = (ImageView) findViewById(R.id.iv_activity_cart_goods_count);
    currentActView = (TextView) findViewById(R.id.tv_activity_cart_current);
    editView = (TextView) findViewById(R.id.tv_cart_activity_edit);
    countToggleLayout = (LinearLayout) findViewById(R.id.ll_num);
    currentActLayout = (LinearLayout) findViewById(R.id.ll_activity_cart_current);

    countToggleLayout.setOnClickListener(this);
    editView.setOnClickListener(this);
    actRadioGroup.setOnCheckedChangeListener(CartRadioChangeListener.create(this));
  }

  private void onActivityChecked(RadioGroup radioGroup, int i) {
    // -1 arrives when the group's check is cleared, and isPressed is false for the clearCheck and
    // setChecked calls made in bind, so only a touched button sends a request. The button id is
    // the activity id, so id 12 is submitted as "12".
    if (i != -1 && radioGroup.findViewById(i).isPressed()) {
      editDialog.dismiss();
      submitActivityChoice(cartData.getRec_id(), "" + i);
    }
  }

  @Override public void bind(Object data) {
    super.bind(data);
    // getGiving must not be null. "0" and "4" take the activity path; "1" shows the gift label and
    // any other value shows the exchange label.
    if (cartData.getGiving().equals("0") || cartData.getGiving().equals("4")) {
      contentLayout.setVisibility(View.VISIBLE);
      jiaJianLayout2.setVisibility(View.VISIBLE);
      giftNumView.setVisibility(View.GONE);
      typeView.setVisibility(View.GONE);

      // More than two activities start collapsed: with 5, two rows are listed and the toggle reads
      // "5个活动".
      boolean collapse = cartData.getActivity_list().size() > 2;
      visibleCount = collapse ? 2 : cartData.getActivity_list().size();
      if (collapse) {
        countView.setText(cartData.getActivity_list().size() + "个活动");
        countArrowView.setImageResource(R.drawable.icon_solid_down);
        countToggleLayout.setVisibility(View.VISIBLE);
      } else {
        countToggleLayout.setVisibility(View.GONE);
      }
      currentActLayout.setVisibility(cartData.getActivity_list().size() == 1 ? View.GONE : View.VISIBLE);
      // With fewer than two activities the first is named directly, so the list needs at least one
      // entry or get(0) throws.
      if (cartData.getActivity_list().size() < 2) {
        editView.setVisibility(View.INVISIBLE);
        currentActView.setText(cartData.getActivity_list().get(0).getAct_name());
      } else {
        editView.setVisibility(View.VISIBLE);
        // Clearing the old buttons and check lets a rebind replace the choices rather than append
        // to them.
        actRadioGroup.removeAllViews();
        actRadioGroup.clearCheck();
        for (CartData.ActivityListBean activityExtra : cartData.getActivity_list()) {
          RadioButton radioButton = (RadioButton) View.inflate(getContext(), R.layout.shoipping_mode, null);
          radioButton.setLayoutParams(new RadioGroup.LayoutParams(-1, AppUtils.dip2px(getContext(), 50.0F)));
          AppUtils.setDrawables(getContext(), radioButton, R.drawable.select_give_type_checkbox, -110, 20);
          radioButton.setText("    " + activityExtra.getAct_name());
          // act_id must parse as an int, since it becomes the button id that onActivityChecked
          // sends back.
          radioButton.setId(Integer.parseInt(activityExtra.getAct_id()));
          actRadioGroup.addView(radioButton);
          if(activityExtra.getCurrent_act()==1) {
            currentActView.setText(activityExtra.getAct_name());
            radioButton.setChecked(true);
          }
        }
      }

      adapter = new CommonAdapter<CartData.ActivityListBean>(getContext(),
          R.layout.item_activity_good_act_list,
          cartData.getActivity_list()) {
        @Override protected void convert(ViewHolder holder, CartData.ActivityListBean o) {
          holder.setText2(R.id.tv_activity_goods_act_list_name, o.getAct_name());
          holder.setText2(R.id.tv_activity_goods_act_list_one, ActivityUtils.DiscountType.getShortLabel(Integer.parseInt(o.getAct_tag())));
        }

        // Reads the field on every call, so onClick can change visibleCount and notify the adapter
        // to collapse or expand without creating a new adapter.
        @Override public int getCount() {
          return visibleCount;
        }
      };
      actListView.setAdapter(adapter);
    } else {
      //赠品或换购
      contentLayout.setVisibility(View.GONE);
      jiaJianLayout2.setVisibility(View.GONE);
      giftNumView.setVisibility(View.VISIBLE);
      typeView.setVisibility(View.VISIBLE);

      giftNumView.setText("x" + cartData.getGoods_number());
      if (cartData.getGiving().equals("1")) {// 1赠品
        typeView.setText("赠品");
      } else {// 换购
        typeView.setText("换购");
      }
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_num: {
        // Toggles between the full list and two rows: with 5 activities, 2 becomes 5 and the arrow
        // points up, and the next click returns to 2. The toggle is visible only when there are
        // more than two activities.
        if (visibleCount != cartData.getActivity_list().size()) {
          visibleCount = cartData.getActivity_list().size();
          countArrowView.setImageResource(R.drawable.icon_solid_up);
        } else {
          //折叠
          countArrowView.setImageResource(R.drawable.icon_solid_down);
          visibleCount = 2;
        }
        adapter.notifyDataSetChanged();
        break;
      }
      case R.id.tv_cart_activity_edit: {
        editDialog.show();
        break;
      }
    }
  }

  public void submitActivityChoice(String rec_id, String act_id) {
    HashMap params = new HashMap<>();
    // The signed parameters are added first, and the user id, line id and activity id after them.
    ShopHelper.addSignedObjParams(params);
    params.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
    params.put("rec_id", rec_id);
    params.put("act_id", act_id);

    // The raw response is posted on the event bus wrapped in TextWrapper. On error the user is told
    // and the row is rebound so the dialog shows the current activity again.
    new AjaxRequest(getContext(), ShopHelper.apiBase+ ShopHelper.changeActPath, new AjaxRequest.ResponseCallback() {
      @Override public void getJsonCallBack(int i, String s) {
        EventBusHelper.post(new TextWrapper(s));
      }

      @Override public void getError(int i) {
        Toast.makeText(getContext(), "切换活动失败", Toast.LENGTH_SHORT).show();
        CartActivity.this.bind(cartData);
      }
    }, 1, false).execute(params, true);
  }

  // 供单选组监听器回调选中的活动
  static void handleActivityChecked(CartActivity activity, RadioGroup radioGroup, int i) {
    // Static bridge so other code in the package can reach the private onActivityChecked.
    activity.onActivityChecked(radioGroup, i);
  }
}
