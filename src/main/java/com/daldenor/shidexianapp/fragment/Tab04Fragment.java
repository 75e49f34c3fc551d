/*
 * Shows the signed-in user's account tab and refreshes it on each showing. refreshTab either fills
 * the binding with an empty visitor state when no user is stored, or starts three requests: the
 * user info, the order and service counts with the share line, and the unread count. Each request
 * writes its own part of the binding when it succeeds. The refresh spinner is stopped only by the
 * visitor branch and by the user-info answer. Taps go through onClick: the service entry opens for
 * anyone, and every other entry first passes a login check.
 */
package com.daldenor.shidexianapp.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.AccountActivity;
import com.daldenor.shidexianapp.activity.AddressListActivity;
import com.daldenor.shidexianapp.activity.BalanceActivity;
import com.daldenor.shidexianapp.activity.BindPhoneNewActivity;
import com.daldenor.shidexianapp.activity.CommonProblemActivity;
import com.daldenor.shidexianapp.activity.FootPrintActivity;
import com.daldenor.shidexianapp.activity.InviteFriendsActivity;
import com.daldenor.shidexianapp.activity.OftenBuyActivity;
import com.daldenor.shidexianapp.activity.PushMessageActivity;
import com.daldenor.shidexianapp.activity.RechargeActivity;
import com.daldenor.shidexianapp.activity.RedPackageActivity;
import com.daldenor.shidexianapp.activity.UserInfoActivity;
import com.daldenor.shidexianapp.activity.invoice.InvoiceActivity;
import com.daldenor.shidexianapp.data.model.OrderTypeInfo;
import com.daldenor.shidexianapp.data.model.SharePageInfo;
import com.daldenor.shidexianapp.data.model.UserMy;
import com.daldenor.shidexianapp.data.model.UserServiceInfo;
import com.daldenor.shidexianapp.data.remote.ShopApi;
import com.daldenor.shidexianapp.databinding.FragmentMyBinding;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.CollectActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.OrderListActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

/**
 * The my tab: the user's avatar, name and balance, the order counts by state, unread messages, and
 * an entry to each of the user's screens. It reloads when shown, on pull-to-refresh and when the
 * bus says the user, the favourites or the balance changed.
 */
