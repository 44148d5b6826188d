/*
 * Covers ending a session: logging out from Settings, and what happens once the server has already
 * dropped the token. expire calls appUser/loginOut with the stored token, so later requests from
 * the app meet the "1004" answer. On a screen that loads data, that answer clears TOKEN_ID and
 * raises a confirm dialog that leads to login. On Settings the exit button still reaches login
 * without that dialog and clears the stored user name.
 */
package com.jalberen.jdb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.activity.ModifyRecordActivity;
import com.jalberen.jdb.activity.SettingActivity;
import com.jalberen.jdb.utils.SPManager;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J31, J8, J7: the settings screen, logging out, and the forced re-login when the server answers "1004". */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTest {

    @Test
    public void logsOutAndServerForgetsToken() {
        login(PHONE, PASSWORD);
        String token = SPManager.getString("TOKEN_ID");
        // Puts a value in the application's own store so the test can check below that logout
        // removes it.
        JDBApplication.getInstance().put("tradeAmount", "1.00");
        SettingActivity a = start(SettingActivity.class, null);
        assertEquals("当前版本：1.0.0", text(a, R.id.tv_setting_version));
        click(a, R.id.btn_setting_exit);
        assertEquals(LoginActivity.class.getName(), waitNext(a).getComponent().getClassName());
        // Settings finishes itself as it opens login.
        assertTrue(a.isFinishing());
        assertEquals("", SPManager.getString("MERC_ID"));
        assertNull(JDBApplication.getInstance().get("tradeAmount"));
        // The old token is refused with "1004" after logout, so the logout reached the server.
        assertEquals("1004", server.call("appUser/isVip", "{\"token\":\"" + token + "\"}").get("RETURNCODE").getAsString());
    }

    @Test
    public void expiredSessionOffersLogin() {
        login(PHONE, PASSWORD);
        expire();
        ModifyRecordActivity a = start(ModifyRecordActivity.class, null);
        // The dialog appears only after the screen's request is answered with "1004", so the test
        // waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel);
        RxDialogSureCancel dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.user_client_login), dialog.getContentView().getText().toString());
        // The stale token is already removed before the user confirms the dialog.
        assertEquals("", SPManager.getString("TOKEN_ID"));
        dialog.getSureView().performClick();
        // Confirming starts login and finishes the current screen.
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void expiredSessionOnSettingsStillLogsOut() {
        login(PHONE, PASSWORD);
        expire();
        SettingActivity a = start(SettingActivity.class, null);
        click(a, R.id.btn_setting_exit);
        assertEquals(LoginActivity.class.getName(), waitNext(a).getComponent().getClassName());
        // With an expired token, exit goes straight to login and no re-login dialog is shown
        // first.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel);
        assertEquals("", SPManager.getString("username"));
    }

    /** The server drops the session, as when it times out. */
    private static void expire() {
        server.call("appUser/loginOut", "{\"token\":\"" + SPManager.getString("TOKEN_ID") + "\"}");
    }
}
