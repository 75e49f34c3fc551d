/*
 * Covers addresses, the pages the server renders, push messages, customer service, invitations and
 * articles, each test driving real screens against a test server that is fresh for the class. The
 * class subscribes to the EventBus only just before the step whose post it checks, and the events
 * then collect in posted. Every activity built through open is recorded and finished afterwards.
 * call and fetch reach the server over HTTP directly, to seed data or check it without the UI.
 * Helpers row and holds search views for text, and started takes the next started intent and
 * checks its class.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.plus.AppUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.AddressEditActivity;
import com.daldenor.shidexianapp.activity.AddressListActivity;
import com.daldenor.shidexianapp.activity.AddressSearchActivity;
import com.daldenor.shidexianapp.activity.AdvertActivity;
import com.daldenor.shidexianapp.activity.CommonProblemActivity;
import com.daldenor.shidexianapp.activity.InviteFriendsActivity;
import com.daldenor.shidexianapp.activity.PushMessageActivity;
import com.daldenor.shidexianapp.activity.WebActivity;
import com.daldenor.shidexianapp.activity.WebViewActivity;
import com.daldenor.shidexianapp.activity.details.InviteFriendsCheck;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.model.AddressSearchData;
import com.daldenor.shidexianapp.presentation.ui.activity.ArticleDetailH5Activity;
import com.daldenor.shidexianapp.presentation.ui.activity.BuildingSelectedActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.FindAuthorActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.WelcomeActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.ShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses, the server's pages, messages, service, invitations and articles. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    private static final Duration STEP = Duration.ofMillis(100);
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the screens post on the bus during a test. */
    private final List<Object> posted = new ArrayList<>();
    /**
     * Each activity built through open, so the cleanup can finish those still running.
     */
    private final List<Activity> opened = new ArrayList<>();

    /**
     * EventBus 2 finds subscriber methods named onEvent by reflection; the Object parameter makes
     * every posted event type land here, in order.
     */
    public void onEvent(Object event) {
        posted.add(event);
    }

    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    /**
     * Registration happens only in the tests that check a post, so the unregister is guarded;
     * leaving this instance registered would feed later events into a finished test.
     */
    @After
    public void closeScreens() {
        for (Activity activity : opened) {
            if (!activity.isFinishing()) activity.finish();
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private void login(String uid) {
        TestShop.logIn(uid);
    }

    /**
     * Builds the activity with full setup and records it for the cleanup.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(activity);
        return activity;
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /** The next screen started from activity, which must be of type. */
    private static Intent started(Activity activity, Class<?> type) {
        // Consumes the next started intent, so repeated calls walk the starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row of a list that shows text, or null. */
    private static View row(ViewGroup list, String text) {
        // Only attached children are checked, so rows scrolled off a RecyclerView count as absent
        // until scrolled to.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Unlike a visibility-aware search, any descendant counts, including hidden ones, for example
     * a collapsed answer.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Calls a route of the server directly (to set up or check its state). */
    private static JsonObject call(String route, String... params) throws IOException {
        // params alternate name and value; each pair becomes "&name=value" with only the value
        // URL-encoded, e.g. call(route, "uid", "1001", "page", "1") posts "&uid=1001&page=1". An
        // odd count throws an index error.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        // The route is appended to the API base, and the answer must be a JSON object.
        return JsonParser.parseString(fetch(ShopHelper.apiBase + route, body.toString())).getAsJsonObject();
    }

    private static String fetch(String url, String post) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A null post sends a GET; enabling output makes HttpURLConnection send a POST with the
        // body.
        if (post != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The whole answer is read as UTF-8; an error status makes getInputStream throw an
        // IOException, which fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonArray addresses(String uid) throws IOException {
        // Only the first page of the user's addresses is read.
        JsonObject answer = call(ShopHelper.addressListPath, "uid", uid, "page", "1");
        // a user without addresses is answered "none" (status 0)
        return answer.has("list") ? answer.getAsJsonArray("list") : new JsonArray();
    }

    private static void addAddress(String uid, String building, String address) throws IOException {
        // Seeds an address over HTTP, bypassing the form; the server must answer status 1.
        assertEquals(1, call(ShopHelper.addAddressPath, "uid", uid, "consignee", "阿鲜", "mobile", "13800000009",
                "sign_building", building, "address", address, "address_name", "1室").get("status").getAsInt());
    }

    // ---- addresses ----

    /** The home tab's address shortcut: a tapped address becomes the delivery address. */
    @Test
    public void addressListChoosesDeliveryAddress() {
        login("1001");
        // The three extras make the list act as a picker: a tap selects an address and saves it as
        // the delivery address.
        AddressListActivity list = open(AddressListActivity.class, new Intent(app, AddressListActivity.class)
                .putExtra("isClickItemCallback", true).putExtra("isShowHeadLocation", true)
                .putExtra("isSaveSelectedAddress", true));
        RecyclerView rows = list.findViewById(R.id.recyclerView_goods);
        TestShop.waitFor(() -> row(rows, "西城商务中心12楼") != null, STEP);
        assertNotNull(row(rows, "* 49元免费配送,现在下单最早可在10:00-12:00送达"));
        // Registered only now, so posted holds just what the tap sends.
        EventBus.getDefault().register(this);
        row(rows, "西城商务中心12楼").performClick();
        assertTrue(list.isFinishing());
        // The selection is written to ShopHelper's static fields: address id and warehouse id "2",
        // delivery price 49.
        assertEquals("2", ShopHelper.deliveryAddressId);
        assertEquals("2", ShopHelper.getWid());
        assertEquals(49, ShopHelper.deliveryPrice);
        assertTrue(posted.stream().anyMatch(e -> e instanceof com.daldenor.shidexianapp.model.AddressData));
    }

    @Test
    public void emptyAddressListShowsTips() {
        // User 2009 has no address, so the empty tip shows and the list is hidden.
        login("2009");
        AddressListActivity list = open(AddressListActivity.class);
        TestShop.waitFor(() -> list.findViewById(R.id.tv_no_data_tips).getVisibility() == View.VISIBLE, STEP);
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView_goods).getVisibility());
    }

    /** Adding: the place comes from the building picker (the device's position, nearest first). */
    @Test
    public void addAddressWithPickedBuilding() throws IOException {
        // Sets the shop.location system property the picker uses as the device's position; the
        // value stays set for the rest of the JVM unless cleared.
        System.setProperty("shop.location", "113.34790,23.13195,东城区幸福路8号");
        login("2001");
        AddressListActivity list = open(AddressListActivity.class);
        list.findViewById(R.id.txt_address_add).performClick();
        AddressEditActivity edit = open(AddressEditActivity.class, started(list, AddressEditActivity.class));
        assertEquals("新增地址", text(edit, R.id.txt_title));
        edit.findViewById(R.id.ll_search_location).performClick();
        BuildingSelectedActivity picker = open(BuildingSelectedActivity.class, started(edit, BuildingSelectedActivity.class));
        RecyclerView near = picker.findViewById(R.id.rv_building_near);
        // Waits until more than one nearby building is listed and the nearest one is first.
        TestShop.waitFor(() -> near.getChildCount() > 1 && holds(near.getChildAt(0), "幸福小区1号楼"), STEP);
        row(near, "幸福小区1号楼").performClick();
        assertTrue(picker.isFinishing());
        assertEquals("幸福小区1号楼", text(edit, R.id.txt_search_location));
        // The details line is the picked place's address with the building name appended.
        assertEquals("东城区幸福路8号幸福小区1号楼", text(edit, R.id.tv_search_location_details));

        ((EditText) edit.findViewById(R.id.edit_name)).setText("阿鲜");
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("13800000009");
        ((EditText) edit.findViewById(R.id.edit_append)).setText("3单元101");
        // The second sex option is stored as 2, as the server check below shows.
        edit.findViewById(R.id.lady).performClick();
        edit.findViewById(R.id.tv_address_type_home).performClick();
        edit.findViewById(R.id.txt_submit).performClick();
        TestShop.waitFor(edit::isFinishing, STEP);
        // The address just added is user 2001's only one, and it is stored as the default, with a
        // warehouse attached by the server.
        JsonObject added = addresses("2001").get(0).getAsJsonObject();
        assertEquals("幸福小区1号楼", added.get("sign_building").getAsString());
        assertEquals("1", added.get("is_default").getAsString());
        assertEquals("城东仓", added.getAsJsonObject("fac").get("name").getAsString());
        assertEquals(2, added.get("sex").getAsInt());
        // the list was told and shows it
        RecyclerView rows = list.findViewById(R.id.recyclerView_goods);
        // The list was told of the new address and shows the building with the appended text.
        TestShop.waitFor(() -> row(rows, "幸福小区1号楼3单元101") != null, STEP);
    }

    /** A field the form checks left empty: nothing is sent. */
    @Test
    public void incompleteAddressIsRefused() throws IOException {
        login("2004");
        AddressEditActivity edit = open(AddressEditActivity.class);
        ((EditText) edit.findViewById(R.id.edit_name)).setText("阿鲜");
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("13800000009");
        // Submitted without a picked location: a toast asks for a complete address, the form stays
        // open, and the server has 0 addresses for user 2004.
        edit.findViewById(R.id.txt_submit).performClick();
        assertEquals("地址信息必须填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(0, addresses("2004").size());
    }

    /** Editing with the default switch on makes the address the default; deleting removes it. */
    @Test
    public void editMakesDefaultAndDeleteRemoves() throws IOException {
        // Seeded over HTTP before the list opens, so the first load already shows both addresses.
        addAddress("2003", "阳光花园1栋", "西城区阳光路6号阳光花园1栋");
        addAddress("2003", "东城科技大厦", "东城区科技路1号东城科技大厦");
        login("2003");
        AddressListActivity list = open(AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_goods);
        TestShop.waitFor(() -> row(rows, "东城科技大厦1室") != null, STEP);
        row(rows, "东城科技大厦1室").findViewById(R.id.txt_edit).performClick();
        AddressEditActivity edit = open(AddressEditActivity.class, started(list, AddressEditActivity.class));
        assertEquals("编辑地址", text(edit, R.id.txt_title));
        ((EditText) edit.findViewById(R.id.edit_append)).setText("8楼");
        // Turning on the default switch before saving makes this address the default, and the
        // server then lists it first.
        edit.findViewById(R.id.sb_address).performClick();
        edit.findViewById(R.id.txt_submit).performClick();
        TestShop.waitFor(() -> row(rows, "东城科技大厦8楼") != null, STEP);
        JsonObject first = addresses("2003").get(0).getAsJsonObject();
        assertEquals("东城科技大厦", first.get("sign_building").getAsString());
        assertEquals("1", first.get("is_default").getAsString());

        // The other address is opened for editing; deleting it asks for confirmation, and
        // afterwards 1 address is left.
        row(rows, "阳光花园1栋1室").findViewById(R.id.txt_edit).performClick();
        AddressEditActivity other = open(AddressEditActivity.class, started(list, AddressEditActivity.class));
        other.findViewById(R.id.tv_address_edit_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(other::isFinishing, STEP);
        assertEquals(1, addresses("2003").size());
    }

    /** The address search: suggestions as the user types; a tapped one is handed back on the bus. */
    @Test
    public void addressSearchSuggestsBuildings() {
        login("1001");
        AddressSearchActivity search = open(AddressSearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("阳光花园");
        RecyclerView rows = search.findViewById(R.id.recyclerView_goods);
        TestShop.waitFor(() -> row(rows, "阳光花园2栋") != null, STEP);
        EventBus.getDefault().register(this);
        row(rows, "阳光花园2栋").performClick();
        assertTrue(search.isFinishing());
        // The first event posted is the tapped suggestion as an AddressSearchData.
        assertEquals("阳光花园2栋", ((AddressSearchData) posted.get(0)).getTitle());
    }

    /** The building picker's search: a suggestion moves the map there and heads the nearby list. */
    @Test
    public void buildingPickerSearchMovesMap() {
        // Cleared because a system property set by an earlier test would still hold in this JVM.
        System.clearProperty("shop.location");
        BuildingSelectedActivity picker = open(BuildingSelectedActivity.class);
        ((EditText) picker.findViewById(R.id.et_input_key)).setText("西城商务");
        RecyclerView suggestions = picker.findViewById(R.id.rv_auto_completion);
        TestShop.waitFor(() -> row(suggestions, "西城商务中心") != null, STEP);
        row(suggestions, "西城商务中心").performClick();
        RecyclerView near = picker.findViewById(R.id.rv_building_near);
        // The picked suggestion becomes the first nearby building, and the map is shown.
        TestShop.waitFor(() -> near.getChildCount() > 1 && holds(near.getChildAt(0), "西城商务中心"), STEP);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.mv_distribution_map).getVisibility());
        EventBus.getDefault().register(this);
        near.getChildAt(0).performClick();
        // The tapped building is posted with its full address.
        assertEquals("西城区商务大道9号西城商务中心", ((AddressSearchData) posted.get(0)).getAddress());
    }

    // ---- the ad page and the server's pages ----

    /** The start's ad tap (the ads kept from the last start): the tabs open and the ad's page above them. */
    @Test
    public void welcomeAdOpensAdvertPage() throws IOException {
        login("1001");
        // The first start downloads the ads and stores them under AD_FOLDER_PATH_NEW; only a later
        // start shows the stored ads.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestShop.waitFor(() -> AppUtils.loadString(app, "AD_FOLDER_PATH_NEW").contains("ad_link"), STEP);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewGroup ads = welcome.findViewById(R.id.ll_welcome_ad);
        // Waits until the ad area is shown and holds an image with a click listener.
        TestShop.waitFor(() -> ads.getVisibility() == View.VISIBLE && clickable(ads) != null, STEP);
        clickable(ads).performClick();
        // started last first: the tabs, then the ad's page above them
        AdvertActivity advert = open(AdvertActivity.class, started(welcome, AdvertActivity.class));
        started(welcome, TabHostActivity.class);
        // The advert's web view loads the ad's link with the user id appended, and the page
        // fetched from that URL must carry the ad text.
        String url = shadowOf((WebView) advert.findViewById(R.id.wv_advert)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/page/fruit&uid=1001"));
        assertTrue(fetch(url, null).contains("满99元送进口香蕉一把"));
        // Posting the tab-change tag on the bus closes the advert screen.
        EventBus.getDefault().post(ShopHelper.tabChangeThirdTag);
        assertTrue(advert.isFinishing());
    }

    /**
     * Depth-first search for the first ImageView that has a click listener.
     */
    private static View clickable(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void serverPagesAreBuiltFromData() throws IOException {
        // Each page is fetched with a GET and checked for text the server fills in from its data.
        assertTrue(fetch(ShopHelper.aboutUrl, null).contains("<h1>关于我们</h1>"));
        assertTrue(fetch(ShopHelper.ShareUrls.invoiceUrl, null).contains("电子发票"));
        // The service page repeats the user's name and the given mobile number.
        String service = fetch(ShopHelper.ShareUrls.webPageApi + "?source=3&uid=1001&mobile=13800000001", null);
        assertTrue(service.contains("小鲜，13800000001"));
        assertTrue(fetch(ShopHelper.ShareUrls.retUrl + "?uid=1101", null).contains("很新鲜，下次还买。"));
        String shared = fetch(ShopHelper.ShareUrls.findInfosShareUrl + "3&uid=1001", null);
        assertTrue(shared.contains("<h1>三分钟早餐</h1>"));
        // The shared article page is expected to leave out the nativeComment part.
        assertFalse(shared.contains("nativeComment"));
    }

    // ---- messages ----

    @Test
    public void pushMessagesLoadMoreAndOpenTheirScreens() {
        login("1001");
        PushMessageActivity messages = open(PushMessageActivity.class);
        RecyclerView rows = messages.findViewById(R.id.xrc_push_message);
        TestShop.waitFor(() -> row(rows, "双十二") != null, STEP);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads the next page, giving 13 items in all.
        TestShop.waitFor(() -> rows.getAdapter().getItemCount() == 13, STEP);
        // Position 12 is the last item, where the oldest message lies.
        rows.scrollToPosition(12);
        TestShop.waitFor(() -> row(rows, "欢迎来到食得鲜") != null, STEP);
        rows.scrollToPosition(6);
        TestShop.waitFor(() -> row(rows, "秋季养生汤谱") != null, STEP);
        row(rows, "秋季养生汤谱").performClick();
        // An article message opens the article screen with the article id "1".
        Intent article = started(messages, ArticleDetailH5Activity.class);
        assertEquals("1", article.getStringExtra(app.getPackageName()));

        rows.scrollToPosition(10);
        TestShop.waitFor(() -> row(rows, "购物车里的商品降价了") != null, STEP);
        EventBus.getDefault().register(this);
        // A cart message posts the third-tab tag, finishes the message list and starts the tab
        // host.
        row(rows, "购物车里的商品降价了").performClick();
        assertTrue(posted.contains(ShopHelper.tabChangeThirdTag));
        assertTrue(messages.isFinishing());
        started(messages, TabHostActivity.class);
    }

    // ---- service ----

    @Test
    public void commonProblemsExpandCallAndOnlineService() {
        login("1001");
        CommonProblemActivity problems = open(CommonProblemActivity.class);
        ViewGroup list = problems.findViewById(R.id.lv_common_problem);
        TestShop.waitFor(() -> row(list, "满多少免配送费？") != null, STEP);
        View question = row(list, "满多少免配送费？");
        TextView answer = question.findViewById(R.id.tv_common_problem_answer);
        // Answers start collapsed; a click on the title expands the answer.
        assertEquals(View.GONE, answer.getVisibility());
        question.findViewById(R.id.ll_common_problem_title).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("城东仓满39元、城西仓满49元免费配送。", answer.getText().toString());

        problems.findViewById(R.id.ll_common_problem_call).performClick();
        // The call asks for confirmation first; after the positive button and an idle, a dial
        // intent with the service number is started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(problems.getMainLooper()).idle();
        Intent dial = shadowOf(problems).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        problems.findViewById(R.id.rl_common_problem_online_service).performClick();
        Intent service = started(problems, WebActivity.class);
        // Online service opens WebActivity with onlineService 3 and the service page URL under the
        // package name.
        assertEquals(3, service.getIntExtra("onlineService", 0));
        assertEquals(ShopHelper.ShareUrls.webPageApi, service.getStringExtra(app.getPackageName()));
    }

    // ---- invitations ----

    @Test
    public void inviteFriendsCountsRuleShareAndInvitees() {
        login("1001");
        InviteFriendsActivity invite = open(InviteFriendsActivity.class);
        // The counts are trimmed because the views may pad them; user 1001 has 3 and 2.
        TestShop.waitFor(() -> text(invite, R.id.tv_invite_two).trim().equals("3"), STEP);
        assertEquals("2", text(invite, R.id.tv_invite_four).trim());
        assertTrue(text(invite, R.id.tv_invite_friends_details).startsWith("邀请好友一起来食得鲜"));

        invite.findViewById(R.id.tv_invite_friends_rule).performClick();
        assertEquals(ShopHelper.ShareUrls.bagUrl, started(invite, WebViewActivity.class).getStringExtra("url"));

        // A package under this name is installed in the shadow package manager before the share
        // click, so the app is present when the ShareDialog is built.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        invite.findViewById(R.id.tv_invite_friends_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        invite.findViewById(R.id.tv_invite_friends_check).performClick();
        InviteFriendsCheck check = open(InviteFriendsCheck.class, started(invite, InviteFriendsCheck.class));
        RecyclerView rows = check.findViewById(R.id.xrv_invite_friends_check);
        // Each invitee row shows its state.
        TestShop.waitFor(() -> row(rows, "老王") != null, STEP);
        assertTrue(holds(row(rows, "阿明"), "邀请成功"));
        assertTrue(holds(row(rows, "小红"), "已注册"));
    }

    // ---- articles ----

    /** The article page: like toggled on the server, share, and the page's calls into the app. */
    @Test
    public void articleLikeAndPageBridge() throws IOException {
        login("1001");
        // Cleared so the wait below ends only when this screen's load has filled the user data
        // again.
        ShopHelper.userAllData = null;
        ArticleDetailH5Activity article = open(ArticleDetailH5Activity.class,
                new Intent(app, ArticleDetailH5Activity.class).putExtra(app.getPackageName(), "2"));
        WebView web = article.findViewById(R.id.wv_article_detail);
        TestShop.waitFor(() -> ShopHelper.userAllData != null, STEP);
        // the page as the app posts for it; it reports the article to the app
        String page = fetch(ShopHelper.ShareUrls.findInfosUrl + "2&uid1001", "code=&oid=1001&form=android");
        // The page embeds its data as findInfoDetails("..."); the 16 skipped characters are the
        // call name and its bracket, and the argument is a JSON string literal, so getAsString
        // removes its quotes before passing it to the screen as the page would.
        String info = page.substring(page.indexOf("findInfoDetails(") + 16, page.indexOf(");</script>"));
        article.findInfoDetails(JsonParser.parseString(info).getAsString());
        ImageView like = article.findViewById(R.id.iv_like);
        // Article 2 starts unliked.
        assertEquals(R.drawable.icon_collect_off, shadowOf(like.getDrawable()).getCreatedFromResId());

        ((View) like.getParent()).performClick();
        // Each click on the like area flips the icon and the server's count, from 0 to 1 and back
        // to 0.
        TestShop.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_collect_on, STEP);
        assertTrue(fetch(ShopHelper.ShareUrls.findInfosShareUrl + "2", null).contains("1 人觉得有用"));
        ((View) like.getParent()).performClick();
        TestShop.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_collect_off, STEP);
        assertTrue(fetch(ShopHelper.ShareUrls.findInfosShareUrl + "2", null).contains("0 人觉得有用"));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        article.findViewById(R.id.img_share).performClick();
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog, STEP);

        EventBus.getDefault().register(this);
        // The page's bridge call posts the cart count and total as a StringPair.
        article.changeCarNumber("3", "25.50");
        StringPair cart = (StringPair) posted.get(0);
        assertEquals("3", cart.getFirst());
        assertEquals("25.50", cart.getSecond());
        article.onFindAuthorClik("1");
        // The author screen starts only after an asynchronous step, so the test waits for it
        // before taking the intent.
        TestShop.waitFor(() -> shadowOf(article).peekNextStartedActivity() != null, STEP);
        assertEquals("1", started(article, FindAuthorActivity.class).getStringExtra(app.getPackageName()));
    }

    /** The author's page: the author, the articles by day, more on scrolling, an article opens. */
    @Test
    public void authorPageListsArticlesAndLoadsMore() {
        login("1001");
        FindAuthorActivity author = open(FindAuthorActivity.class,
                new Intent(app, FindAuthorActivity.class).putExtra(app.getPackageName(), "1"));
        RecyclerView rows = author.findViewById(R.id.xrv_find_author);
        // The first page shows the author and early articles but not the one on the next page.
        TestShop.waitFor(() -> row(rows, "鲜小厨") != null && row(rows, "秋季养生汤谱") != null, STEP);
        assertNotNull(row(rows, "7"));
        assertNull(row(rows, "冬季火锅食材清单"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads more, for 9 items in all; position 8 holds the article whose
        // click opens id "7".
        TestShop.waitFor(() -> rows.getAdapter().getItemCount() == 9, STEP);
        rows.scrollToPosition(8);
        TestShop.waitFor(() -> row(rows, "冬季火锅食材清单") != null, STEP);
        row(rows, "冬季火锅食材清单").performClick();
        assertEquals("7", started(author, ArticleDetailH5Activity.class).getStringExtra(app.getPackageName()));
    }
}
