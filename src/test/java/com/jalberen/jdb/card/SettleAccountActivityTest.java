/*
 * Drives the settlement-card screen against the server through the AppTest helpers, with a
 * logged-in merchant who owns two debit cards before each test, the first added as default. Rows
 * are read through the RecyclerView's view holders, row actions go through the confirm dialog each
 * one opens, and defaultFlags cross-checks the server's own card list. The list and the bank icons
 * arrive asynchronously, so waitForRequests or waitFor must drain network work before rows are
 * read.
 */
package com.jalberen.jdb.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.AddSettleCardActivity;
import com.jalberen.jdb.activity.SettleAccountActivity;
import com.jalberen.jdb.utils.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** J13: the settlement card list; set default and unbind, each after its confirm dialog; add only with real-name data. */
@RunWith(RobolectricTestRunner.class)
public class SettleAccountActivityTest extends AppTest {

    /**
     * Registers a debit card for the logged-in merchant directly on the server, without the UI;
     * every field but the card number and the default flag is fixed. isDefault takes the server's
     * flag values, "01" for default and "00" for not, the same values defaultFlags reads back.
     */
    static void addCard(String cardNo, String isDefault) {
        callAsMerchant("bankCard/addDebitCard", "{bankCode:'0102',provinceId:'440000',cityId:'440100',idCardNo:'110101199003074514',"
                + "name:'张三',bankCardNo:'" + cardNo + "',branchBankCode:'102581000013',defaultAccount:'" + isDefault + "'}");
    }

    @Before
    public void signIn() {
        login(PHONE, PASSWORD);
        // Each test therefore starts with the card ending 445 as default at position 0 and the
        // card ending 889 as non-default at position 1.
        addCard("6222020200112233445", "01");
        addCard("6222020200556677889", "00");
    }

