/*
 * One Robolectric test of the classify tab: it opens the tab by posting ShopHelper.tabQuickTag on
 * the EventBus, then checks the list of top categories, the grid of headers and sub-categories
 * with their adverts, and the search box. Scrolling the grid moves the first list's selection,
 * which the test reads from ClassifyAdapter2.selectedCatId. It uses the server's data without
 * reseeding, because nothing is changed.
 */
package com.daldenor.shidexianapp;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.WebViewActivity;
import com.daldenor.shidexianapp.activity.search.SearchActivity;
import com.daldenor.shidexianapp.adapter.ClassifyAdapter2;
import com.daldenor.shidexianapp.utils.ShopHelper;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {
    private static final Duration STEP = Duration.ofMillis(100);

    @BeforeClass
    public static void startServer() {
        // Only makes sure the server is running; unlike the other classes, no fresh seed is asked
        // for.
        TestShop.server();
    }

    /** The classify tab lists the top categories beside the grid of all, with the category adverts; the two keep in step. */
    @Test
    public void classifyTabShowsCategoriesKeptInStep() {
        TestShop.logIn("1001");
        ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class, new Intent()).setup();
        TabHostActivity tabs = controller.get();
        // Posting this tag switches the host to the classify tab.
        EventBus.getDefault().post(ShopHelper.tabQuickTag);
        // The grid may not exist until the tab has loaded, so it is checked for null before its
        // children are counted.
        TestShop.waitFor(() -> tabs.findViewById(R.id.rv_second_classify) != null
                && ((RecyclerView) tabs.findViewById(R.id.rv_second_classify)).getChildCount() > 0, STEP);

        RecyclerView first = tabs.findViewById(R.id.rv_first_classify);
        RecyclerView grid = tabs.findViewById(R.id.rv_second_classify);
        assertEquals(4, first.getAdapter().getItemCount());
        // 4 headers and their 8 sub-categories
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("新鲜水果", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_second_classify_all_name)).getText());
        // Each header row carries its category's advert.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.wmbhiv).getVisibility());
        // the fruit advert's web link opens as a web page
        grid.getChildAt(0).findViewById(R.id.wmbhiv).performClick();
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ShopHelper.apiHost + "/page/fruit", page.getStringExtra("url"));
        assertEquals("国产水果", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_second_classify_photo_name)).getText());
        ClassifyAdapter2 firstAdapter = (ClassifyAdapter2) first.getAdapter();
        // The first category is selected on opening.
        assertEquals("1", firstAdapter.selectedCatId);

        // scrolling the grid to the meat header selects meat in the first list
        ((GridLayoutManager) grid.getLayoutManager()).scrollToPositionWithOffset(6, 0);
        // Scrolling alone moves the first list's selection to category 3.
        TestShop.waitFor(() -> "3".equals(firstAdapter.selectedCatId), STEP);
        // The classify tab stays selected throughout.
        assertEquals(true, tabs.findViewById(R.id.rl_tab_02).isSelected());
        // the search box searches nothing it was not given
        tabs.findViewById(R.id.rl_classify_search).performClick();
        // Opens the search screen that the click started, then submits with an empty box, which
        // only raises a toast.
        TestShop.open(SearchActivity.class, tabs).findViewById(R.id.rl_search_ok).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
