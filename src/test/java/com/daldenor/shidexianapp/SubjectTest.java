/*
 * Robolectric tests of the subject pages against the shared shop server: opening a subject from
 * the home tab, claiming its bonus and red packet, switching its tags, signing in, and the subject
 * list. The server is reset only once per class, so each test logs a different user in (1001,
 * 1050, 1051), and a claim made in one test doesn't count as already made in another. The screens
 * rule destroys the screens a test opens after it. The helpers subject and block open a page and
 * scroll its list until a section view exists, running the main looper in STEP increments.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.SubjectDetailActivity;
import com.daldenor.shidexianapp.activity.SubjectListActivity;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeNotice;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSubjects;
import com.daldenor.shidexianapp.view.subject.SubjectBonus;
import com.daldenor.shidexianapp.view.subject.SubjectRed;
import com.daldenor.shidexianapp.view.subject.SubjectSign;
import com.daldenor.shidexianapp.view.subject.SubjectTag;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    /**
     * How far each poll of TestShop.waitFor moves the main looper's clock.
     */
    private static final Duration STEP = Duration.ofMillis(100);
    /**
     * JUnit makes a new rule instance for each test, so the screens it lists are one test's and
     * are destroyed after that test.
     */
    @Rule
    public final TestShop.Screens screens = new TestShop.Screens();

    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    private static void login(String uid) {
        TestShop.logIn(uid);
    }

    /**
     * Takes the intent that from started last and builds it through screens, so that it is
     * destroyed after the test; fails if from started nothing or another screen.
     */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        return screens.open(type, from);
    }

    /** A subject's page, as its callers open it (the subject id under the package name), once loaded. */
    private SubjectDetailActivity subject(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getPackageName(), id);
        // Built by hand rather than clicked to, so a revisit starts a fresh page that loads from
        // the server again.
        SubjectDetailActivity page = screens.start(SubjectDetailActivity.class, intent);
        TextView title = page.findViewById(R.id.tv_subject_name);
        // The title only fills after the subject's data comes back, so this wait is what makes the
        // returned page loaded.
        TestShop.waitFor(() -> name.contentEquals(title.getText()), STEP);
        return page;
    }

    /** The first view of a type on the page's list (scrolled down until it shows). */
    private static <T extends View> T block(SubjectDetailActivity page, Class<T> type) {
        RecyclerView list = page.findViewById(R.id.rv_subject);
        // Each poll runs the looper and looks for the view; otherwise it scrolls 150 px so the
        // RecyclerView binds rows further down, since a section below the visible rows has no view
        // until scrolled to.
        TestShop.waitFor(() -> {
            if (HomeTest.find(list, type, null) != null) return true;
            list.scrollBy(0, 150);
            return false;
        }, STEP);
        // Looked up again because the lambda can't hand its result out.
        return HomeTest.find(list, type, null);
    }

    private static boolean holds(String uid, String bonusId) {
        // Bonus rows carry ids that begin with a kind, the packet's bag id and the uid (as in
        // store-91-1001), so a prefix match tells whether uid holds that packet.
        return TestShop.server().find("bonuses", b -> b.get("uid").getAsString().equals(uid)
                && b.get("bonus_id").getAsString().startsWith(bonusId)) != null;
    }

    /** The home tab's subject card opens the subject; its bonus picture claims the bonus once. */
    @Test
    public void homeSubjectCardOpensSubjectAndClaimsBonus() {
        login("1001");
        ActivityController<TabHostActivity> home = screens.controller(TabHostActivity.class, null);
        ViewPager pager = home.get().findViewById(R.id.viewPager_goods);
        // Both the pager's first page and its notice section must exist before that page's section
        // list is read.
        TestShop.waitFor(() -> pager.getChildCount() > 0 && HomeTest.find(pager.getChildAt(0), ClassifyHomeNotice.class, null) != null, STEP);
        RecyclerView sections = pager.getChildAt(0).findViewById(R.id.rv_classify_home);
        // the subjects are on the home page's second page
        TestShop.waitFor(() -> {
            // Scrolled 300 px before each look, until the subjects section is bound.
            sections.scrollBy(0, 300);
            return HomeTest.find(sections, ClassifyHomeSubjects.class, null) != null;
        }, STEP);
        RecyclerView cards = HomeTest.find(sections, ClassifyHomeSubjects.class, null).findViewById(R.id.root);
        // The first of the two cards is 夏日鲜果, the same page subject("1", ...) opens later in this
        // test.
        TestShop.waitFor(() -> cards.getChildCount() == 2, STEP);
        cards.getChildAt(0).performClick();
        SubjectDetailActivity page = started(home.get(), SubjectDetailActivity.class);
        TextView title = page.findViewById(R.id.tv_subject_name);
        TestShop.waitFor(() -> "夏日鲜果".contentEquals(title.getText()), STEP);

        ImageView picture = block(page, SubjectBonus.class).findViewById(R.id.iv_subject_photo);
        TestShop.waitFor(picture::hasOnClickListeners, STEP); // not claimed yet
        picture.performClick();
        // The picture's click listener is removed once the claim is answered, so its absence marks
        // the claim done before the server is checked.
        TestShop.waitFor(() -> !picture.hasOnClickListeners(), STEP);
        assertTrue(holds("1001", "store-91-1001"));
        // on the next visit the picture shows the bonus as claimed, and so does its red packet
        SubjectDetailActivity again = subject("1", "夏日鲜果");
        ImageView claimed = block(again, SubjectBonus.class).findViewById(R.id.iv_subject_photo);
        assertEquals("去使用", ((TextView) block(again, SubjectRed.class).findViewById(R.id.txt_06)).getText().toString());
        long answered = System.currentTimeMillis() + 1000; // the bonus check answers from this machine
        TestShop.waitFor(() -> System.currentTimeMillis() > answered, STEP);
        // Asserted only after the wait: checked at once, an unanswered bonus check would also
        // leave no listener, and the assertion would pass without testing anything.
        assertFalse(claimed.hasOnClickListeners());
    }

    /** The red packet card claims its packet; a tag reloads the page with the tag's subject, whose packet counts down. */
    @Test
    public void redPacketClaimAndTagWithCountdown() {
        login("1050");
        SubjectDetailActivity page = subject("1", "夏日鲜果");
        SubjectRed red = block(page, SubjectRed.class);
        TextView action = red.findViewById(R.id.txt_06);
        assertEquals("立即领取", action.getText().toString());
        // The remaining count is read from the server rather than written in, so the text check
        // holds whatever earlier claims left.
        int left = TestShop.server().find("store_bonuses", b -> b.get("bag_id").getAsInt() == 91).get("remainder_number").getAsInt();
        assertEquals("还剩" + left + "张", ((TextView) red.findViewById(R.id.txt_07)).getText().toString());
        // Cleared so the toast checked below can only be this claim's.
        ShadowToast.reset();
        action.performClick();
        TestShop.waitFor(() -> "去使用".contentEquals(action.getText()), STEP);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(holds("1050", "store-91-1050"));
        assertEquals(left - 1, TestShop.server().find("store_bonuses", b -> b.get("bag_id").getAsInt() == 91).get("remainder_number").getAsInt());

        // the tags: the selected one's subject follows the strip; the other one reloads the page
        TabLayout tabs = page.findViewById(R.id.tl_subject);
        // The page's top tab bar holds the subject's tags; the in-list SubjectTag strip drives it,
        // so selecting strip tab 1 moves the top bar and reloads the page with that tag's subject.
        assertEquals(2, tabs.getTabCount());
        assertEquals("国产水果", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        TabLayout strip = block(page, SubjectTag.class).findViewById(R.id.tl_subject_tab);
        strip.getTabAt(1).select();
        TestShop.waitFor(() -> tabs.getSelectedTabPosition() == 1, STEP);
        RecyclerView list = page.findViewById(R.id.rv_subject);
        // Scrolls and looks again each poll until the new subject's red packet section shows its
        // not-yet-started label.
        TestShop.waitFor(() -> {
            list.scrollBy(0, 150);
            SubjectRed later = HomeTest.find(list, SubjectRed.class, null);
            return later != null && "距开抢仅剩".contentEquals(((TextView) later.findViewById(R.id.txt_09)).getText());
        }, STEP);
        SubjectRed later = HomeTest.find(list, SubjectRed.class, null);
        assertEquals(View.VISIBLE, later.findViewById(R.id.rl_time).getVisibility());
        // 25 h 1 min 1 s from the server's start: the clock ticks down from 1 day
        TextView days = later.findViewById(R.id.days_tv);
        // Empty until the countdown's first tick has run.
        TestShop.waitFor(() -> days.getText().length() > 0, STEP);
        assertEquals("1天 ", days.getText().toString());

        // a claimed packet's button leaves the page
        SubjectDetailActivity again = subject("1", "夏日鲜果");
        // Subject 1's packet is now held by 1050, so this button reads 去使用, and clicking it
        // finishes the page.
        block(again, SubjectRed.class).findViewById(R.id.txt_06).performClick();
        assertTrue(again.isFinishing());
    }

    /** Sign-in: a sign grants the day's red packet; the same day the button stays off. */
    @Test
    public void signInOncePerDay() {
        login("1051");
        SubjectDetailActivity page = subject("1", "夏日鲜果");
        SubjectSign sign = block(page, SubjectSign.class);
        TextView button = sign.findViewById(R.id.tv_remark_sign);
        assertEquals("签到领红包", button.getText().toString());
        assertTrue(button.isClickable());
        ShadowToast.reset();
        button.performClick();
        // The button is made unclickable by the click itself, before the looper has run the
        // server's answer.
        assertFalse(button.isClickable());
        // The toast only comes once the sign's answer has run on the main looper.
        TestShop.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), STEP);
        assertTrue(holds("1051", "sign-91-1051"));

        // A fresh page for the same user on the same day takes its state from the server: the
        // button stays off and the first day's icon shows as signed.
        SubjectSign signed = block(subject("1", "夏日鲜果"), SubjectSign.class);
        assertFalse(signed.findViewById(R.id.tv_remark_sign).isClickable());
        ImageView firstDay = (ImageView) ((ViewGroup) signed.findViewById(R.id.ll_img_sign)).getChildAt(0);
        // Drawables can't be compared directly, so the resource the icon was created from is
        // checked.
        assertEquals(R.drawable.icon_monkey_sign_on, shadowOf(firstDay.getDrawable()).getCreatedFromResId());
    }

    /** The subject list its caller passes (the home section's subjects and title); a row opens its subject. */
    @Test
    public void subjectListOpensSubject() {
        // The list screen is handed its subjects in the intent rather than loading them, so the
        // test builds them as its caller would.
        List<ClassifyHomeSubjectData.SubjectData> subjects = new Gson().fromJson(
                "[{\"id\":\"1\",\"name\":\"夏日鲜果\",\"desc\":\"当季水果低至五折\"},{\"id\":\"2\",\"name\":\"粮油节\",\"desc\":\"满99减20\"}]",
                new TypeToken<ArrayList<ClassifyHomeSubjectData.SubjectData>>() {
                }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectListActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getPackageName(), (ArrayList) subjects)
                .putExtra("INTENT_TITLE", "精选专题");
        SubjectListActivity list = screens.start(SubjectListActivity.class, intent);
        assertEquals("精选专题", ((TextView) list.findViewById(R.id.title)).getText().toString());
        ListView rows = list.findViewById(R.id.lv_activity_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Built straight from the adapter with no recycled view, so the check doesn't depend on
        // the ListView having laid out its rows.
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("粮油节", ((TextView) second.findViewById(R.id.tv_guess_goods_name)).getText().toString());
        // Runs the list's item listener as a tap on the second row would, with position 1 and id
        // 1.
        rows.performItemClick(second, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the row's subject id under the package name, the same key
        // subject() uses.
        assertEquals("2", next.getStringExtra(list.getPackageName()));
    }
}
