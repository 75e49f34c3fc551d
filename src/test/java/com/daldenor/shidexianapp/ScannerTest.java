/*
 * Checks the barcode scanner against a fresh shop server: the home tab's scan button starts it, a
 * barcode no goods carries leaves it open, and a known one adds the goods to user 1050's cart and
 * closes it. Screens are built through the TestShop.Screens rule, and the cart is checked straight
 * from the server's carts.
 */
package com.daldenor.shidexianapp;

import android.content.Intent;
import android.widget.EditText;

import com.daldenor.shidexianapp.activity.GoodsScannerActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private static final Duration STEP = Duration.ofMillis(100);
    /**
     * Hands out the activity controllers this test uses, in place of building them with
     * Robolectric.buildActivity.
     */
    @Rule
    public final TestShop.Screens screens = new TestShop.Screens();

    @BeforeClass
    public static void startServer() {
        // The cart assertions assume 1050 starts without goods 202, which the test asserts before
        // adding it.
        TestShop.freshServer();
    }

    /**
     * Returns 1050's cart entry for the given goods as the server holds it; the test expects null
     * before the add.
     */
    private static JsonObject cart(String goodsId) {
        return TestShop.server().find("carts", c -> c.get("uid").getAsString().equals("1050")
                && c.get("goods_id").getAsString().equals(goodsId));
    }

    /** The home tab's scan button opens the scanner; a typed barcode puts its goods into the cart. */
    @Test
    public void typedBarcodeGoesToCart() {
        TestShop.logIn("1050");
        ActivityController<TabHostActivity> home = screens.controller(TabHostActivity.class, null);
        home.get().findViewById(R.id.ll_home_scan).performClick();
        // The tap only records the started intent on the shadow; that intent is then handed to the
        // rule to build the scanner.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(GoodsScannerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GoodsScannerActivity> controller = screens.controller(GoodsScannerActivity.class, intent);
        GoodsScannerActivity scanner = controller.get();
        EditText code = scanner.findViewById(R.id.et_card_recharge);

        // a code no goods has
        ShadowToast.reset();
        code.setText("6900000000000");
        scanner.findViewById(R.id.tv_card_recharge_ok).performClick();
        TestShop.waitFor(() -> ShadowToast.shownToastCount() > 0, STEP);
        assertEquals("没有找到该条码的商品", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        assertNull(cart("202"));
        code.setText("6901234500202");
        scanner.findViewById(R.id.tv_card_recharge_ok).performClick();
        TestShop.waitFor(scanner::isFinishing, STEP);
        // The found code finishes the scanner with result code 5 and a cart row whose number is 1.
        assertEquals(5, shadowOf(scanner).getResultCode());
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart("202").get("number").getAsInt());
    }
}
