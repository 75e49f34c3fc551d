/*
 * Robolectric tests that drive the account screens against the test shop server that startServer
 * brings up once for the class. They cover WeChat login and sharing, phone binding, pay-password
 * change, the settings screen with logout, and the update download. loginAs and weChatCode put the
 * app and the server into the state a test needs. nextStarted and waitForToast wait on work that
 * finishes on other threads. Every test in the class shares one server, so each one uses its own
 * phone numbers or users, or puts back what it changes, as newVersionIsDownloadedAndInstalled
 * does.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.plus.AppUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.AboutUsActivity;
import com.daldenor.shidexianapp.activity.AccountActivity;
import com.daldenor.shidexianapp.activity.WebActivity;
import com.daldenor.shidexianapp.activity.BindPhoneActivity;
import com.daldenor.shidexianapp.activity.BindPhoneNewActivity;
import com.daldenor.shidexianapp.activity.ModifyPasswordActivity;
import com.daldenor.shidexianapp.activity.UserInfoActivity;
import com.daldenor.shidexianapp.activity.WeChatLoginActivity;
import com.daldenor.shidexianapp.share.WeChatShare;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipFile;

import shopserver.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Step handed to every TestShop.waitFor call in this class while it waits on server answers.
     */
    private static final Duration STEP = Duration.ofMillis(100);
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The server is started once for the whole class, so changes one test makes to its state stay
     * visible to the tests that run after it.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    /** Stores the server's user as logged in and loads its data, as the My tab does. */
    private void loginAs(String uid, String openid) {
        // Writes the same two stored keys the app reads for its user: the id, and a small JSON
        // with uid and openid.
        AppUtils.saveString(app, ShopHelper.userIdKey, uid);
        AppUtils.saveString(app, ShopHelper.userInfoKey, "{\"uid\":\"" + uid + "\",\"openid\":\"" + openid + "\"}");
        // Clearing the cached data first means the wait below ends only when loadUserInfo has
        // filled it again for this user, not on data left by an earlier test.
        ShopHelper.userAllData = null;
        ShopHelper.loadUserInfo(app, (CallbackListener) result -> { });
        TestShop.waitFor(() -> ShopHelper.userAllData != null, STEP);
    }

    /** The code WeChat hands the app once its user (openid) agrees to sign in. */
    private static String weChatCode(String openid) throws IOException {
        // Asks the test server's authorize endpoint, with the app's WeChat app id, for the code
        // WeChat would give this openid. The JSON reply carries the code under "code".
        URL url = new URL(TestShop.server().host() + "/index.php?s=weixin/connect/authorize&appid="
                + ShopHelper.wxAppId + "&openid=" + openid);
        try (InputStream in = url.openStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject().get("code").getAsString();
        }
    }

    /**
     * peekNextStartedActivity leaves the intent queued while the wait runs, and
     * getNextStartedActivity then takes it off the queue. Two calls in a row therefore return two
     * different started activities, in queue order.
     */
    private static Intent nextStarted(Activity activity) {
        TestShop.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, STEP);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitForToast(String text) {
        TestShop.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), STEP);
    }

    /**
     * WeChat login (WeChat's answer handed to WXEntryActivity as the SDK does) of a new WeChat
     * user, who has no phone: the login closes, the tabs open and then the new user's phone binding,
     * which binds the phone with the code sent to it.
     */
    @Test
    public void weChatLoginOfNewUserThenBindsPhone() throws IOException {
        WeChatLoginActivity login = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_wechat_login).performClick();
        // Nothing in this test has installed a WeChat package, so the login button only shows the
        // install-WeChat toast. The login itself is then faked by handing a response to
        // WXEntryActivity.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A real code from the server, so that the code exchange made by onResp succeeds for this
        // openid.
        resp.code = weChatCode("wx-openid-lanlan");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        // the tabs and the phone binding, which the user's answer may start in the same step (the latest comes first)
        Intent one = nextStarted(entry);
        Intent two = nextStarted(entry);
        // The two intents can arrive in either order. The bind intent is picked by class name, and
        // the next assertion compares the two class names as a set.
        Intent bindIntent = one.getComponent().getClassName().equals(BindPhoneNewActivity.class.getName()) ? one : two;
        assertEquals(java.util.Set.of(TabHostActivity.class.getName(), BindPhoneNewActivity.class.getName()),
                java.util.Set.of(one.getComponent().getClassName(), two.getComponent().getClassName()));
        assertTrue(login.isFinishing());
        // The stored user now carries the openid that the code was issued for.
        assertEquals("wx-openid-lanlan", ShopHelper.getUserData(app).getOpenid());

        BindPhoneNewActivity bind = Robolectric.buildActivity(BindPhoneNewActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_phone_number)).setText("13900000031");
        assertTrue(bind.findViewById(R.id.tv_bind_phone_obtain_code).performClick());
        waitForToast("验证码发送成功");
        ((EditText) bind.findViewById(R.id.et_bind_phone_verification_code)).setText(TestShop.server().sentCode("13900000031"));
        assertTrue(bind.findViewById(R.id.btn_bind_phone_now).performClick());
        assertEquals(TabHostActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        assertEquals("13900000031", ShopHelper.userAllData.getMobile_phone());
        String uid = AppUtils.loadString(app, ShopHelper.userIdKey);
        // Checks the binding on the server side as well, under the uid that the login stored.
        assertEquals("13900000031", ServerState.user(TestShop.server(), uid).get("mobile_phone").getAsString());
    }

    /** A refused WeChat login says so, and not as a share's result. */
    @Test
    public void refusedWeChatLoginIsNotAShare() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An ERR_AUTH_DENIED SendAuth response has to be treated as a failed login and not passed
        // to the share handling.
        entry.onResp(resp);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // "no_value" is what loadString returns here when no user id is stored, so the refused
        // login saved no user.
        assertEquals("no_value", AppUtils.loadString(app, ShopHelper.userIdKey));
    }

    /** A page shared to a WeChat friend, once WeChat reports it done, is logged by the server. */
    @Test
    public void weChatShareIsLogged() {
        loginAs("1001", "openid-1001");
        // Installs a package under WeChat's package name, with a signature, in the shadow package
        // manager, so the share code finds WeChat installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("30820122")};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The 4 passed here comes back as the logged type_id, and the last two arguments come back
        // as title and title_id.
        new WeChatShare().share(page, "鲜果", "当季鲜果", ShopHelper.ShareUrls.goodsDetailUrl + "88", null,
                picture, 4, "鲜果上市", "88");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat).performClick();

        // The array is read again on each poll of the wait below. The size is taken before the
        // response is handed over, so the new log entry is the one at index before.
        JsonArray shares = ServerState.root(TestShop.server()).getAsJsonArray("shares");
        int before = shares.size();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        TestShop.waitFor(() -> shares.size() == before + 1, STEP);
        JsonObject share = shares.get(before).getAsJsonObject();
        assertEquals("1001", share.get("uid").getAsString());
        // The worked values: type 4, title 鲜果上市 and id 88 are the ones passed to share above. The
        // event id is fixed at 1 for this share.
        assertEquals("1", share.get("event_id").getAsString());
        assertEquals("4", share.get("type_id").getAsString());
        assertEquals("鲜果上市", share.get("title").getAsString());
        assertEquals("88", share.get("title_id").getAsString());
    }

    /**
     * A user without a phone is sent from the account's password entry to bind one, with the
     * code sent to it and a pay password, which the server keeps salted as the app checks it.
     */
    @Test
    public void unboundUserBindsPhoneFromAccount() {
        // User 1021 has no bound phone, which is why the password entry leads to BindPhoneActivity
        // and not to the password change.
        loginAs("1021", "wx-openid-tiantian");
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class,
                new Intent(app, AccountActivity.class)).setup();
        AccountActivity account = controller.get();
        account.findViewById(R.id.ll_modify_password).performClick();
        // The click starts the next screen at once, so no wait is needed before reading the
        // intent.
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_phone_number)).setText("13900000041");
        assertTrue(bind.findViewById(R.id.tv_bind_phone_obtain_code).performClick());
        waitForToast("验证码发送成功");
        ((EditText) bind.findViewById(R.id.et_bind_phone_verification_code)).setText(TestShop.server().sentCode("13900000041"));
        ((EditText) bind.findViewById(R.id.et_bind_phone_password)).setText("123456");
        assertTrue(bind.findViewById(R.id.btn_bind_phone_now).performClick());
        TestShop.waitFor(bind::isFinishing, STEP);

        JsonObject user = ServerState.user(TestShop.server(), "1021");
        assertEquals("13900000041", user.get("mobile_phone").getAsString());
        // The server keeps the pay password as the MD5 of the typed password followed by sdxPay.
        // Here 123456 is stored as md5("123456sdxPay").
        assertEquals(AppUtils.md5("123456sdxPay"), user.get("pay_password").getAsString());
        // Pausing and resuming the account screen makes it show the newly bound phone, which the
        // next assertion reads from its label.
        controller.pause().resume();
        assertEquals("13900000041", ((TextView) account.findViewById(R.id.tv_user_info_bind_phone)).getText().toString());
    }

    /**
     * The profile's password entry changes the pay password with the code sent to the bound
     * phone; the two passwords typed must match.
     */
    @Test
    public void payPasswordChangedWithCode() {
        loginAs("1001", "openid-1001");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // User 1001 already has a bound phone, so the password entry leads to
        // ModifyPasswordActivity.
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_user_info_bind_phone)).getText().toString());
        info.findViewById(R.id.ll_modify_password).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());

        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.et_modify_password_number)).setText("13800000001");
        assertTrue(modify.findViewById(R.id.tv_modify_password_obtain_code).performClick());
        waitForToast("验证码发送成功");
        ((EditText) modify.findViewById(R.id.et_modify_password_code)).setText(TestShop.server().sentCode("13800000001"));
        ((EditText) modify.findViewById(R.id.et_modify_password_new)).setText("654321");
        ((EditText) modify.findViewById(R.id.et_modify_password_confirm_new)).setText("654320");
        // The confirmation 654320 does not match 654321, so saving stops at the mismatch toast.
        // The wait only starts after the second save.
        assertTrue(modify.findViewById(R.id.btn_modify_save).performClick());
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_modify_password_confirm_new)).setText("654321");
        assertTrue(modify.findViewById(R.id.btn_modify_save).performClick());
        TestShop.waitFor(modify::isFinishing, STEP);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        // Same salting as for binding: 654321 is stored as md5("654321sdxPay").
        assertEquals(AppUtils.md5("654321sdxPay"), ServerState.user(TestShop.server(), "1001").get("pay_password").getAsString());
    }

    /**
     * From the my tab's settings: the account shows the user and the version check, opens about us, clears the cache, and
     * logs out to the WeChat login with the stored user gone.
     */
    @Test
    public void accountChecksVersionAndLogsOut() {
        loginAs("1001", "openid-1001");
        TabHostActivity main = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_04).performClick();
        // Lets the tab switch finish on the main looper before the settings entry in the My tab is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_setting).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView version = account.findViewById(R.id.tv_account_ver_name);
        // The version check answers from the server. The label ends with the up-to-date text once
        // the check has finished and found no newer version.
        TestShop.waitFor(() -> version.getText().toString().endsWith("已是最新版"), STEP);
        assertEquals("小鲜", ((TextView) account.findViewById(R.id.tv_user_info_nick_name)).getText().toString());
        assertEquals("13800000001", ((TextView) account.findViewById(R.id.tv_user_info_bind_phone)).getText().toString());

        account.findViewById(R.id.ll_account_about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals(ShopHelper.aboutUrl, shadowOf((WebView) about.findViewById(R.id.wv_about_us)).getLastLoadedUrl());
        // my comments: the page is told the user
        account.findViewById(R.id.ll_account_my_comment).performClick();
        WebActivity comments = Robolectric.buildActivity(WebActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        // The comments page is loaded with the logged-in uid appended as a query parameter.
        assertEquals(ShopHelper.ShareUrls.retUrl + "?uid=1001", shadowOf((WebView) comments.findViewById(R.id.wv_web)).getLastLoadedUrl());

        account.findViewById(R.id.ll_account_clear).performClick();
        // Moves the main looper's clock forward 1.5 seconds so the delayed clearing work runs and
        // shows its done toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());

        account.findViewById(R.id.btn_user_info_exit).performClick();
        // Confirms the logout dialog. Idling the looper afterwards lets the logout's posted work
        // run before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WeChatLoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertEquals("no_value", AppUtils.loadString(app, ShopHelper.userIdKey));
        // With the stored user gone, redirectIfNotLogin returns true.
        assertTrue(ShopHelper.redirectIfNotLogin(app));
    }

    /** A newer version on the server is offered, downloaded and handed to the installer. */
    @Test
    public void newVersionIsDownloadedAndInstalled() throws IOException {
        loginAs("1001", "openid-1001");
        JsonObject offered = ServerState.root(TestShop.server()).getAsJsonObject("version");
        String current = offered.get("version").getAsString();
        // Sets the server's offered version to the app's own version code plus one, so the check
        // sees a newer version. For example, code 5 makes the offer 6.
        offered.addProperty("version", String.valueOf(AppUtils.getVersionCode(app) + 1));
        try {
            AccountActivity account = Robolectric.buildActivity(AccountActivity.class, new Intent(app, AccountActivity.class)).setup().get();
            // the version check's own loading dialog comes first: the offer is up once the label says so
            TextView version = account.findViewById(R.id.tv_account_ver_name);
            // Waiting for the label's new-version text skips past the check's own loading dialog,
            // so the latest alert dialog is the offer.
            TestShop.waitFor(() -> version.getText().toString().endsWith("有新版本可更新"), STEP);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("检测到有最新版本", shadowOf(offer).getTitle().toString());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            Intent install = nextStarted(account);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent points at the downloaded file. Its version.txt entry must equal
            // the offered version, which shows this file is the one the server served.
            File apk = new File(install.getData().getPath());
            try (ZipFile zip = new ZipFile(apk)) {
                assertEquals(offered.get("version").getAsString(),
                        new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
            }
            // The download dialog is closed once the installer has been started.
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            // Puts the offered version back, so later tests in the class see the app as up to date
            // again.
            offered.addProperty("version", current);
        }
    }
}
