/*
 * Finds the page a support ViewPager is showing by reading, through reflection, its private mItems
 * list and each ItemInfo's object and position fields. getCurrentPage matches each position
 * against getCurrentItem, while isFragmentPager and isViewPager classify the pager by what its
 * first item holds. Reflection failures are caught and logged, leaving null for the list or object
 * and -1 for the position.
 */
package com.growingio.android.sdk.page;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.util.FragmentUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PageHelper {
    public static Object getCurrentPage(ViewPager viewPager) {
        Object currentVisibleObj = null;
        ArrayList list = getItems(viewPager);
        for (Object info : list) {
            int position = getItemPosition(info);
            // Only the entry at the pager's current index is considered, and an object there that
            // is neither a fragment nor a View does not end the search.
            if (position != viewPager.getCurrentItem())
                continue;

            currentVisibleObj = getItemObject(info);
            if (currentVisibleObj instanceof android.support.v4.app.Fragment || FragmentUtil.isSupportFragment(currentVisibleObj)
                    || currentVisibleObj instanceof View)
                return currentVisibleObj;
        }
        // Reached when no entry at the current index holds a fragment or a View, including a pager
        // whose list is empty.
        return null;
    }

    public static boolean isFragmentPager(ViewPager viewPager) {
        // The pager type is judged only by its first item. A pager holding no items is not
        // treated as a fragment pager.
        ArrayList items = getItems(viewPager);
        if (items.isEmpty())
            return false;
        Object object = getItemObject(items.get(0));
        return object instanceof android.support.v4.app.Fragment || FragmentUtil.isSupportFragment(object);
    }

    public static boolean isViewPager(ViewPager viewPager) {
        ArrayList items = getItems(viewPager);
        // As in isFragmentPager, only the first item decides, and an empty pager counts as neither
        // kind.
        if (items.isEmpty())
            return false;
        Object object = getItemObject(items.get(0));
        return object instanceof View;
    }

    // Reads ViewPager's private list of ItemInfo entries
    private static ArrayList getItems(ViewPager viewPager) {
        ArrayList list = null;
        try {
            Field field = ViewPager.class.getDeclaredField("mItems");
            field.setAccessible(true);
            list = (ArrayList) field.get(viewPager);
        } catch (Throwable ignore) {
            Log.i("GIO.PageHelper", ignore.getMessage());
        }
        return list;
    }

    /**
     * Returns the object stored in one ItemInfo, or null when the field cannot be read, so the
     * callers' instanceof checks then fail.
     */
    private static Object getItemObject(Object object) {
        Object fetchObject = null;
        try {
            Class ItemInfoClass = Class.forName("android.support.v4.view.ViewPager$ItemInfo");
            Field object0 = ItemInfoClass.getDeclaredField("object");
            object0.setAccessible(true);
            fetchObject = object0.get(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return fetchObject;
    }

    /**
     * Returns the position stored in one ItemInfo, or -1 when the field cannot be read.
     */
    private static int getItemPosition(Object object) {
        int position = -1;
        try {
            Class ItemInfoClass = Class.forName("android.support.v4.view.ViewPager$ItemInfo");
            Field position0 = ItemInfoClass.getDeclaredField("position");
            position0.setAccessible(true);
            position = (Integer) position0.get(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return position;
    }
}
