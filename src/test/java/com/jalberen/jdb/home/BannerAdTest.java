/*
 * Follows the home banner from MainActivity: it waits until every banner page has its image, then
 * checks that the first ad opens its web page and the second opens ADListActivity, whose rows show
 * their titles and open their own pages. webPage checks each web intent's target screen and title
 * before returning the address.
 */
package com.jalberen.jdb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.ADListActivity;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.activity.WebViewActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J10: a banner ad opens its link page, or its sub-list whose rows open theirs. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends AppTest {

    @Test
    public void adsOpenTheirLinkPageOrTheirSubListWhoseRowsOpenTheirLinks() {
        File sub1 = new File("/sdcard/updateAPK/sub1.png"), sub2 = new File("/sdcard/updateAPK/sub2.png");
        // Deleting the cached sub-list images lets the later wait see them downloaded afresh,
        // since length() is 0 for a missing file.
        sub1.delete();
        sub2.delete();
        MainActivity main = openMain("5");
        // The Banner's first child is its ViewPager, whose children are the page ImageViews.
        ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.banner_ads)).getChildAt(0);
        // each page shows its ad's image, loaded from the server
        waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (((ImageView) pages.getChildAt(i)).getDrawable() == null) return false;
            }
            return true;
        });
        pages.getChildAt(0).performClick();
        // The first ad links to a page under the server's address.
        assertEquals(server.baseUrl() + "ad/welcome-gift.html", webPage(next(main)));

        // The second ad opens a sub-list instead of a link.
        pages.getChildAt(1).performClick();
        Intent sub = next(main);
        assertEquals(ADListActivity.class.getName(), sub.getComponent().getClassName());
        ADListActivity list = start(ADListActivity.class, sub);
        RecyclerView rows = list.findViewById(R.id.list_ad);
        assertEquals("周末刷卡立减", ((TextView) rows.getChildAt(0).findViewById(R.id.text_ad)).getText().toString());
        assertEquals("闪付免密体验", ((TextView) rows.getChildAt(1).findViewById(R.id.text_ad)).getText().toString());
        // Waits until both row images are saved before a row is clicked.
        waitFor(() -> sub1.length() > 0 && sub2.length() > 0);
        rows.getChildAt(1).performClick();
        assertEquals(server.baseUrl() + "ad/quickpass.html", webPage(next(list)));
    }

    /** The address a web screen was started with, after checking it is the web screen. */
    private static String webPage(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Bundle page = intent.getBundleExtra("Intent_bundle_name");
        // A web intent must also carry a non-empty title.
        assertTrue(page.getString("webview_title").length() > 0);
        return page.getString("html_uri");
    }
}
