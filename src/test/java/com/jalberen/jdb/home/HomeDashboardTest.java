/*
 * Robolectric tests for the Home tab of the main screen, which is opened with "5". They check that
 * the weather WebView loads a URL ending in the city from the located or saved address, and that a
 * located address is stored under "tradeAddress". They check that a failed location offers a retry
 * dialog. They also check that the notice ticker and the ad banner follow the server's "notices"
 * and "ads" arrays. Each test sets its location, login or server data before openMain, so the
 * screen sees that state when it starts. weatherUrl is the shared wait-then-read step.
 */
package com.jalberen.jdb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.widget.JKNoticeView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J9: the Home tab's weather page from the location, its notice ticker and its banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest extends AppTest {

    /**
     * Prefix of the weather page URL; each test appends the city with its trailing "市" dropped, so
     * "广州市" becomes "广州".
     */
    private static final String WEATHER = "https://tianqiapi.com/api.php?style=tx&skin=pitaya&city=";

    @Test
    public void weatherShowsTheCityOfTheDeviceFixOnceAmapFailsOffline() {
        locateAt("广东省", "广州市", "天河区", "天河路");
        MainActivity main = openMain("5");
        assertEquals(WEATHER + "广州", weatherUrl(main));
        assertEquals("广东省,广州市,天河区,天河路", SPManager.getString("tradeAddress"));
    }

    @Test
    public void withoutAFixTheSavedAddressGivesTheWeatherAndOpensNoOtherScreen() {
        // All parts null means no location fix, so the weather city can only come from the address
        // committed below.
        locateAt(null, null, null, null);
        login(PHONE, PASSWORD);
        // Committed before openMain so the address is already there when the screen starts; its
        // city "杭州市" yields "杭州".
        SPManager.commitString("tradeAddress", "浙江省,杭州市,西湖区,文三路");
        MainActivity main = openMain("5");
        assertEquals(WEATHER + "杭州", weatherUrl(main));
        // Lets a full second of wall time pass so a screen started late would already be recorded
        // when next(main) is checked.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(next(main));
    }

    @Test
    public void retryAfterAFailedLocationLoadsTheWeather() {
        locateAt(null, null, null, null);
        MainActivity main = openMain("5");
        // Each step null-checks because the dialog, or its title view, may not exist yet while
        // location is still failing; "定位失败" is the location-failed title.
        waitForClock(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_title) != null
                && "定位失败".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_title)).getText().toString()));
        TextView retry = ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm);
        assertEquals("重新定位", retry.getText().toString());
        // The new fix has to be in place before the click, because the retry button locates again
        // straight away.
        locateAt("浙江省", "杭州市", "西湖区", "文三路");
        retry.performClick();
        assertEquals(WEATHER + "杭州", weatherUrl(main));
        assertNull(next(main));
    }

    @Test
    public void tickerFlipsTheServerNoticesAndTheBannerShowsTheAds() {
        MainActivity main = openMain("5");
        JKNoticeView ticker = main.findViewById(R.id.jk_notice);
        // Three views are expected for the server's default notices, with the first one current
        // and the ticker flipping.
        assertEquals(3, ticker.getChildCount());
        assertEquals("系统升级公告", ((TextView) ticker.getCurrentView()).getText().toString());
        assertTrue(ticker.isFlipping());
        Banner banner = main.findViewById(R.id.banner_ads);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is its ViewPager, and its adapter is expected to hold one page
        // per default ad, two in all.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void noNoticesShowThePlaceholderAndNoAdsLeaveTheBannerHidden() {
        // Empty arrays replace the server's notices and ads before the screen opens, so its first
        // load already sees none.
        server.data().add("notices", new JsonArray());
        server.data().add("ads", new JsonArray());
        MainActivity main = openMain("5");
        JKNoticeView ticker = main.findViewById(R.id.jk_notice);
        assertEquals(1, ticker.getChildCount());
        assertEquals("暂无公告", ((TextView) ticker.getCurrentView()).getText().toString());
        assertFalse(ticker.isFlipping());
        assertEquals(View.GONE, main.findViewById(R.id.banner_ads).getVisibility());
    }

    private static String weatherUrl(MainActivity main) {
        WebView weather = main.findViewById(R.id.web_home_weather);
        // Location and page loading finish asynchronously after openMain, so this polls until the
        // WebView has loaded any URL and then returns that URL.
        waitForClock(() -> shadowOf(weather).getLastLoadedUrl() != null);
        return shadowOf(weather).getLastLoadedUrl();
    }
}
