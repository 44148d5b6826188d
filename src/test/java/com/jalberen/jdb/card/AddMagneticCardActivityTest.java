/*
 * Tests certifying a magnetic-stripe card, with a login before each test. open starts the screen
 * and waits for its startup requests, which supply the first image code. fill writes five fields
 * straight into the EditTexts. One test sends the SMS with the server's image code, submits the
 * SMS code and then shows through callAsMerchant that the server treats the card as certified.
 * Others check each form rule's message on send and on submit, that tapping the image refreshes it
 * only with a valid form, that a wrong image code brings a new image and no SMS, and that the auth
 * screen's add button opens this screen.
 */
package com.jalberen.jdb.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.AddMagneticCardActivity;
import com.jalberen.jdb.activity.MagneticAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J12: certify a magnetic-stripe card: form, image code, SMS code, then bankCard/certifiedcard. */
@RunWith(RobolectricTestRunner.class)
public class AddMagneticCardActivityTest extends AppTest {

    /**
     * The card as the server knows it, without the spaces the first test types.
     */
    private static final String CARD = "6222020200998877665";

    @Before
    public void signIn() {
        login(PHONE, PASSWORD);
    }

    private static AddMagneticCardActivity open() {
        AddMagneticCardActivity a = start(AddMagneticCardActivity.class, null);
        waitForRequests();
        return a;
    }

    private static void fill(AddMagneticCardActivity a, String name, String idNo, String card, String phone, String imgCode) {
        ((EditText) a.findViewById(R.id.et_add_magnetic_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_add_magnetic_idno)).setText(idNo);
        ((EditText) a.findViewById(R.id.et_add_magnetic_bank)).setText(card);
        ((EditText) a.findViewById(R.id.et_add_magnetic_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.tv_add_magnetic_imgcode)).setText(imgCode);
    }

    @Test
    public void certifiesCardWithImageAndSmsCode() {
        AddMagneticCardActivity a = open();
        // The card is typed with a space after every four digits; the server later recognises it
        // as the unspaced CARD.
        fill(a, "张三", "110101199003074514", "6222 0202 0099 8877 665", PHONE, server.lastImageCode());
        // Without an SMS code, submit stays disabled.
        assertFalse(a.findViewById(R.id.btn_add_magnetic_submit).isEnabled());
        click(a, R.id.btn_add_magnetic_sendsms);
        waitForRequests();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The send button turns into a countdown label: 已发送, a number of seconds, then 秒.
        assertTrue(text(a, R.id.btn_add_magnetic_sendsms).matches("已发送\\d+秒"));

        ((EditText) a.findViewById(R.id.tv_add_magnetic_smscode)).setText(server.lastSms(PHONE));
        // With the SMS code in place, submit becomes enabled.
        assertTrue(a.findViewById(R.id.btn_add_magnetic_submit).isEnabled());
        click(a, R.id.btn_add_magnetic_submit);
        waitForRequests();
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Certifying the same card again is refused with a message, which shows the first
        // certification was recorded.
        assertEquals("该银行卡已认证", callAsMerchant("bankCard/certifiedcard",
                "{name:'张三',idCardNo:'110101199003074514',bankCardNo:'" + CARD + "',phone:'" + PHONE + "'}").get("RETURNCON").getAsString());
    }

    @Test
    public void formChecksStopSendAndSubmitWithTheirMessages() {
        AddMagneticCardActivity a = open();
        // Each row holds name, id number, card, phone and image code, then the toast expected.
        // Every row breaks a single field: an empty or non-Chinese name, an id differing from the
        // valid one in its last character, a twelve-digit card, a ten-digit phone, and an empty or
        // three-character image code.
        String[][] cases = {
                {"", "110101199003074514", CARD, PHONE, "ABCD", "请输入正确的真实姓名"},
                {"Zhang San", "110101199003074514", CARD, PHONE, "ABCD", "请输入正确的真实姓名"},
                {"张三", "110101199003074515", CARD, PHONE, "ABCD", "请输入正确的身份证号"},
                {"张三", "110101199003074514", "622202020099", PHONE, "ABCD", "请输入13到23位的银行卡号"},
                {"张三", "110101199003074514", CARD, "1380013800", "ABCD", "请输入正确的手机号"},
                {"张三", "110101199003074514", CARD, PHONE, "", "请输入图形验证码"},
                {"张三", "110101199003074514", CARD, PHONE, "ABC", "请输入4位图形验证码"}};
        ((EditText) a.findViewById(R.id.tv_add_magnetic_smscode)).setText("123456");
        // An SMS code is filled in first, so a click on submit reaches the form checks instead of
        // being blocked.
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            fill(a, c[0], c[1], c[2], c[3], c[4]);
            click(a, R.id.btn_add_magnetic_sendsms);
            waitForRequests();
            assertEquals(String.join("/", c), c[5], ShadowToast.getTextOfLatestToast());
            if (i < 5) {   // submit makes the same form checks, not the image code ones
                // Clearing the recorded toasts makes the next assertion read a toast raised by
                // submit, not the one left over from send.
                ShadowToast.reset();
                click(a, R.id.btn_add_magnetic_submit);
                waitForRequests();
                assertEquals(String.join("/", c), c[5], ShadowToast.getTextOfLatestToast());
            }
        }
        // No row got as far as the server sending an SMS.
        assertNull(server.lastSms(PHONE));
        // a tap on the image loads a new one only when the form is valid
        String code = server.lastImageCode();
        ((EditText) a.findViewById(R.id.et_add_magnetic_name)).setText("");
        // With the name emptied, the tap does not request a new image and the server's last code
        // stays the same.
        click(a, R.id.iv_add_magnetic_imgcode);
        waitForRequests();
        assertEquals(code, server.lastImageCode());
        ((EditText) a.findViewById(R.id.et_add_magnetic_name)).setText("张三");
        click(a, R.id.iv_add_magnetic_imgcode);
        waitForRequests();
        assertNotEquals(code, server.lastImageCode());
    }

    @Test
    public void wrongImageCodeShowsServerMessageAndLoadsNewImage() {
        AddMagneticCardActivity a = open();
        String first = server.lastImageCode();
        // Picks a four-letter code that is certain to differ from the one issued.
        fill(a, "张三", "110101199003074514", CARD, PHONE, first.equals("AAAA") ? "BBBB" : "AAAA");
        click(a, R.id.btn_add_magnetic_sendsms);
        waitForRequests();
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong image code makes the server issue a new image.
        assertNotEquals(first, server.lastImageCode());
        assertNull(server.lastSms(PHONE));
    }

    @Test
    public void magneticAuthAddOpensThisScreen() {
        MagneticAuthActivity auth = start(MagneticAuthActivity.class, null);
        click(auth, R.id.fl_magnetic_auth_add);
        assertEquals(AddMagneticCardActivity.class.getName(), next(auth).getComponent().getClassName());
    }
}
