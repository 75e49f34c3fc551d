/*
 * Drives the search screens under Robolectric against the shared shop server: history and hot
 * words, typed suggestions, results with brand, origin and category filters, synonyms and
 * recommendations for keywords that find nothing, clearing the history, the all-brands and
 * all-categories pickers, and a category's goods page. Helpers read list texts by building every
 * adapter row, and reach private views of the filter popup and the results fragment through
 * ReflectionHelpers. Intents for the pickers pass through a Parcel before the picker is built.
 * Filter taps are spaced by waits on the list's loading dialog, so each request is answered before
 * the next tap.
 */
package com.daldenor.shidexianapp;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.OpenSearchGoodsActivity;
import com.daldenor.shidexianapp.activity.search.SearchActivity;
import com.daldenor.shidexianapp.activity.search.SearchBrandActivity;
import com.daldenor.shidexianapp.activity.search.SearchClassifyAllActivity;
import com.daldenor.shidexianapp.fragment.OpenSearchGoodsListFragment;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.view.OpenSearchView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static final Duration STEP = Duration.ofMillis(50);

    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    /**
     * Logs uid in and returns the application used to build intents.
     */
    private static Application login(String uid) {
        Application app = RuntimeEnvironment.getApplication();
        TestShop.logIn(uid);
        return app;
    }

    /** Opens the search screen as the home tab's search line does, with its hint. */
    private static SearchActivity openSearch(Application app) {
        // The hint rides as an extra keyed by the package name;
        // clearingTheHistoryEmptiesItForTheUser leaves the box empty so this hint is what gets
        // searched.
        Intent intent = new Intent(app, SearchActivity.class).putExtra(app.getPackageName(), "香蕉");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** The texts of an adapter's rows as the screen shows them (the first TextView of each row). */
    private static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // getView with no convertView inflates a new row per position, so rows out of sight are
        // read too; a null adapter yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(firstText(adapter.getView(i, null, (ViewGroup) list)));
        }
        return rows;
    }

    /**
     * Depth-first search that returns the first TextView's text in child order, or null when the
     * view holds none; rows then adds that null as a row.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        // Passes a null view and the position as both position and id, so listeners that use the
        // position see an ordinary tap.
        grid.performItemClick(null, position, position);
    }

    /**
     * Returns the first OpenSearchGoodsListFragment the activity holds, or null before one is
     * attached, which the waits use as not yet ready.
     */
    private static OpenSearchGoodsListFragment results(android.support.v4.app.FragmentActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OpenSearchGoodsListFragment) return (OpenSearchGoodsListFragment) f;
        }
        return null;
    }

    /** Waits until the list's request has been answered (its loading dialog is closed). */
    private static void settle(OpenSearchGoodsListFragment list) {
        // The private loadingDialog field is read once, and the wait then checks whether that
        // dialog is still showing.
        android.app.Dialog loading = ReflectionHelpers.getField(list, "loadingDialog");
        TestShop.waitFor(() -> !loading.isShowing(), STEP);
    }

    /** The intent as the started screen gets it on a device: its extras copied through a parcel. */
    private static Intent parceled(Intent intent) {
        // Writing the intent to a Parcel and reading it back gives a separate Intent built from
        // the parceled form; the data position must go back to 0 before the read, and the parcel
        // is recycled after it.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static View popup(OpenSearchView filters) {
        // The filter popup's private screenView holds the brand, origin and category grids and the
        // selection labels, so they are looked up there rather than in the activity.
        return ReflectionHelpers.getField(filters, "screenView");
    }

    /** The names of the result rows the list shows. */
    private static List<String> shown(OpenSearchGoodsListFragment list) {
        List<String> names = new ArrayList<>();
        // Reads only the recycler's laid-out children, so rows past the visible ones are left out;
        // children with no txt_name view are skipped.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            TextView name = list.recyclerView.getChildAt(i).findViewById(R.id.txt_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void searchFromTheSearchScreenWithSuggestionsFiltersAndHistory() {
        // User 1001 starts with 大米 then 草莓; the last assertion shows the list is newest first.
        Application app = login("1001");
        SearchActivity search = openSearch(app);
        ListView history = search.findViewById(R.id.lv_search);
        GridView hot = search.findViewById(R.id.gv_search_hot);
        TestShop.waitFor(() -> history.getAdapter() != null && hot.getAdapter() != null, STEP);
        assertEquals(List.of("大米", "草莓"), rows(history));
        assertEquals(6, hot.getAdapter().getCount());

        // typing shows the suggestions, the goods names with their categories
        EditText input = search.findViewById(R.id.edit_search);
        input.setText("香");
        // The pull-down view may not exist right after typing, hence the null check before its
        // count is read.
        TestShop.waitFor(() -> search.findViewById(R.id.lv_open_search_goods_pull_down) != null
                && ((ListView) search.findViewById(R.id.lv_open_search_goods_pull_down)).getAdapter().getCount() == 4, STEP);
        ListView pullDown = search.findViewById(R.id.lv_open_search_goods_pull_down);
        assertEquals(View.VISIBLE, pullDown.getVisibility());

        // The search tap hides the pull-down and shows the filter bar; the wait also needs brands
        // in the grid before the filters are read.
        search.findViewById(R.id.rl_search_ok).performClick();
        OpenSearchView filters = search.findViewById(R.id.osv_open_search_select);
        GridView brands = popup(filters).findViewById(R.id.gv_open_search_screen_brand);
        GridView origins = popup(filters).findViewById(R.id.gv_open_search_screen_origin);
        TestShop.waitFor(() -> filters.getVisibility() == View.VISIBLE && brands.getAdapter().getCount() > 0, STEP);
        assertEquals(View.GONE, pullDown.getVisibility());
        // the filters offer what the keyword found: three brands, three origins
        assertEquals(List.of("鲜果园", "五常农场", "金粮"), rows(brands));
        assertEquals(List.of("海南", "黑龙江", "山东"), rows(origins));
        View noData = results(search).getView().findViewById(R.id.ll_good_no_data);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(List.of("海南香蕉 1kg", "五常大米 5kg", "压榨花生油 5L"), shown(results(search)));

        // a brand and an origin that no goods share: nothing is left
        OpenSearchGoodsListFragment list = results(search);
        // Opens the filter popup; brand position 1 is 五常农场 and origin position 0 is 海南, as the
        // labels asserted below show.
        search.findViewById(R.id.ll_open_search_select_screen).performClick();
        tapItem(brands, 1);
        // Each tap starts a request, so the next tap waits for the loading dialog to close first.
        settle(list);
        tapItem(origins, 0);
        // With no settle here, the wait is on the no-data view itself.
        TestShop.waitFor(() -> noData.getVisibility() == View.VISIBLE, STEP);
        assertEquals("五常农场", ((TextView) popup(filters).findViewById(R.id.gv_open_search_screen_select_brand)).getText().toString());
        assertEquals("海南", ((TextView) popup(filters).findViewById(R.id.gv_open_search_screen_select_origin)).getText().toString());
        // the other origin of that brand finds its goods again, sorted by price
        tapItem(origins, 0);
        settle(list);
        tapItem(origins, 1);
        settle(list);
        popup(filters).findViewById(R.id.tv_open_search_screen_ok).performClick();
        // The price sort tap reloads the list, hence the settle; the expected order then puts 东北小米
        // 2kg before 五常大米 5kg.
        search.findViewById(R.id.ll_open_search_select_price).performClick();
        settle(list);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(List.of("东北小米 2kg", "五常大米 5kg"), shown(list));
        // a result row opens its goods page
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View row = list.recyclerView.getChildAt(i);
            if (row.findViewById(R.id.txt_name) != null && "五常大米 5kg".contentEquals(((TextView) row.findViewById(R.id.txt_name)).getText())) row.performClick();
        }
        Intent goodsPage = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goodsPage.getComponent().getClassName());
        assertEquals("204", goodsPage.getStringExtra("goods_id"));

        // the keyword is the user's newest search
        SearchActivity again = openSearch(app);
        ListView newHistory = again.findViewById(R.id.lv_search);
        TestShop.waitFor(() -> newHistory.getAdapter() != null, STEP);
        assertEquals(List.of("香", "大米", "草莓"), rows(newHistory));
    }

    @Test
    public void aKeywordThatFindsNothingOffersItsSynonymsThenRecommendations() {
        Application app = login("1002");
        SearchActivity search = openSearch(app);
        EditText input = search.findViewById(R.id.edit_search);
        input.setText("芭蕉");
        shadowOf(Looper.getMainLooper()).idle(); // the typing's turn ends before the tap
        search.findViewById(R.id.rl_search_ok).performClick();
        // synonymHeader is a private field of the results fragment, read by reflection; the wait
        // treats non-null as the synonyms being shown.
        TestShop.waitFor(() -> results(search) != null
                && ReflectionHelpers.getField(results(search), "synonymHeader") != null, STEP);
        OpenSearchGoodsListFragment list = results(search);
        ViewGroup chips = ((View) ReflectionHelpers.getField(list, "synonymHeader")).findViewById(R.id.rl_search_synonym);
        assertEquals(1, chips.getChildCount());
        assertEquals("香蕉", ((TextView) chips.getChildAt(0)).getText().toString());

        // the synonym searches again: its goods and their filters
        chips.getChildAt(0).performClick();
        OpenSearchView filters = search.findViewById(R.id.osv_open_search_select);
        GridView brands = popup(filters).findViewById(R.id.gv_open_search_screen_brand);
        TestShop.waitFor(() -> filters.getVisibility() == View.VISIBLE && rows(brands).equals(List.of("鲜果园")), STEP);
        assertEquals(List.of("海南香蕉 1kg"), shown(list));

        // a keyword without synonyms: the recommendations take the list's place
        input.setText("火龙果");
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.rl_search_ok).performClick();
        View guess = list.getView().findViewById(R.id.xrv_guess_goods);
        TestShop.waitFor(() -> guess.getVisibility() == View.VISIBLE && guess.getTag() != null, STEP);
        // The result list and the filter bar are both hidden while the guess list shows.
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals(View.GONE, filters.getVisibility());
    }

    @Test
    public void clearingTheHistoryEmptiesItForTheUser() {
        Application app = login("1003");
        SearchActivity search = openSearch(app);
        // The box is left empty, so the tap searches the hint 香蕉, which the next screen finds in
        // 1003's history.
        search.findViewById(R.id.rl_search_ok).performClick(); // the hint is searched
        OpenSearchView filters = search.findViewById(R.id.osv_open_search_select);
        TestShop.waitFor(() -> filters.getVisibility() == View.VISIBLE, STEP);

        SearchActivity again = openSearch(app);
        ListView newHistory = again.findViewById(R.id.lv_search);
        TestShop.waitFor(() -> newHistory.getAdapter() != null, STEP);
        assertEquals(List.of("香蕉"), rows(newHistory));
        again.findViewById(R.id.tv_search_clear).performClick();
        // The clear button asks first; tapping the positive button empties the open screen's list.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> newHistory.getAdapter().getCount() == 0, STEP);

        // A third screen shows the empty history holds beyond the screen that cleared it.
        SearchActivity third = openSearch(app);
        ListView thirdHistory = third.findViewById(R.id.lv_search);
        TestShop.waitFor(() -> thirdHistory.getAdapter() != null, STEP);
        assertTrue(rows(thirdHistory).isEmpty());
    }

    @Test
    public void thePickersOfAllBrandsAndAllCategoriesNarrowTheResults() {
        Application app = login("1004");
        SearchActivity search = openSearch(app);
        ((EditText) search.findViewById(R.id.edit_search)).setText("香");
        // Idling runs the work queued by setText before the tap reads the box.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.rl_search_ok).performClick();
        OpenSearchView filters = search.findViewById(R.id.osv_open_search_select);
        GridView origins = popup(filters).findViewById(R.id.gv_open_search_screen_origin);
        TestShop.waitFor(() -> filters.getVisibility() == View.VISIBLE && origins.getAdapter().getCount() > 0, STEP);
        OpenSearchGoodsListFragment list = results(search);
        View noData = list.getView().findViewById(R.id.ll_good_no_data);
        tapItem(origins, 0); // 海南
        settle(list);

        // all brands: 金粮 has no goods from 海南
        popup(filters).findViewById(R.id.ll_open_search_brand_all).performClick();
        // The popup's all-brands view starts a picker; it is built from that intent after a trip
        // through a Parcel.
        Intent pick = parceled(shadowOf(search).getNextStartedActivity());
        SearchBrandActivity brands = Robolectric.buildActivity(SearchBrandActivity.class, pick).setup().get();
        ListView brandList = brands.findViewById(R.id.lv_activity_list);
        assertEquals(List.of("鲜果园", "五常农场", "金粮"), rows(brandList));
        // Row 2 is 金粮; tb_right_text confirms and finishes the picker, and the search list then
        // shows no data because 金粮 has no goods from 海南.
        tapItem(brandList, 2);
        brands.findViewById(android.plus.R.id.tb_right_text).performClick();
        assertTrue(brands.isFinishing());
        TestShop.waitFor(() -> noData.getVisibility() == View.VISIBLE, STEP);

        // all categories: one category in place of the other filters
        popup(filters).findViewById(R.id.ll_open_search_all_classify).performClick();
        // The all-categories view starts the category picker the same way, from a parceled copy of
        // its intent.
        pick = parceled(shadowOf(search).getNextStartedActivity());
        SearchClassifyAllActivity categories = Robolectric.buildActivity(SearchClassifyAllActivity.class, pick).setup().get();
        ExpandableListView groups = categories.findViewById(R.id.elv_activity_list);
        groups.expandGroup(0); // 新鲜水果, under the header "全部分类"
        // Flat position 2 counts the header at 0 and the expanded group at 1, so it lands on the
        // group's first child.
        groups.performItemClick(new View(categories), 2, 0); // its 国产水果
        assertTrue(categories.isFinishing());
        settle(list);
        // The chosen category takes the place of the brand and origin, so 海南香蕉 1kg shows again.
        assertEquals("国产水果", ((TextView) popup(filters).findViewById(R.id.gv_open_search_screen_select_all_classify)).getText().toString());
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(List.of("海南香蕉 1kg"), shown(list));
    }

    @Test
    public void aCategoryOpensItsGoodsWithTheirFilters() {
        Application app = login("1001");
        // as the classify tab's grid starts it, with the category id
        Intent intent = new Intent(app, OpenSearchGoodsActivity.class).putExtra(app.getPackageName(), "2");
        OpenSearchGoodsActivity goods = Robolectric.buildActivity(OpenSearchGoodsActivity.class, intent).setup().get();
        OpenSearchView filters = goods.findViewById(R.id.osv_open_search_select);
        GridView brands = popup(filters).findViewById(R.id.gv_open_search_screen_brand);
        GridView classify = popup(filters).findViewById(R.id.gv_open_search_screen_classify);
        // Brands in the grid mark the filters as loaded; the brands and categories offered are
        // only those of category 2's goods.
        TestShop.waitFor(() -> filters.getVisibility() == View.VISIBLE && brands.getAdapter().getCount() > 0, STEP);
        assertEquals(List.of("五常农场", "金粮"), rows(brands));
        assertEquals(List.of("大米杂粮", "食用油"), rows(classify));
        assertEquals(List.of("五常大米 5kg", "压榨花生油 5L", "东北小米 2kg"), shown(results(goods)));
    }
}
