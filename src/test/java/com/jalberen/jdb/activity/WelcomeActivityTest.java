/*
 * Tests the launcher screen by advancing the main looper's clock in steps with idleFor. A method
 * run before each test grants four permissions to the application. The tests show that login
 * starts between 2.5 and 3.5 seconds after setup, that a tap starts login at once and no second
 * start follows within five seconds, and that a screen destroyed before the delay leaves no
 * activity started.
 */
package com.jalberen.jdb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalberen.jdb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher screen hands over to the login screen after its timer, or at once when tapped. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void opensLoginAfterThreeSeconds() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At 2.5 seconds the timer has not fired, so nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // One more second passes the three-second mark and the login intent appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void opensLoginWhenTapped() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_bg).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Five more seconds cover the timer; the tap's start stays the only one recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void opensNothingWhenLeftBeforeTheTimer() {
        // Created and destroyed before any looper time passes, so the timer has not run yet.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Reads the application's shadow because the activity was never kept, and starts are
        // checked app-wide.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
