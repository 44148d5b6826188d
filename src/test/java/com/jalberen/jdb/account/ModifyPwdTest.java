/*
 * Tests the change-password screen. enter types original, new and confirmation passwords and taps
 * submit. A successful change shows a dialog whose button leads to login with the token cleared;
 * the old cipher then gets "9999" instead of "0000" from appUser/login, and the new password logs
 * in. A second test runs the screen's checks one after another, and a third changes the password
 * on the server through callAsMerchant and shows the screen accepts that newer password as the
 * original.
 */
package com.jalberen.jdb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.activity.ModifyPwdActivity;
import com.jalberen.jdb.activity.SettingActivity;
import com.jalberen.jdb.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J27: Settings -> change password: the screen's checks, editPwd, then logged out to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdTest extends AppTest {

    @Test
    public void changesPasswordAndLogsOut() {
        login(PHONE, PASSWORD);
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.tv_setting_modify_pwd);
        ModifyPwdActivity a = start(ModifyPwdActivity.class, next(settings));
        // New and confirmation passwords match and pass the length rule, so the request reaches
        // the server.
        enter(a, PASSWORD, "Changed99", "Changed99");
        Dialog done = waitDialog(R.id.button_confirm);
        assertEquals(a.getString(R.string.modify_pwd_success_hint), text(done, R.id.dialog_text_message));
        done.findViewById(R.id.button_confirm).performClick();
        // Confirming the dialog starts login and drops the stored token.
        assertEquals(LoginActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertEquals("", SPManager.getString("TOKEN_ID"));
        // The old password's cipher now gets "9999" rather than the "0000" a good login returns.
        assertEquals("9999", server.call("appUser/login", "{\"phone\":\"" + PHONE + "\",\"pwd\":\"" + cipher(PASSWORD) + "\"}")
                .get("RETURNCODE").getAsString());
        // A successful login with the new password shows that editPwd stored it.
        login(PHONE, "Changed99");
    }

    @Test
    public void checksBeforeSending() {
        login(PHONE, PASSWORD);
        ModifyPwdActivity a = start(ModifyPwdActivity.class, null);
        // A wrong original password passes the local checks and only the server refuses it, hence
        // the wait.
        enter(a, "Wrong123", "Changed99", "Changed99");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Six characters fail the new-password rule on the screen; its toast is read immediately.
        enter(a, PASSWORD, "Short1", "Short1");
        assertEquals(a.getString(R.string.new_pwd_confirm_hint), ShadowToast.getTextOfLatestToast());
        // Unequal new and confirmation values are caught on the screen, also without waiting.
        enter(a, PASSWORD, "Changed99", "Changed98");
        assertEquals(a.getString(R.string.set_pwd_confirm_error), ShadowToast.getTextOfLatestToast());
        // An empty confirmation field alone is enough to disable submit.
        type(a, R.id.set_pwd_confirm, "");
        assertFalse(a.findViewById(R.id.btn_submit).isEnabled());
        // None of the attempts changed the password, so the original still logs in.
        login(PHONE, PASSWORD);
    }

    /** Changed on another phone since this one logged in: the current password is the original one. */
    @Test
    public void takesThePasswordChangedElsewhere() {
        login(PHONE, PASSWORD);
        // Changes the password directly on the server, as another device would, while this session
        // stays logged in.
        callAsMerchant("appUser/editPwd", "{\"phone\":\"" + PHONE + "\",\"pwd\":\"" + cipher(PASSWORD) + "\",\"renewPwd\":\"" + cipher("Other123") + "\"}");
        ModifyPwdActivity a = start(ModifyPwdActivity.class, null);
        enter(a, "Other123", "Changed99", "Changed99");
        // The success dialog appearing shows the server took Other123 as the current password.
        waitDialog(R.id.button_confirm);
        login(PHONE, "Changed99");
    }

    private static void enter(ModifyPwdActivity a, String original, String pwd, String confirm) {
        type(a, R.id.ori_pwd, original);
        type(a, R.id.new_pwd_confirm, pwd);
        type(a, R.id.set_pwd_confirm, confirm);
        click(a, R.id.btn_submit);
    }

    /**
     * Reads a dialog's view by id as text; the view has to be a TextView or the cast fails.
     */
    static String text(Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }
}
