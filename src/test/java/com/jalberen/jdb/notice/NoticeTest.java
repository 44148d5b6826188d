/*
 * Covers the notice list and detail screens against the server's notice data. The first test
 * appends nine notices so the list spans more than one page. It scrolls to load further pages,
 * calls the pull-to-refresh listener directly and opens the first row's detail. The second test
 * checks each entry point: the home ticker opens a detail, while the home notice row, the mine
 * tab's message icon, a mine grid item and the settings entry each open the list.
 */
package com.jalberen.jdb.notice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.activity.NoticeDetialActivity;
import com.jalberen.jdb.activity.NoticeListActivity;
import com.jalberen.jdb.activity.SettingActivity;
import com.jalberen.jdb.widget.JKNoticeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** J11: the notice list (pages of 10, pull to refresh), its detail, and the ways to both. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTest {

    @Test
    public void listLoadsPagesOfTenUntilAShortOneRefreshesAndOpensTheDetail() throws Exception {
        // The nine notices, with i running from 10 to 18, are added before sign-in, so the list's
        // first request already sees them.
        JsonArray notices = server.data().getAsJsonArray("notices");
        for (int i = 10; i < 19; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("title", "公告" + i);
            n.addProperty("content", "内容" + i);
            n.addProperty("createDate", "202301" + i);
            n.addProperty("createTime", "08:00:00");
            notices.add(n);
        }
        login(PHONE, PASSWORD);
        NoticeListActivity list = start(NoticeListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.listview);
        // After the first page the adapter holds 11 items; scrolling to the last one asks for the
        // next page, which brings the count to 13.
        waitForClock(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollToPosition(10);
        waitForClock(() -> rows.getAdapter().getItemCount() == 13);
        rows.scrollToPosition(12);
        // A full second of real time passes and the count does not grow, which shows that the
        // short second page stopped further loading.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(13, rows.getAdapter().getItemCount());
        assertEquals("公告10", ((TextView) rows.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_title)).getText().toString());

        rows.scrollToPosition(0);
        // The refresh listener is read from the layout's private field through reflection and
        // called directly; it reloads from the first page, so the count drops back to 11.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(list.findViewById(R.id.swipeLayout))).onRefresh();
        waitForClock(() -> rows.getAdapter().getItemCount() == 11);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        NoticeDetialActivity detail = start(NoticeDetialActivity.class, next(list));
        assertEquals("系统升级公告", text(detail, R.id.tv_title));
        assertEquals("2024-06-01 10:00:00", text(detail, R.id.tv_time));
        assertEquals("为提升服务质量，系统将于本周日凌晨2:00至4:00进行升级，期间交易可能受影响。", text(detail, R.id.tv_content));
    }

    @Test
    public void tickerOpensTheDetailAndHomeMineAndSettingsOpenTheList() {
        MainActivity main = openMain("5");
        JKNoticeView ticker = main.findViewById(R.id.jk_notice);
        ticker.getCurrentView().performClick();
        assertEquals("系统升级公告", text(start(NoticeDetialActivity.class, next(main)), R.id.tv_title));

        click(main, R.id.ll_notice);
        assertOpensList(next(main));
        // The bottom bar's item container comes from a library, so its id is looked up by name;
        // its third child is the mine tab.
        ViewGroup tabs = main.findViewById(main.getResources().getIdentifier("bottom_navigation_bar_item_container", "id", main.getPackageName()));
        tabs.getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.iv_mine_message) != null);
        click(main, R.id.iv_mine_message);
        assertOpensList(next(main));
        RecyclerView grid = main.findViewById(R.id.rv_mine);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertOpensList(next(main));
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.tv_setting_notice);
        assertOpensList(next(setting));
    }

    private static void assertOpensList(Intent intent) {
        assertEquals(NoticeListActivity.class.getName(), intent.getComponent().getClassName());
    }
}
