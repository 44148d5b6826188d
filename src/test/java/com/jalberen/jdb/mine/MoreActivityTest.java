/*
 * Starts the generic screen with a title extra, checks that the title view shows that title, then
 * taps the back arrow and checks that the activity is finishing.
 */
package com.jalberen.jdb.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MoreActivity shows the title it is given; its back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest extends AppTest {

    @Test
    public void showsGivenTitle() {
        // The title reaches the screen only through the string extra named title on the launch
        // intent.
        MoreActivity more = start(MoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("title", "更多服务"));
        assertEquals("更多服务", text(more, R.id.text_title));
        click(more, R.id.image_back);
        assertTrue(more.isFinishing());
    }
}
