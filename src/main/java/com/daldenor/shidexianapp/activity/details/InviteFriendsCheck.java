/*
 * Shows a paged list of invited friends. onCreate sets up the title bar and adapter, then
 * loadInvitees posts a signed request for the current pageNumber; the loadData override calls the
 * same method for later pages. Each successful response appends its users to the shared dataList
 * and can mark the list as finished. A failed or rejected request moves pageNumber back by one,
 * unless it is already 1, so the same page is asked for again next time.
 */
package com.daldenor.shidexianapp.activity.details;

import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.TitleBar;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.InviteFriendsAdapter;
import com.daldenor.shidexianapp.model.InviteFriendsData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.BaseListActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class InviteFriendsCheck extends BaseListActivity implements View.OnClickListener {
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this,0xffffffff);
        initViews();
        // Runs after initViews because the response callback uses the adapter that initViews
        // creates.
        loadInvitees();
        initExtras();
    }

    private void initExtras() {
    }

    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.tb_red_package);
        titleBar.setLeftClickListener(this);

        // The adapter holds the same dataList that loadInvitees appends to, so adding to the list
        // and calling notifyDataSetChanged is what shows new rows.
        adapter = new InviteFriendsAdapter(this,dataList,R.layout.item_invite_friends_check);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends_check;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.xrv_invite_friends_check;
    }

    @Override
    protected void loadData() {
        loadInvitees();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tb_left_image:
                finish();
                break;
        }
    }

    /**
     * 载入邀请好友
     */
    public void loadInvitees(){
        HashMap<String,Object> params = new HashMap<String, Object>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(this,ShopHelper.userIdKey));
        Gson gson = new Gson();
        // The openid is read from the user record saved locally as JSON, not from the server
        // response.
        UserData user = gson.fromJson(AppUtils.loadString(this,ShopHelper.userInfoKey),UserData.class);
        params.put("openid",user.getOpenid());
        params.put("page",pageNumber);
        params.put("show_all",2);

        AjaxRequest.ResponseCallback responseCallback = new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int code, String result) {
                // Called before parsing so the load-more footer is cleared on every outcome,
                // including a parse exception.
                recyclerView.loadMoreComplete();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("status").equals("1")){
                        Gson gson = new Gson();
                        // Appends rather than replaces, so each page's users follow those of the
                        // pages before it.
                        dataList.addAll((List<InviteFriendsData>)gson.fromJson(json.getString("user_list"),new TypeToken<List<InviteFriendsData>>(){}.getType()));
                        adapter.notifyDataSetChanged();
                        // An is_bottom of "1" tells the list there are no more pages to load.
                        if (json.getString("is_bottom").equals("1")){
                            recyclerView.setNoMore(true);
                        }
                    }else {
                        AppUtils.showToast(InviteFriendsCheck.this,json.getString("error_msg"));
                        // Example: if page 3 is rejected, pageNumber drops to 2, so the next
                        // load-more asks for page 3 again; page 1 never drops to 0.
                        if (pageNumber != 1)
                            --pageNumber;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void getError(int code) {
                recyclerView.loadMoreComplete();
                if (pageNumber != 1)
                    --pageNumber;
            }
        };
        AjaxRequest inviteFriendsAjax = new AjaxRequest(this,ShopHelper.apiBase + ShopHelper.inviteListPath,responseCallback,1,false);
        inviteFriendsAjax.execute(params,true);
    }

}