public class Tab04Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created with the fragment and used by refreshTab for the order counts and for the unread
     * count.
     */
    private final ShopApi shopApi = new ShopApi();
    /**
     * Set in onCreateView; refreshTab and the result handlers write into it, so they rely on the
     * view having been created first.
     */
    private FragmentMyBinding binding;
    /**
     * Made in code rather than taken from the layout. It wraps the inflated root, so pulling down
     * on the whole tab starts a refresh.
     */
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the root is added to swipeRefresh just below, not to
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false);
        swipeRefresh = new SwipeRefreshLayout(getContext());
        swipeRefresh.addView(binding.getRoot());
        swipeRefresh.setColorSchemeColors(Color.parseColor("#8BAF66"));
        swipeRefresh.setOnRefreshListener(Tab04RefreshListener.create(this));
        // The avatar has its own listener, which leads to onAvatarClick; every other entry goes
        // through onClick.
        binding.headImage.setOnClickListener(Tab04ClickListener.create(this));
        // Each entry here shares this fragment as its listener; a view left out of the array would
        // not respond to taps.
        for (View entry : new View[]{binding.ivMessage, binding.llBalance, binding.llRecharge, binding.llCardRecharge,
                binding.llRedPackage, binding.llAllOrder, binding.llWaitingPay, binding.llWaitingService,
                binding.llWaitingComment, binding.llAfterSale, binding.llCollect, binding.llFootPrint,
                binding.llOftenBuy, binding.llInvoice, binding.llInviteFriends, binding.llAddress,
                binding.llBindPhone, binding.llService, binding.llSetting}) {
            entry.setOnClickListener(this);
        }
        // Bus events arrive through onEvent; see there for the ones that trigger a reload.
        subscribeEvents(Tab04ResultCallback.create(this));
        // The refresh layout, not the binding root, is the fragment's view, because the binding
        // root is now its child.
        return swipeRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload on resume. When it is shown again, onHiddenChanged
        // does the reload instead.
        if (!isHidden()) refreshTab();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refreshTab();
    }

    /**
     * Reloads the user, the order and service counts and the unread state; logged out, the
     * visitor's empty tab (no name, a zero balance, no counts, no share line).
     */
    void refreshTab() {
        // A stored user id of "no_value" means nobody is logged in, so no request is made at all.
        if ("no_value".equals(AppUtils.loadString(getContext(), ShopHelper.userIdKey))) {
            // No answer will come to stop a spinner that was started by a pull, so it is stopped
            // here.
            swipeRefresh.setRefreshing(false);
            UserAllData visitor = new UserAllData();
            visitor.setPoint("0.00");
            binding.setUserAllData(visitor);
            // Zero service counts, zero for each of the four order states, and an empty share
            // line, so the bound views show no stale values from a user who just logged out.
            binding.setUserMy(new UserMy(new UserServiceInfo(0, 0), new OrderTypeInfo(0, 0, 0, 0), new SharePageInfo("")));
            return;
        }
        // Its answer, through onUserInfoResult, is what stops the spinner when someone is logged
        // in; the other two answers leave the spinner alone.
        ShopHelper.loadUserInfo(getContext(), Tab04DataCallback.create(this));
        shopApi.loadUserMy(getContext(), new HttpCallBack() {
            @Override
            public void onHttpResult(int status, Object result) {
                super.onHttpResult(status, result);
                // On failure the counts already bound are left as they were.
                if (status == 1) binding.setUserMy((UserMy) result);
            }
        });
        shopApi.loadUnreadCount(getContext(), new HttpCallBack() {
            @Override
            public void onHttpResult(int status, Object result) {
                super.onHttpResult(status, result);
                // The answer is read as a number with 0 as the fallback, so a missing or
                // non-numeric answer shows the plain icon; for example "3" shows the new-message
                // icon.
                if (status == 1) binding.ivMessage.setImageResource(AppUtils.parseInt(String.valueOf(result), 0) > 0
                        ? R.drawable.icon_my_message_new : R.drawable.icon_my_message);
            }
        });
    }

    /** (status, user) from ShopHelper.loadUserInfo: the avatar, name and balance. */
    void onUserInfoResult(Object[] result) {
        swipeRefresh.setRefreshing(false);
        // result[0] is the status and result[1] is the user; any status other than 1 keeps the
        // user data already shown.
        if ((int) result[0] == 1) binding.setUserAllData((UserAllData) result[1]);
    }

    void onAvatarClick(View v) {
        // Opens the profile only for a logged-in user; otherwise the login check redirects and
        // returns true.
        if (!ShopHelper.redirectIfNotLogin(getContext())) startActivity(new Intent(getContext(), UserInfoActivity.class));
    }

    /**
     * Logout, a change to the favourites, or a change to the balance each runs the full reload;
     * other events are ignored.
     */
    void onEvent(Object event) {
        if (ShopHelper.logoutCloseAction.equals(event) || ShopHelper.refreshCollectTag.equals(event)
                || ShopHelper.updateBalanceNetTag.equals(event)) {
            refreshTab();
        }
    }

    @Override
    public void onClick(View v) {
        // Service and help are open to all; every other entry asks for a login first.
        if (v.getId() == R.id.ll_service) {
            startActivity(new Intent(getContext(), CommonProblemActivity.class));
            return;
        }
        // From here on, a visitor is redirected to log in and the tap does nothing more.
        if (ShopHelper.redirectIfNotLogin(getContext())) return;
        switch (v.getId()) {
            case R.id.iv_message:
                open(PushMessageActivity.class);
                break;
            case R.id.ll_balance:
                open(BalanceActivity.class);
                break;
            case R.id.ll_recharge:
                // Both recharge entries open the same screen. The extra, keyed by the package
                // name, picks the mode: 0 here, 1 for the card entry.
                startActivity(new Intent(getContext(), RechargeActivity.class).putExtra(getContext().getPackageName(), 0));
                break;
            case R.id.ll_card_recharge:
                startActivity(new Intent(getContext(), RechargeActivity.class).putExtra(getContext().getPackageName(), 1));
                break;
            case R.id.ll_red_package:
                open(RedPackageActivity.class);
                break;
            case R.id.ll_all_order:
                // Each order entry opens the same list with a different tab, from 0 for all orders
                // up to 3 for orders waiting for a comment.
                openOrders(0);
                break;
            case R.id.ll_waiting_pay:
                openOrders(1);
                break;
            case R.id.ll_waiting_service:
                openOrders(2);
                break;
            case R.id.ll_waiting_comment:
                openOrders(3);
                break;
            case R.id.ll_after_sale:
                // Opened through the activity's own launch helper rather than a plain intent.
                AfterSaleActivity.companion.launch(getContext());
                break;
            case R.id.ll_collect:
                open(CollectActivity.class);
                break;
            case R.id.ll_foot_print:
                open(FootPrintActivity.class);
                break;
            case R.id.ll_often_buy:
                open(OftenBuyActivity.class);
                break;
            case R.id.ll_invoice:
                open(InvoiceActivity.class);
                break;
            case R.id.ll_invite_friends:
                open(InviteFriendsActivity.class);
                break;
            case R.id.ll_address:
                open(AddressListActivity.class);
                break;
            case R.id.ll_bind_phone:
                open(BindPhoneNewActivity.class);
                break;
            case R.id.ll_setting:
                open(AccountActivity.class);
                break;
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getContext(), screen));
    }

    /** The order list on its tab: 0 all, 1 to pay, 2 to receive, 3 to comment. */
    private void openOrders(int tab) {
        // The tab index goes in an extra keyed by the package name, the same key used for the
        // recharge mode.
        startActivity(new Intent(getContext(), OrderListActivity.class).putExtra(getContext().getPackageName(), tab));
    }
}