    private static View row(SettleAccountActivity a, int position, int id) {
        RecyclerView list = a.findViewById(R.id.rv_settle_account);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers must wait until the list has loaded and bound the row, or this throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(SettleAccountActivity a, int position, int id) {
        return ((TextView) row(a, position, id)).getText().toString();
    }

    /** Taps the action of the row, checks the dialog's title and confirms it. */
    private static void confirm(SettleAccountActivity a, int position, int action, String title) {
        row(a, position, action).performClick();
        // Idling the main looper runs the work the click posted, so the dialog exists before
        // ShadowDialog is queried; without it getLatestDialog could return an earlier dialog or
        // none.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.dialog_text_title)).getText().toString());
        dialog.findViewById(R.id.button_confirm).performClick();
        // Confirming sends the server call; waiting for it lets the toast and the reloaded list be
        // checked.
        waitForRequests();
    }

    /**
     * Returns the server's defaultFlg for each card in list order, space-joined, e.g. "00 01" when
     * the second card is default; trim drops the trailing space, and an empty list gives an empty
     * string.
     */
    private static String defaultFlags() {
        JsonArray cards = callAsMerchant("bankCard/getDebitCards", "{}").getAsJsonArray("data");
        StringBuilder flags = new StringBuilder();
        for (int i = 0; i < cards.size(); i++) {
            flags.append(cards.get(i).getAsJsonObject().get("defaultFlg").getAsString()).append(' ');
        }
        return flags.toString().trim();
    }

    @Test
    public void listsCardsThenSetsDefaultAndUnbinds() {
        SettleAccountActivity a = start(SettleAccountActivity.class, null);
        waitForRequests();
        assertEquals("中国工商银行", rowText(a, 0, R.id.tv_settle_account_bank_name));
        // The number keeps its first four and last three digits around four masked groups:
        // 6222020200112233445 becomes 6222 **** **** **** 445.
        assertEquals("6222 **** **** **** 445", rowText(a, 0, R.id.tv_settle_account_bank_num));
        assertEquals("默认", rowText(a, 0, R.id.tv_settle_account_default));
        // The default card has no unbind action; only the non-default row shows it.
        assertEquals(View.GONE, row(a, 0, R.id.tv_settle_account_unbind).getVisibility());
        assertEquals("设为默认", rowText(a, 1, R.id.tv_settle_account_default));
        assertEquals(View.VISIBLE, row(a, 1, R.id.tv_settle_account_unbind).getVisibility());
        // the bank icon is downloaded and its colours fill the card
        waitFor(() -> row(a, 0, R.id.rl_settle_card_bg).getVisibility() == View.VISIBLE);

        // Making the second card default flips both flags on the server to "00 01" and swaps the
        // two rows' labels without reordering the rows.
        confirm(a, 1, R.id.tv_settle_account_default, "设置默认结算卡");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("00 01", defaultFlags());
        assertEquals("设为默认", rowText(a, 0, R.id.tv_settle_account_default));
        assertEquals("默认", rowText(a, 1, R.id.tv_settle_account_default));

        // Row 0 is now non-default, so its unbind action is visible; unbinding it leaves only the
        // card ending 889, which moves to position 0.
        confirm(a, 0, R.id.tv_settle_account_unbind, "解除绑定");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("01", defaultFlags());
        RecyclerView list = a.findViewById(R.id.rv_settle_account);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("6222 **** **** **** 889", rowText(a, 0, R.id.tv_settle_account_bank_num));
    }

    @Test
    public void rowsScrolledBeforeTheirIconsArriveShowTheirOwnBank() throws Exception {
        // Adds six non-default cards alternating between two bank codes, even i with 0105 and odd
        // i with 0102, so neighbouring rows need different icons.
        for (int i = 0; i < 6; i++) {
            boolean ccb = i % 2 == 0;
            callAsMerchant("bankCard/addDebitCard", "{bankCode:'" + (ccb ? "0105" : "0102") + "',provinceId:'440000',cityId:'440100',"
                    + "idCardNo:'110101199003074514',name:'张三',bankCardNo:'622202020099887766" + i + "',branchBankCode:'"
                    + (ccb ? "105581000019" : "102581000013") + "',defaultAccount:'00'}");
        }
        // Deleting the cached icons makes both be downloaded again, so icon callbacks are still
        // pending once rows exist.
        new File("/sdcard/updateAPK/0102.png").delete();
        new File("/sdcard/updateAPK/0105.png").delete();
        SettleAccountActivity a = start(SettleAccountActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_settle_account);
        // Polls until the list has laid out its first rows, which happens after the card list
        // request answers.
        while (list.getChildCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the icons are downloaded, but the rows are scrolled away before their callbacks run
        okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) ReflectionHelpers.getField(NetworkUtils.getInstance(), "okHttpClient")).dispatcher();
        while (d.runningCallsCount() + d.queuedCallsCount() > 0) Thread.sleep(10);
        // Once OkHttp's dispatcher has no running or queued calls, scrolling far down recycles the
        // first rows' views for later positions before the icon callbacks run, so each visible row
        // must end up with its own bank's icon and not that of the position its view held when the
        // download started.
        list.scrollBy(0, 10000);
        waitForRequests();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String bank = ((TextView) row.findViewById(R.id.tv_settle_account_bank_name)).getText().toString();
            ImageView icon = row.findViewById(R.id.iv_settle_account_bank);
            // getCreatedFromPath gives the file the Robolectric bitmap was decoded from, which
            // carries the icon's bank code.
            String shown = shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromPath();
            // The bank name is the failure message, so a failure names the row with the wrong
            // icon; rows of 中国建设银行 expect 0105.png and the rest 0102.png.
            assertEquals(bank, "/sdcard/updateAPK/" + ("中国建设银行".equals(bank) ? "0105" : "0102") + ".png", shown);
        }
    }

    @Test
    public void addOpensFormOnlyWithRealNameData() {
        SettleAccountActivity a = start(SettleAccountActivity.class, null);
        waitForRequests();
        click(a, R.id.fl_settle_account_add);
        // Without stored real-name data the add button starts nothing, so next returns null.
        assertNull(next(a));
        storeRealName();
        click(a, R.id.fl_settle_account_add);
        assertEquals(AddSettleCardActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
