/*
 * Robolectric tests of the phone-and-code login against the test shop server, which is made fresh
 * once for the class. loginWithCode reaches LoginActivity through ShopHelper.redirectIfNotLogin,
 * types the phone, asks for a code and waits for the request to finish. Each test then reads the
 * code the server recorded for its phone, either typing it or typing a different one. Each test
 * uses its own phone because the server isn't reset between them.
 */
package com.daldenor.shidexianapp;

import android.app.Application;
import android.content.Intent;
import android.plus.AppUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.LoginActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    /** Opens the login as a guarded action does, and asks the server for a code for phone. */
    private LoginActivity loginWithCode(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        // With no user stored, the redirect returns true and starts LoginActivity.
        assertTrue(ShopHelper.redirectIfNotLogin(app));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        TextView obtain = login.findViewById(R.id.tv_login_obtain_code);
        // nothing to send before a phone is typed
        assertFalse(obtain.isClickable() || login.findViewById(R.id.btn_login).isClickable());
        ((EditText) login.findViewById(R.id.et_login_number)).setText(phone);
        assertTrue(obtain.performClick());
        // A tag on the obtain button is taken as the sign that the code request has been answered.
        TestShop.waitFor(() -> obtain.getTag() != null, Duration.ofMillis(100));
        return login;
    }

    /** A phone login with the code the server sent stores the user and opens the tabs. */
    @Test
    public void phoneLoginWithSentCode() {
        LoginActivity login = loginWithCode("13900000002");
        ((EditText) login.findViewById(R.id.et_login_code)).setText(TestShop.server().sentCode("13900000002"));
        assertTrue(login.findViewById(R.id.btn_login).performClick());
        TestShop.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, Duration.ofMillis(100));
        assertEquals(TabHostActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The wrong-code test shows "no_value" stored when no one has logged in; here an id has
        // been stored instead.
        String uid = AppUtils.loadString(login, ShopHelper.userIdKey);
        assertFalse("no_value".equals(uid));
        assertNotNull(ShopHelper.getUserData(login).getOpenid());
        // With a user stored, the redirect now returns false.
        assertFalse(ShopHelper.redirectIfNotLogin(login));
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = loginWithCode("13900000003");
        EditText code = login.findViewById(R.id.et_login_code);
        String sent = TestShop.server().sentCode("13900000003");
        // Whichever of the two fixed codes differs from the sent one is typed, so the code is
        // always wrong.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        assertTrue(login.findViewById(R.id.btn_login).performClick());
        TestShop.waitFor(() -> code.getError() != null, Duration.ofMillis(100));
        assertEquals("验证码错误", code.getError().toString());
        // A refused code leaves no user id stored.
        assertEquals("no_value", AppUtils.loadString(login, ShopHelper.userIdKey));
    }
}
