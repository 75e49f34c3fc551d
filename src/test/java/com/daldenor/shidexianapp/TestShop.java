package com.daldenor.shidexianapp;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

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
