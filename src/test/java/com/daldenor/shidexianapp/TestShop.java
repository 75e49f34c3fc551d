package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.plus.AppUtils;

import com.daldenor.shidexianapp.utils.ShopHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: one shop server on this machine, which the app is pointed at through the
 * setting "shop.host" before any of its classes load, and a wait for answers that come back from
 * the network onto the main looper.
 */
public final class TestShop {
    private static ShopServer server;

    private TestShop() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = new ShopServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
            System.setProperty("shop.host", server.host());
        }
        return server;
    }

    /** The shop server with its data put back to the seed, so that each test class starts alike. */
    public static synchronized ShopServer freshServer() {
        try {
            server().reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Signs uid in as the app keeps a signed-in user: its id and its info (uid, openid-uid). */
    public static Application logIn(String uid) {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.saveString(app, ShopHelper.userIdKey, uid);
        AppUtils.saveString(app, ShopHelper.userInfoKey, "{\"uid\":\"" + uid + "\",\"openid\":\"openid-" + uid + "\"}");
        return app;
    }

    /** The screen that from started last, which must be of type, shown. */
    public static <T extends Activity> T open(Class<T> type, Activity from) {
        return Robolectric.buildActivity(type, started(type, from)).setup().get();
    }

    /** The intent that from started last, which must be for type. */
    private static Intent started(Class<?> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The screens a test shows, closed after it so that none stays on the event bus and answers a
     * later test; a test class holds one as its rule.
     */
    public static final class Screens extends ExternalResource {
        private final List<ActivityController<?>> opened = new ArrayList<>();

        /** The screen of type for intent (null: a plain one), set up and kept to be closed. */
        public <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller;
        }

        public <T extends Activity> T start(Class<T> type, Intent intent) {
            return controller(type, intent).get();
        }

        /** As TestShop.open, kept to be closed. */
        public <T extends Activity> T open(Class<T> type, Activity from) {
            return start(type, started(type, from));
        }

        @Override
        protected void after() {
            for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper (moving its clock by step each time) until done holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier done, Duration step) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
