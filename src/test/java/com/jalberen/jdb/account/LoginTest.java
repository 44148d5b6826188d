/*
 * Drives the login screen under Robolectric against the server object inherited from AppTest. One
 * test types a valid phone and password, follows the started intent to the main screen, checks the
 * stored merchant id, user name and password cipher, and confirms that appUser/isVip accepts the
 * stored token. The other test walks through a disabled button, a short phone, a short password
 * and a wrong password. Each of these stops the login with its own toast and leaves no token
 * stored.
 */
package com.jalberen.jdb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2: the login screen sends phone and password cipher, stores the session and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void logsInAndStoresSession() {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.account, PHONE);
        type(a, R.id.passguardedit, PASSWORD);
        click(a, R.id.btn_action);
        Intent main = waitNext(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A login hands the main screen register_result_type "5", unlike the "0" and "1" that the
        // registration flow puts on its result intent.
        assertEquals("5", main.getStringExtra("register_result_type"));
        assertEquals("888000000000001", SPManager.getString("MERC_ID"));
        assertEquals(PHONE, SPManager.getString("username"));
        assertEquals(cipher(PASSWORD), SPManager.getString("password"));
        // Shows the stored session is live: isVip answers "0000" when called with the token and
        // merchant id that this login saved.
        assertEquals("0000", server.call("appUser/isVip", "{\"token\":\"" + SPManager.getString("TOKEN_ID")
                + "\",\"merchantId\":\"888000000000001\"}").get("RETURNCODE").getAsString());
    }

    @Test
    public void badInputAndWrongPasswordStopIt() {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.passguardedit, PASSWORD);
        // With only the password typed, submit stays disabled, so an empty phone is never sent.
        assertFalse(a.findViewById(R.id.btn_action).isEnabled());
        // Ten digits enable the button, but the screen's own phone rule rejects the click, and the
        // toast is read at once.
        type(a, R.id.account, "1380013800");
        click(a, R.id.btn_action);
        assertEquals(a.getString(R.string.input_correct_phone_no), ShadowToast.getTextOfLatestToast());
        type(a, R.id.account, PHONE);
        // Seven characters fail the screen's password rule, again without any wait.
        type(a, R.id.passguardedit, "Test123");
        click(a, R.id.btn_action);
        assertEquals(a.getString(R.string.valid_password), ShadowToast.getTextOfLatestToast());
        type(a, R.id.passguardedit, "Test12345");
        click(a, R.id.btn_action);
        // Only the server can reject this well-formed pair, so the test waits for its toast
        // instead of reading it at once.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(a));
        // After the refusal no session is kept and TOKEN_ID reads as empty.
        assertEquals("", SPManager.getString("TOKEN_ID"));
    }
}
