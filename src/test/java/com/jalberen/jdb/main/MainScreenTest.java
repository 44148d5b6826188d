/*
 * Checks what MainActivity does when it opens. After login with a bound device and a debit card,
 * it stores the device and card flags, the real name and the ID number in SPManager. It shows the
 * declaration dialog once, and confirming it sets "show_warning" so a later start shows none.
 * Clicking each bottom tab must leave exactly one fragment page visible. declarations tells the
 * declaration apart from other dialogs because it has a confirm button but no message view.
 */
package com.jalberen.jdb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.fragment.HomePageFragment;
import com.jalberen.jdb.fragment.MineFragment;
import com.jalberen.jdb.fragment.QueryFragment;
import com.jalberen.jdb.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J5: what the main screen loads and stores when it opens, and its bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /**
     * JSON fields without braces, so callers can wrap them in {} for the bankCard/addDebitCard
     * call.
     */
    static final String CARD = "\"bankCardNo\":\"6222020200112233446\",\"name\":\"张三\",\"idCardNo\":\"110101199003074514\","
            + "\"bankCode\":\"0102\",\"provinceId\":\"440000\",\"cityId\":\"440100\",\"branchBankCode\":\"102581000013\",\"defaultAccount\":\"01\"";

    @Test
    public void startUpStoresDeviceRealNameAndCardAndShowsTheDeclarationOnce() {
        login(PHONE, PASSWORD);
        callAsMerchant("equipment/bind", "{\"sn\":\"AF60001122334455\"}");
        callAsMerchant("bankCard/addDebitCard", "{" + CARD + "}");
        openMain("5");
        // Both flags are set by asynchronous loads, so the test waits for them before reading the
        // name and ID number.
        waitFor(() -> SPManager.getBoolean("HAS_BIND_DEVICE", false) && SPManager.getBoolean("HAS_DEFAULT_SETTLE_CARD", false));
        assertEquals("张三", SPManager.getString("real_name"));
        assertEquals("110101199003074514", SPManager.getString("idcard_no"));
        assertEquals(1, declarations().size());
        declarations().get(0).findViewById(R.id.button_confirm).performClick();
        assertTrue(declarations().isEmpty());
        assertTrue(SPManager.getBoolean("show_warning", false));

        // "show_warning" is now true, so a second start of the main screen must not show the
        // declaration again.
        openMain("5");
        assertTrue(declarations().isEmpty());
    }

    @Test
    public void eachTabShowsItsPageAndHidesTheOthers() {
        MainActivity main = openMain("5");
        // The container id is looked up by name at run time, not through R, and its children are
        // the tab items in order.
        ViewGroup tabs = main.findViewById(main.getResources().getIdentifier("bottom_navigation_bar_item_container", "id", main.getPackageName()));
        assertEquals(HomePageFragment.class, shownPage(main));
        tabs.getChildAt(1).performClick();
        assertEquals(QueryFragment.class, shownPage(main));
        tabs.getChildAt(2).performClick();
        assertEquals(MineFragment.class, shownPage(main));
        tabs.getChildAt(0).performClick();
        assertEquals(HomePageFragment.class, shownPage(main));
    }

    /** The one page a user sees (fails when none or several are shown). */
    private static Class<?> shownPage(MainActivity main) {
        waitFor(() -> true);
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().isShown()) shown.add(f.getClass());
        }
        // The list is the failure message, so a failing run shows which pages were visible at
        // once.
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }

    private static List<Dialog> declarations() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A declaration is a showing dialog with a confirm button and no dialog_text_message
            // view; this excludes the plain message dialogs.
            if (d.isShowing() && d.findViewById(R.id.button_confirm) != null && d.findViewById(R.id.dialog_text_message) == null) found.add(d);
        }
        // Two declarations showing at once fail the test.
        assertFalse(found.size() > 1);
        return found;
    }
}
