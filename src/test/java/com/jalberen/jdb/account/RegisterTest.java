/*
 * Runs registration end to end. fillFirstStep fills identity, card and phone and sends the SMS
 * using the server's image code. submit moves to the password step and taps submit. locate then
 * feeds a location fix into the screen's listener by reflection, because registration waits for a
 * location. The result screen reads register_result_type, "0" on success and "1" on failure, and
 * hands over to login after three seconds. The second test covers refreshing the image, a wrong
 * image code, an unknown province and a wrong SMS code reported on the result screen.
 */
package com.jalberen.jdb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.activity.RegisterActivity;
import com.jalberen.jdb.activity.RegisterResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** J3: two-step registration with image and SMS codes and the location's region; the result screen; the new account then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

    /**
     * Phone not yet registered; the SMS sent to it is looked up on the server by this number.
     */
    static final String NEW_PHONE = "13900139000";

    @Test
    public void registersAndNewAccountLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_register);
        RegisterActivity a = start(RegisterActivity.class, next(login));
        fillFirstStep(a);
        type(a, R.id.msg_code, server.lastSms(NEW_PHONE));
        // Sixty seconds of main-looper time run the SMS button's countdown out, after which its
        // label returns to the get-code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(a.getString(R.string.add_magnetic_smscode_get), text(a, R.id.phone_code));
        submit(a);
        // Without this fix the screen keeps waiting after submit and no result intent is started.
        locate(a, "广东省", "广州市");
        Intent result = waitNext(a);
        assertEquals(RegisterResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("register_result_type"));

        RegisterResultActivity r = start(RegisterResultActivity.class, result);
        assertEquals(r.getString(R.string.register_result_success), text(r, R.id.tv_resule_text));
        // The result screen moves on after a delay; three seconds of looper time are enough for it
        // to start login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), next(r).getComponent().getClassName());
        // The account just registered logs in with the password set in submit.
        login(NEW_PHONE, "NewPass88");
    }

    @Test
    public void imageRefreshAndWrongCodes() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, null);
        waitFor(() -> server.lastImageCode() != null);
        String first = server.lastImageCode();
        // Tapping the image requests a new one; the wait ends once the server has issued a
        // different code.
        click(a, R.id.image_code);
        waitFor(() -> !first.equals(server.lastImageCode()));
        String shown = server.lastImageCode();
        type(a, R.id.phone_no, NEW_PHONE);
        // Types a code sure to differ from the shown one: ABCD, or ABCE when the server happened
        // to issue ABCD.
        type(a, R.id.identifying_code, "ABCD".equals(shown) ? "ABCE" : "ABCD");
        click(a, R.id.phone_code);
        // A wrong image code makes the server issue a fresh image, so the code changing marks the
        // answer and the toast can then be read.
        waitFor(() -> !shown.equals(server.lastImageCode()));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());

        fillFirstStep(a);
        // Same approach for the SMS code: one of two six-digit values, whichever differs from the
        // code sent.
        type(a, R.id.msg_code, "000000".equals(server.lastSms(NEW_PHONE)) ? "000001" : "000000");
        submit(a);
        // The server cannot match this province, so submission stops with a toast and the screen
        // stays open.
        locate(a, "西藏自治区", "拉萨市");
        waitFor(() -> "未找到所在省份".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting again waits for a new fix; a known province lets the request through, and the
        // server then rejects the wrong SMS code.
        click(a, R.id.btn_submit);
        locate(a, "北京市", "北京市");
        Intent result = waitNext(a);
        assertEquals("1", result.getStringExtra("register_result_type"));
        RegisterResultActivity r = start(RegisterResultActivity.class, result);
        assertEquals(r.getString(R.string.register_result_error), text(r, R.id.tv_resule_text));
        // The server's message for the bad code is shown in the countdown text view of the result
        // screen.
        assertEquals("短信验证码错误或已失效", text(r, R.id.tv_countdown_text));
    }

    /** Step 1 filled in, image code typed from the server's image, SMS sent. */
    private static void fillFirstStep(RegisterActivity a) {
        // The image code is requested as the screen opens and must exist before it is copied into
        // the field.
        waitFor(() -> server.lastImageCode() != null);
        type(a, R.id.tv_real_name, "李四");
        type(a, R.id.id_card, "11010519491231002X");
        type(a, R.id.credit_card, "6222021234567890123");
        type(a, R.id.phone_no, NEW_PHONE);
        type(a, R.id.identifying_code, server.lastImageCode());
        click(a, R.id.phone_code);
        waitFor(() -> server.lastSms(NEW_PHONE) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the send, the SMS button shows a countdown whose label starts with 已发送.
        assertTrue(text(a, R.id.phone_code).startsWith("已发送"));
    }

    /** Step 2: passwords and submit; the registration waits for the location. */
    private static void submit(RegisterActivity a) {
        click(a, R.id.btn_next);
        // The password step appears only after the first step is accepted, and that happens
        // asynchronously.
        waitFor(() -> a.findViewById(R.id.ll_set_pwd).getVisibility() == View.VISIBLE);
        type(a, R.id.set_pwd, "NewPass88");
        type(a, R.id.set_pwd_confirm, "NewPass88");
        click(a, R.id.btn_submit);
    }

    /** The location SDK reports a fix in the province (it cannot locate under Robolectric). */
    private static void locate(RegisterActivity a, String province, String city) throws Exception {
        // Reflection reaches the private controller and its location listener, the object the AMap
        // client would call with a fix.
        Field controller = RegisterActivity.class.getDeclaredField("mMapController");
        controller.setAccessible(true);
        Object c = controller.get(a);
        Field listener = c.getClass().getDeclaredField("mAMapLocationListener");
        listener.setAccessible(true);
        // District and street are fixed values; only province and city vary between calls.
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince(province);
        fix.setCity(city);
        fix.setDistrict("中心区");
        fix.setStreet("中心路");
        ((AMapLocationListener) listener.get(c)).onLocationChanged(fix);
    }
}
