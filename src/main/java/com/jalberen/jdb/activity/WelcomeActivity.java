/*
 * Splash screen that moves on to LoginActivity either when a three-second countdown ends or when
 * the background is tapped. loginCountDownTimer, started from initData, keeps the timer in a
 * shared static field so that the tap handler and onDestroy can cancel it.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.utils.CountDownTimerUtil;
import com.jalberen.jdb.utils.NavigationUtils;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.ll_bg)
    ConstraintLayout llBg;
    /**
     * Static and volatile so the running timer is visible from any thread; each new welcome screen
     * replaces it.
     */
    public static volatile CountDownTimerUtil countDownTimerUtil;
    private static final long TIMEOUT_INTERVAL = 3000;
    private static final int loginCount = 3;

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        loginCountDownTimer();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_welcome;
    }

    public void loginCountDownTimer() {
        // Counts 3000 ms in 1000 ms steps; the per-tick callback does nothing.
        countDownTimerUtil = CountDownTimerUtil.newInstance(TIMEOUT_INTERVAL, 1000L);
        countDownTimerUtil.setTimerListener(new CountDownTimerUtil.OnCountDownTimerListener() {
            @Override
            public void onCountDownFinish() {
                NavigationUtils.getInstance().jumpTo(LoginActivity.class, null, true);
            }

            @Override
            public void onCountDownNext(long mills) {

            }
        });
        countDownTimerUtil.startToCountDown();
    }

    @OnClick(R.id.ll_bg)
    public void onClick() {
        // The timer is cancelled before the jump so that its finish callback does not also open
        // LoginActivity.
        if (countDownTimerUtil != null){
            countDownTimerUtil.cancelToCountDown();
        }
        NavigationUtils.getInstance().jumpTo(LoginActivity.class, null, true);
    }

    @Override
    protected void onDestroy() {
        // The cancel below relies on initData having already set countDownTimerUtil.
        super.onDestroy();
        // A screen left before the timeout opens nothing, and the shared timer lets go of it.
        countDownTimerUtil.cancelToCountDown();
    }

}
