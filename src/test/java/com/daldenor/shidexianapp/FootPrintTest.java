/*
 * One Robolectric test of the footprint screen, reached from the my tab as user 1050 on a fresh
 * seed. It checks that day headers appear above the first goods of each day, then clears all
 * footprints and checks the screen, the server and the adapter. Both activities come from the
 * TestShop.Screens rule, and the page's fragment is read through its decoration and goodsAdapter
 * fields.
 */
package com.daldenor.shidexianapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.daldenor.shidexianapp.activity.FootPrintActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FootPrintTest {
    private static final Duration STEP = Duration.ofMillis(100);
    /**
     * Both activities are built through this rule rather than with Robolectric directly.
     */
    @Rule
    public final TestShop.Screens screens = new TestShop.Screens();

    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    /** The my tab's footprint entry: the goods looked at under their days, newest first; clear all empties them. */
    @Test
    public void footprintsByDayThenClearAll() {
        TestShop.logIn("1050");
        ActivityController<TabHostActivity> home = screens.controller(TabHostActivity.class, null);
        home.get().findViewById(R.id.rl_tab_04).performClick();
        // Drains the main looper so that the my tab is shown before its footprint entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.get().findViewById(R.id.ll_foot_print).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FootPrintActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FootPrintActivity> controller = screens.controller(FootPrintActivity.class, intent);
        FootPrintActivity page = controller.get();
        // The footprint list lives in the fragment placed in fl_un_buy.
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.fl_un_buy);
        FootPrintActivity.FootPrintFragment steps = (FootPrintActivity.FootPrintFragment) shown;

        // goods 205 on 2024-06-03, then 201 and 202 on 2024-06-01: a header above each day's first goods
        TestShop.waitFor(() -> steps.decoration != null, STEP);
        assertNotNull(steps.decoration.getDecoration(0));
        assertNotNull(steps.decoration.getDecoration(1));
        // Three goods: the first is on the newest day and the next two share an earlier day, so
        // headers sit at positions 0 and 1 and none at 2.
        assertNull(steps.decoration.getDecoration(2));
        assertEquals(3, steps.goodsAdapter.getItemCount());

        page.findViewById(R.id.tb_right_text).performClick();
        // Clear all asks for confirmation; the positive button deletes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The decoration goes back to null once the clear has been applied.
        TestShop.waitFor(() -> steps.decoration == null, STEP);
        // The emptied list gives way to the recommendations.
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView_goods).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.glv_guess).getVisibility());
        // No footprint of this user is left on the server.
        assertTrue(TestShop.server().find("footprints", f -> f.get("uid").getAsString().equals("1050")) == null);
        assertEquals(0, steps.goodsAdapter.getItemCount());
    }
}
