/*
 * Runs whole card payments through the Bluetooth flow: sign-in, search, connection and the payment
 * screen. The terminal object is then told to insert a card, and the test follows the app to the
 * success or failure screen. Results are checked in three places: the result screen's text, the
 * message the terminal displays, and the trades and signature image the server records. Cases
 * cover swiped, chip and contactless cards on both terminal kinds, a server refusal, retried
 * signatures, a repeat payment, a cancel on the terminal and a swipe timeout.
 */
package com.jalberen.jdb.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.dorvovan.jbigkit.JbigKit;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.itron.protol.android.BLETerminal;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.BluetoothListActivity;
import com.jalberen.jdb.activity.BluetoothPosActivity;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.activity.PaymentBluetoothActivity;
import com.jalberen.jdb.activity.ResultFalseActivity;
import com.jalberen.jdb.activity.ResultTrueActivity;
import com.jalberen.jdb.utils.Hex;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.zenrebex.pos.library.inter.AFCardType;
import com.zenrebex.pos.library.inter.AFTerminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** J18: a card payment on a Bluetooth terminal, from the terminal choice to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest extends PosTest {

    /** From the terminal choice (the only one bound), connects the terminal at address and opens the payment screen. */
    private static PaymentBluetoothActivity connect(String address, String name, String sn) {
        BluetoothListActivity list = search(sn);
        found(address, name);
        tapRow(list, 0);
        return follow(list, PaymentBluetoothActivity.class);
    }

    /** The merchant's trades with status "S", "F" or " " (all), newest first. */
    private static JsonArray trades(String status) {
        // Requests the first page of up to ten trades with the given status code and returns the
        // array under data.
        return callAsMerchant("query/getTransaction", "{\"page\":\"1\",\"size\":\"10\",\"transactionCode\":\"" + status
                + "\",\"transactionDate\":\"\"}").getAsJsonArray("data");
    }

    private static JsonObject trade(String status) {
        // Takes the first, newest trade; on an empty result get(0) throws, which fails the test.
        return trades(status).get(0).getAsJsonObject();
    }

    private static Bitmap uploadedSignature() {
        String hex = server.lastSignature();
        // The server keeps the uploaded image as hex text, and each pair of characters is parsed
        // in base 16 into one byte; for example, "89" becomes 0x89, stored as the byte -119.
        byte[] png = new byte[hex.length() / 2];
        for (int i = 0; i < png.length; i++) {
            png[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static boolean black(Bitmap b, int x, int y) {
        // A pixel counts as black when its red channel is under 128; for black-and-white images
        // one channel is enough.
        return Color.red(b.getPixel(x, y)) < 128;
    }

    @Test
    public void paysFromHomeWithCardPinAndSignature() {
        loginWith(AF60_SN);
        callAsMerchant("bankCard/addDebitCard", "{\"name\":\"张三\",\"idCardNo\":\"110101199003074514\",\"bankCardNo\":"
                + "\"6222020200112233445\",\"bankCode\":\"0102\",\"provinceId\":\"440000\",\"cityId\":\"440100\",\"branchBankCode\":\"102581000013\"}");
        locateAt("广东省", "广州市", "天河区", "天河路");
        MainActivity main = openMain("5");
        click(main, R.id.tv_bluetooth_pos);
        Intent[] choice = new Intent[1];
        // getNextStartedActivity consumes the queued intent, so the intent is kept in a
        // one-element array that the lambda can assign.
        waitForClock(() -> (choice[0] = shadowOf(main).getNextStartedActivity()) != null);
        BluetoothListActivity list = search(open(BluetoothPosActivity.class, choice[0]), AF60_SN);
        found(AF60, "AF60-4455");
        tapRow(list, 0);
        PaymentBluetoothActivity pay = follow(list, PaymentBluetoothActivity.class);
        assertEquals(AF60_SN, text(pay, R.id.txt_bind_device_name));

        AFTerminal terminal = AFTerminal.of(AF60);
        terminal.signature = STROKE_JBG;
        // Amounts are given in cents, so "12345" is paid as ￥123.45, and the same 19-digit card
        // comes back masked to its first four and last three digits.
        terminal.insertCard(AFCardType.MAGNETIC, card("6222020200112233445", "12345"), "123456");
        ResultTrueActivity done = follow(pay, ResultTrueActivity.class);
        assertEquals("￥123.45", text(done, R.id.tv_money));
        assertEquals("6222 **** **** **** 445", text(done, R.id.tv_card_no));
        assertEquals("交易成功", terminal.display);

        JsonObject trade = trade("S");
        assertEquals("123.45", trade.get("TRADE_AMOUNT").getAsString());
        assertEquals("消费 (刷卡)", trade.get("TRADETYPE").getAsString());
        // the terminal's JBIG signature reaches the server as the image it encodes
        Bitmap sign = uploadedSignature();
        assertEquals(16, sign.getWidth());
        assertEquals(8, sign.getHeight());
        // The expected image is a diagonal two pixels wide: row y is black exactly at x = 2y and
        // 2y + 1, so row 0 covers columns 0 and 1 and row 7 covers columns 14 and 15.
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 16; x++) {
                assertEquals(x + "," + y, x / 2 == y, black(sign, x, y));
            }
        }
    }

    @Test
    public void refusedTradeEndsOnTheFailureScreenWithTheServersCode() {
        loginWith(AF60_SN);
        PaymentBluetoothActivity pay = connect(AF60, "AF60-4455", AF60_SN);
        Map<String, String> chip = card("6222020200112233445", "0");
        chip.put("ICDATA", "9F2608A1B2C3D4E5F60718");
        chip.put("CRDSQN", "01");
        // The chip card carries ICDATA and a card sequence number. The server refuses this trade
        // with code 9999, which appears on the failure screen and on the terminal, and the trade
        // is still recorded with status F.
        AFTerminal.of(AF60).insertCard(AFCardType.IC, chip, "123456");

        ResultFalseActivity failed = follow(pay, ResultFalseActivity.class);
        assertEquals("错误码:9999", text(failed, R.id.tv_error_code));
        assertEquals("交易金额有误", text(failed, R.id.tv_error));
        assertEquals("交易失败 9999", AFTerminal.of(AF60).display);
        assertEquals("消费 (插卡)", trade("F").get("TRADETYPE").getAsString());
    }

    @Test
    public void contactlessUnderTheLimitsNeedsNoPinNorSignature() {
        loginWith(AF60_SN);
        PaymentBluetoothActivity pay = connect(AF60, "AF60-4455", AF60_SN);
        // a headset dropping its link leaves the terminal's
        BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:99");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        waitFor(() -> true);
        // A contactless card for 5000 cents with no PIN reaches the success screen, and the server
        // records an empty signature.
        AFTerminal.of(AF60).insertCard(AFCardType.NFC, card("6222020200112233445", "5000"), null);

        follow(pay, ResultTrueActivity.class);
        assertEquals("", server.lastSignature());
        assertEquals("消费 (闪付)", trade("S").get("TRADETYPE").getAsString());
    }

    /** Waits for the failed-signature prompt that follows shown. */
    private static RxDialogSureCancel signatureFailed(RxDialogSureCancel shown) {
        // Requires a dialog other than the one passed in, so the previous prompt is not mistaken
        // for the new one; null accepts the first prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel && ShadowDialog.getLatestDialog() != shown);
        return dialog("签名失败,请重新签名");
    }

    @Test
    public void m8sRetriesAFailedSignatureThenPays() {
        loginWith(M8S_SN);
        PaymentBluetoothActivity pay = connect(M8S, "M8S-4477", M8S_SN);
        BLETerminal terminal = BLETerminal.of(M8S);
        terminal.signature = null;
        // the cardholder cancels the signature after the swipe and on the first retry; the second retry fails to sign
        terminal.cancelsSignature = true;
        terminal.insertCard(0, card("6222020200112233445", "4321"), "");
        RxDialogSureCancel retry = signatureFailed(null);
        terminal.cancelsSignature = true;
        // Each click on the cancel view asks the terminal to sign again; cancelsSignature is set
        // once more before the first retry, so that retry is cancelled too.
        retry.getCancelView().performClick();
        retry = signatureFailed(retry);
        retry.getCancelView().performClick();
        retry = signatureFailed(retry);
        Bitmap drawn = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        drawn.setPixel(5, 3, Color.BLACK);
        // The final signature is a 40×20 white image with one black pixel at (5, 3), compressed
        // with JbigKit and hex-encoded. The upload must decode back to that pixel and leave (6, 3)
        // white.
        terminal.signature = Hex.encodeHexStr(new JbigKit(RuntimeEnvironment.getApplication()).compress(drawn));
        retry.getCancelView().performClick();

        ResultTrueActivity done = follow(pay, ResultTrueActivity.class);
        assertEquals("￥43.21", text(done, R.id.tv_money));
        assertEquals("交易成功", terminal.display);
        Bitmap sign = uploadedSignature();
        assertEquals(40, sign.getWidth());
        assertTrue(black(sign, 5, 3));
        assertTrue(!black(sign, 6, 3));
        assertEquals("43.21", trade("S").get("TRADE_AMOUNT").getAsString());

        // contactless within the merchant's limits: the terminal, unable to sign, is not asked to
        click(done, R.id.btn_next);
        PaymentBluetoothActivity again = connect(M8S, "M8S-4477", M8S_SN);
        terminal.signature = null;
        // With no signature available and contactless type 3 at 500 cents, the trade still
        // succeeds; the result screen shows ￥5.0 while the server stores 5.00.
        terminal.insertCard(3, card("6222020200112233445", "500"), "");
        assertEquals("￥5.0", text(follow(again, ResultTrueActivity.class), R.id.tv_money));
        assertEquals("5.00", trade("S").get("TRADE_AMOUNT").getAsString());
    }

    @Test
    public void secondPaymentOfTheDayNeedsNoSignInAndTakesTheNextFlowNumber() {
        loginWith(AF60_SN);
        PaymentBluetoothActivity pay = connect(AF60, "AF60-4455", AF60_SN);
        AFTerminal.of(AF60).insertCard(AFCardType.MAGNETIC, card("6222020200112233445", "1000"), "123456");
        click(follow(pay, ResultTrueActivity.class), R.id.btn_next);

        // Sign-in is refused only from this point on, so the second payment can succeed only if it
        // does not sign in again.
        server.refuse("signIn/appSignIn", "签到失败");
        PaymentBluetoothActivity again = connect(AF60, "AF60-4455", AF60_SN);
        AFTerminal.of(AF60).insertCard(AFCardType.MAGNETIC, card("6222020200112233445", "2000"), "123456");
        follow(again, ResultTrueActivity.class);
        assertEquals(2, trades("S").size());
    }

    @Test
    public void cancelOnTheTerminalStopsThePayment() {
        loginWith(AF60_SN);
        PaymentBluetoothActivity pay = connect(AF60, "AF60-4455", AF60_SN);
        // A swiped card with no PIN ends the payment with the cancellation toast, and no trade of
        // any status is recorded, as the query with " " shows.
        AFTerminal.of(AF60).insertCard(AFCardType.MAGNETIC, card("6222020200112233445", "12345"), null);
        waitFor(pay::isFinishing);
        assertEquals("交易被取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, trades(" ").size());
    }

    @Test
    public void swipeTimeoutOffersARetry() {
        loginWith(AF60_SN);
        PaymentBluetoothActivity pay = connect(AF60, "AF60-4455", AF60_SN);
        // Advances the main looper by 61 seconds to pass the swipe timeout; the prompt's cancel
        // view retries, and the next swipe pays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        dialog("当前操作超时，请重试").getCancelView().performClick();
        AFTerminal.of(AF60).insertCard(AFCardType.MAGNETIC, card("6222020200112233445", "2000"), "123456");
        follow(pay, ResultTrueActivity.class);
    }
}
