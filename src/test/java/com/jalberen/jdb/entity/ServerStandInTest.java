/*
 * Checks the app's network path end to end against the test server. The login helper stores the
 * session, and controllers built by controller() deliver their callback results into the vip and
 * error slots. Three failure cases check how a server refusal, an unknown token and an unparsable
 * answer reach the app. waitFor polls until a callback has filled a slot, since answers arrive
 * asynchronously.
 */
package com.jalberen.jdb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.controller.ILoginController;
import com.jalberen.jdb.controller.impl.LoginControllerImpl;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ServerUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's controllers and NetworkUtils reach the stand-in through the jdb.host_app setting, over
 * TLS pinned to assets/jdbapp.cer, and get answers computed from its state.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest extends AppTest {

    /**
     * One-slot arrays let the anonymous callbacks hand results to the test; JUnit makes a new
     * instance per test, so both start null.
     */
    private final String[] error = new String[1];
    private final ResponseModel.IsVip[] vip = new ResponseModel.IsVip[1];

    private LoginControllerImpl controller() {
        // The controller is built on a started LoginActivity, and its callbacks fill vip and
        // error.
        LoginActivity host = start(LoginActivity.class, null);
        host.setRelogin(false);
        return new LoginControllerImpl(host, new ILoginController.LoginCallBack() {
            @Override
            public void onIsVip(ResponseModel.IsVip response) {
                vip[0] = response;
            }

            @Override
            public void onError(String msg) {
                error[0] = msg;
            }
        }, null);
    }

    @Test
    public void loginStoresTheSessionAndLaterCallsCarryIt() {
        // ServerUrl addresses begin with the test server's base address, so calls built from them
        // reach it.
        assertTrue(ServerUrl.login.startsWith(server.baseUrl()));
        login(PHONE, PASSWORD);
        assertEquals("888000000000001", SPManager.getString("MERC_ID"));
        assertEquals(PHONE, SPManager.getString("username"));
        // The stored password is its cipher form, not the plain text.
        assertEquals(cipher(PASSWORD), SPManager.getString("password"));

        controller().isVip();
        waitFor(() -> vip[0] != null || error[0] != null);
        assertNull(error[0]);
        // "0000" is the success code, returned to a call that carries the session stored by login.
        assertEquals("0000", vip[0].getRETURNCODE());
    }

    @Test
    public void refusalCarriesTheServersMessage() {
        controller().login(PHONE, cipher("Wrong999"));
        waitFor(() -> error[0] != null);
        assertEquals("手机号或密码错误", error[0]);
        // A refused login leaves no token stored.
        assertEquals("", SPManager.getString("TOKEN_ID"));
    }

    @Test
    public void unknownTokenClearsTheStoredSession() {
        // A merchant id with a token the server does not know makes the session look expired.
        SPManager.commitString("MERC_ID", "888000000000001");
        SPManager.commitString("TOKEN_ID", "stale-token");
        controller().isVip();
        waitFor(() -> error[0] != null);
        assertEquals("登录已失效，请重新登录", error[0]);
        // The app clears both session keys on this answer.
        assertEquals("", SPManager.getString("TOKEN_ID"));
        assertEquals("", SPManager.getString("MERC_ID"));
    }

    /** In this package its simple name maps it onto ResponseModel.Login; its address serves no JSON. */
    static final class Login extends RequestModel.AppServerRequestModel {
        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public String getUrl() {
            // This page answers, but not with JSON, so parsing its body fails.
            return ServerUrl.host_app + "no-such-page.html";
        }
    }

    @Test
    public void unparsableAnswerIsReportedAsSuch() {
        String[] failure = new String[2];
        NetworkUtils.getInstance().sendRequest(new Login(), new NetworkUtils.OnResponse<ResponseModel>() {
            @Override
            public void onSuccess(ResponseModel responseModel) {
                failure[0] = "success";
            }

            @Override
            public void onFailed(String code, String message) {
                failure[0] = code;
                failure[1] = message;
            }
        });
        waitFor(() -> failure[0] != null);
        // A parse failure arrives through onFailed under code UnknownError with this message, not
        // through onSuccess.
        assertEquals("UnknownError", failure[0]);
        assertEquals("应用数据解析异常，请退出再试", failure[1]);
    }
}
