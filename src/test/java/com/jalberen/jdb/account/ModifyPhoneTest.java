/*
 * Exercises changing the account's login phone. openFromSettings logs in, stores the real-name
 * data and reaches the change screen from Settings through its confirm dialog. sendSms fills card,
 * new phone and the server's current image code, then waits until the SMS exists. The first test
 * submits the SMS code, accepts the success dialog, lands on login with reset_pwd set, logs in
 * with the new phone and replays the record-list intent it captured earlier. The second test shows
 * the same-phone check and the server's card refusal, both leaving the stored user name unchanged.
 */
package com.jalberen.jdb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.activity.ModifyPhoneActivity;
import com.jalberen.jdb.activity.ModifyRecordActivity;
import com.jalberen.jdb.activity.SettingActivity;
import com.jalberen.jdb.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J28, J29: change the login phone with image and SMS codes, log in with the new one, see the change record. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneTest extends AppTest {

    /**
     * Target phone for both tests; the SMS code is read back from the server by this number.
     */
    static final String NEW_PHONE = "13700137000";

    @Test
    public void changesPhoneThenListsTheChange() {
        ModifyPhoneActivity a = openFromSettings();
        // The title's right action opens the change record; its intent is kept and started again
        // only after the re-login, so the list loads under the new session.
        click(a, R.id.tv_title_right);
        Intent records = next(a);
        assertEquals(ModifyRecordActivity.class.getName(), records.getComponent().getClassName());
        // This card is accepted for the logged-in merchant, whereas the card in the other test is
        // refused by the server.
        sendSms(a, "6222020200112233445");
        type(a, R.id.et_modify_phone_smscode, server.lastSms(NEW_PHONE));
        click(a, R.id.btn_modify_phone_submit);
        // The change only proceeds once the confirm button in this dialog is pressed; the app then
        // moves to login.
        waitDialog(R.id.button_confirm).findViewById(R.id.button_confirm).performClick();
        Intent login = waitNext(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("reset_pwd", false));
        // The stored user name is emptied after the change, so the next step signs in afresh with
        // the new phone.
        assertEquals("", SPManager.getString("username"));

        login(NEW_PHONE, PASSWORD);
        ModifyRecordActivity r = start(ModifyRecordActivity.class, records);
        RecyclerView list = r.findViewById(R.id.rv_modify_record);
        // Rows arrive asynchronously, so the wait requires the first row to be bound with its
        // old-phone view, not just to exist.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_modify_record_old) != null);
        // Both phones appear masked, keeping the first three and last four digits, with a fixed
        // prefix before each.
        assertEquals("变更前：138****8000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_modify_record_old)).getText().toString());
        assertEquals("变更后：137****7000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_modify_record_new)).getText().toString());
    }

    @Test
    public void refusesSamePhoneAndForeignCard() {
        ModifyPhoneActivity a = openFromSettings();
        sendSms(a, "6222021234567890123");
        type(a, R.id.et_modify_phone_smscode, server.lastSms(NEW_PHONE));
        // Putting the current phone back into the new-phone field makes submit fail on the
        // screen's own check, read without waiting.
        type(a, R.id.et_modify_phone_phone, PHONE);
        click(a, R.id.btn_modify_phone_submit);
        assertEquals(a.getString(R.string.modify_phone_new_error_hint), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_modify_phone_phone, NEW_PHONE);
        click(a, R.id.btn_modify_phone_submit);
        // With a different phone the request goes out and the server refuses the card, so the test
        // waits for its message.
        waitFor(() -> "银行卡与商户信息不符".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PHONE, SPManager.getString("username"));
    }

    /** Logged in with the real-name data the main screen stores; Settings -> change phone -> confirm. */
    private static ModifyPhoneActivity openFromSettings() {
        login(PHONE, PASSWORD);
        // The masked holder name asserted below comes from the real-name data stored here, after
        // the login.
        storeRealName();
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.tv_setting_modify_phone);
        // Settings asks for confirmation first; the change screen is then started from the intent
        // Settings produced.
        waitDialog(R.id.button_confirm).findViewById(R.id.button_confirm).performClick();
        ModifyPhoneActivity a = start(ModifyPhoneActivity.class, next(settings));
        assertEquals("张*", text(a, R.id.tv_modify_phone_name));
        return a;
    }

    private static void sendSms(ModifyPhoneActivity a, String card) {
        // The screen asks for an image code as it opens; typing before the server issued one would
        // copy null into the field.
        waitFor(() -> server.lastImageCode() != null);
        type(a, R.id.et_modify_phone_bank, card);
        type(a, R.id.et_modify_phone_phone, NEW_PHONE);
        type(a, R.id.et_modify_phone_imgcode, server.lastImageCode());
        click(a, R.id.btn_modify_phone_sendsms);
        // Both the SMS on the server and the success toast must be present before the code is read
        // back.
        waitFor(() -> server.lastSms(NEW_PHONE) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
