/*
 * Robolectric tests of the app's start against the shared test shop server. The welcome screen
 * hands over to the tab host and finishes, the startup data marks GlobalState ready, a tag posted
 * on the EventBus switches tabs, and a stored user gets the server's default delivery address.
 * freshServer runs once before the class, so both tests see the seeded data.
 */
package com.daldenor.shidexianapp;

import android.content.Intent;

import android.plus.AppUtils;

import com.daldenor.shidexianapp.presentation.global.GlobalState;
import com.daldenor.shidexianapp.presentation.ui.activity.WelcomeActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    /** The launcher checks the version, loads the startup data and opens the tabs; a tag selects a tab. */
    @Test
    public void welcomeOpensTabHostWhereTagsSelectTabs() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The looper is run in 1 s clock steps until a started intent is queued; peek leaves it in
        // place for getNextStartedActivity to take.
        TestShop.waitFor(() -> shadowOf(welcome.get()).peekNextStartedActivity() != null, Duration.ofSeconds(1));
        Intent started = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(TabHostActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());

        assertFalse(AppUtils.debugMode);
        // GlobalState.isReady is polled rather than asserted, since the startup data may still be
        // arriving after the tab host has been started.
        TestShop.waitFor(() -> GlobalState.isReady, Duration.ofMillis(100));

        // The tab host is built from the very intent the welcome screen started, so any extras it
        // carried reach it.
        ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class, started).setup();
        TabHostActivity tabs = controller.get();
        assertTrue(tabs.findViewById(R.id.rl_tab_01).isSelected());
        EventBus.getDefault().post(ShopHelper.tabChangeThirdTag);
        assertTrue(tabs.findViewById(R.id.rl_tab_03).isSelected());
        assertFalse(tabs.findViewById(R.id.rl_tab_01).isSelected());
        // destroyed, so it leaves the event bus for the tests after it
        controller.pause().stop().destroy();
    }

    /** A stored user starts with the server's default address as the delivery address. */
    @Test
    public void loggedInStartTakesDefaultAddress() {
        TestShop.logIn("1001");
        // Cleared first so the wait below can only pass once this start has set the address again.
        ShopHelper.deliveryAddressId = "";
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // ShopHelper's static fields outlive the activity, so they are read after the screen is
        // set up; for user 1001 the server's default address has id 1.
        TestShop.waitFor(() -> "1".equals(ShopHelper.deliveryAddressId), Duration.ofMillis(100));
        assertEquals("幸福小区3号楼", ShopHelper.deliveryAddress);
        assertEquals("1", ShopHelper.getWid());
        assertEquals(39, ShopHelper.deliveryPrice);
    }
}
