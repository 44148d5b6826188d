/*
 * Checks the personal-info screen for a signed-in merchant whose real name is stored before each
 * test. The first test registers a debit card with the server before opening the screen, so the
 * settlement rows are filled from that card. The second test opens the screen with no card, so
 * those rows keep what the layout shows.
 */
package com.jalberen.jdb.mine;

import static org.junit.Assert.assertEquals;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.MineInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: my info shows the stored profile, masked, and the default settlement card from the server. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest extends AppTest {

    @Before
    public void signIn() {
        login(PHONE, PASSWORD);
        storeRealName();
    }

    @Test
    public void showsProfileAndDefaultCard() {
        callAsMerchant("bankCard/addDebitCard", "{bankCode:'0102',provinceId:'440000',cityId:'440100',idCardNo:'110101199003074514',"
                + "name:'张三',bankCardNo:'6222020200112233445',branchBankCode:'102581000013',defaultAccount:'01'}");
        MineInfoActivity info = start(MineInfoActivity.class, null);
        waitForRequests();
        assertEquals("888000000000001", text(info, R.id.tv_mine_merc_no));
        assertEquals("张*", text(info, R.id.tv_mine_merc_name));
        // The eleven-character phone keeps its first three and last four characters, with four
        // stars between them.
        assertEquals("138****8000", text(info, R.id.tv_mine_phone));
        // The eighteen-character ID number keeps its first six and last four characters, and the
        // eight characters between them become stars.
        assertEquals("110101********4514", text(info, R.id.tv_mine_id_no));
        assertEquals("张*", text(info, R.id.tv_settle_info_name));
        // The nineteen-digit card keeps its first four and last three digits, and the twelve
        // digits between them are shown as three groups of four stars.
        assertEquals("6222 **** **** **** 445", text(info, R.id.tv_settle_info_bank_num));
        assertEquals("中国工商银行", text(info, R.id.tv_settle_info_bank_name));
    }

    @Test
    public void keepsLayoutDefaultsWithoutDefaultCard() {
        MineInfoActivity info = start(MineInfoActivity.class, null);
        waitForRequests();
        assertEquals("暂无", text(info, R.id.tv_settle_info_name));
        assertEquals("", text(info, R.id.tv_settle_info_bank_name));
    }
}
