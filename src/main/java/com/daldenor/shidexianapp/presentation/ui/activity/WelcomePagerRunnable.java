/*
 * Packs a position, a List and a SuperViewPager with a WelcomeActivity$3 owner, so that running it
 * calls scrollAdPage with those three values.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.plus.SuperViewPager;

import java.util.List;

final class WelcomePagerRunnable implements Runnable {
    private final WelcomeActivity$3 owner;
    private final int position;
    private final List list;
    private final SuperViewPager pager;

    private WelcomePagerRunnable(WelcomeActivity$3 owner, int position, List list, SuperViewPager pager) {
        this.owner = owner;
        this.position = position;
        this.list = list;
        // All three values are fixed at creation, and the position does not advance between runs,
        // so each run passes the same number.
        this.pager = pager;
    }

    public static Runnable create(WelcomeActivity$3 owner, int position, List list, SuperViewPager pager) {
        return new WelcomePagerRunnable(owner, position, list, pager);
    }

    @Override
    public void run() {
        owner.scrollAdPage(position, list, pager);
    }
}
