/*
 * Keeps one process-wide Android CountDownTimer that passes each tick and the finish to a single
 * replaceable listener. Creation uses double-checked locking, and the first call fixes the
 * duration and interval, so later calls, getDefault included, get that same instance whatever they
 * pass. A caller sets its listener and then starts; cancelling both stops the timer and clears the
 * listener.
 */
package com.jalberen.jdb.utils;

import android.os.CountDownTimer;

public class CountDownTimerUtil {
    /**
     * Static but assigned in the constructor, which runs only once, so there is only ever one
     * timer.
     */
    private static MyCountDownTimer countDownTimer;
    /**
     * 1000*60 is 60000 ms, so the default timer ticks about once per second for one minute.
     */
    private static final long DefauteMillisInFuture = 1000*60;//默认总时长
    public static final long DefaultCountDownInterval = 1000;//默认时间间隔
    /**
     * Volatile so that another thread never sees a partly built instance in the unlocked null
     * check of newInstance.
     */
    private static volatile CountDownTimerUtil countDownTimerUtil;
    private MyCountDownTimer getCountDownTimer()
    {
        return countDownTimer;
    }
    private OnCountDownTimerListener onCountDownTimerListener;
    private CountDownTimerUtil(long millisInFuture,long countDownInterval)
    {
        countDownTimer = new MyCountDownTimer(millisInFuture,countDownInterval);
    }
    public static CountDownTimerUtil newInstance(long millisInFuture, long countDownInterval)
    {
        if(null == countDownTimerUtil)
        {
            synchronized (CountDownTimerUtil.class)
            {
                // Rechecked under the lock so two threads that both passed the first check cannot
                // both build an instance.
                if(null == countDownTimerUtil)
                {
                    countDownTimerUtil = new CountDownTimerUtil(millisInFuture,countDownInterval);
                }
            }
        }
        return countDownTimerUtil;
    }
    /**
     * If newInstance(10000, 1000) ran first, this returns that 10-second timer, not a 60-second
     * one.
     */
    public static CountDownTimerUtil getDefault()
    {
        return newInstance(DefauteMillisInFuture, DefaultCountDownInterval);
    }
    public void setTimerListener(OnCountDownTimerListener mTimerListener)
    {
        onCountDownTimerListener = mTimerListener;
    }
    public void startToCountDown()
    {
        // Android's start counts down from the full duration each time it is called.
        getCountDownTimer().start();
    }
    /**
     * Every caller cancels when it is done with the timer, so the listener (and the screen it
     * holds) is let go too; a caller sets its listener again before it starts.
     */
    public void cancelToCountDown()
    {
        getCountDownTimer().cancel();
        // After this, a later start with no new listener still runs, but silently, because both
        // callbacks skip a null listener.
        onCountDownTimerListener = null;
    }
    /**
     * An inner class, so it reads the outer instance's listener field at each callback; a listener
     * set after start is used from the next tick on.
     */
    public class MyCountDownTimer extends CountDownTimer
    {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(onCountDownTimerListener !=null )onCountDownTimerListener.onCountDownNext(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            if(onCountDownTimerListener != null)onCountDownTimerListener.onCountDownFinish();
        }
    }
    public interface OnCountDownTimerListener
    {
        /**
         * Receives the milliseconds remaining until the countdown finishes.
         */
        void onCountDownNext(long millisUntilFinished);
        void onCountDownFinish();
    }
}
