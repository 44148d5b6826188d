/*
 * Tests the forgotten-password flow, which one screen runs as three stages whose containers become
 * visible in turn. ll_send_code follows an accepted phone and image code, ll_set_pwd an accepted
 * SMS code, and ll_result a saved password. The stages change asynchronously, so the tests wait on
 * visibility instead of asserting at once. The first test checks the masked phone, the return to
 * login, that the old cipher gets "9999" and that the new password logs in. The second shows a
 * wrong SMS code and unequal passwords leaving the original password working.
 */
package com.jalberen.jdb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.activity.RetrievePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J4: forgotten password reset through image code, SMS code and a new password; back to login. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePwdTest extends AppTest {

    @Test
    public void resetsPasswordAndReturnsToLogin() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forget_pwd);
        RetrievePwdActivity a = start(RetrievePwdActivity.class, next(login));
        // The image code is fetched when the screen opens; it is copied from the server once
        // issued.
        waitFor(() -> server.lastImageCode() != null);
        type(a, R.id.phone_no, PHONE);
        type(a, R.id.identifying_code, server.lastImageCode());
        click(a, R.id.btn_next);
        waitFor(() -> visible(a, R.id.ll_send_code));
        // The phone is masked to its first three and last four digits.
        assertEquals("验证码已发送至手机：138****8000", text(a, R.id.tv_send_phone));
        type(a, R.id.msg_code, server.lastSms(PHONE));
        click(a, R.id.btn_verify_code);
        waitFor(() -> visible(a, R.id.ll_set_pwd));
        type(a, R.id.set_pwd, "Reset2024");
        type(a, R.id.set_pwd_confirm, "Reset2024");
        click(a, R.id.btn_submit);
        waitFor(() -> visible(a, R.id.ll_result));
        // The result stage hands over to login after a delay; three seconds of looper time let it
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

        // The previous password's cipher now gets "9999" instead of "0000".
        assertEquals("9999", server.call("appUser/login", "{\"phone\":\"" + PHONE + "\",\"pwd\":\"" + cipher(PASSWORD) + "\"}")
                .get("RETURNCODE").getAsString());
        login(PHONE, "Reset2024");
    }

    @Test
    public void wrongSmsCodeAndUnequalPasswordsStopIt() {
        RetrievePwdActivity a = start(RetrievePwdActivity.class, null);
        waitFor(() -> server.lastImageCode() != null);
        type(a, R.id.phone_no, PHONE);
        type(a, R.id.identifying_code, server.lastImageCode());
        click(a, R.id.btn_next);
        waitFor(() -> visible(a, R.id.ll_send_code));
        String sent = server.lastSms(PHONE);
        // Picks a six-digit code that differs from the one sent, whichever that was.
        type(a, R.id.msg_code, "000000".equals(sent) ? "000001" : "000000");
        click(a, R.id.btn_verify_code);
        waitFor(() -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays on the SMS stage, so a correct code can still be
        // entered.
        assertTrue(visible(a, R.id.ll_send_code));
        // The code sent earlier is still accepted after one wrong attempt.
        type(a, R.id.msg_code, sent);
        click(a, R.id.btn_verify_code);
        waitFor(() -> visible(a, R.id.ll_set_pwd));
        type(a, R.id.set_pwd, "Reset2024");
        type(a, R.id.set_pwd_confirm, "Reset2025");
        click(a, R.id.btn_submit);
        // Unequal passwords are caught by the screen and the toast is read without waiting.
        assertEquals(a.getString(R.string.set_pwd_confirm_error), ShadowToast.getTextOfLatestToast());
        // Nothing was reset, so the original password still logs in with "0000".
        assertEquals("0000", server.call("appUser/login", "{\"phone\":\"" + PHONE + "\",\"pwd\":\"" + cipher(PASSWORD) + "\"}")
                .get("RETURNCODE").getAsString());
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as hidden.
     */
    static boolean visible(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
