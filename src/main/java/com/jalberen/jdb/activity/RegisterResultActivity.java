/*
 * Shows the outcome of a registration passed in the starting extras. On success it shows a success
 * icon and a three-second countdown that then opens the login screen; on failure it shows the
 * error icon and the supplied message. The countdown timer is kept in a static field, so the title
 * bar finish button and onDestroy can both cancel it before, or instead of, its own navigation.
 */
package com.jalberen.jdb.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.utils.CountDownTimerUtil;
import com.jalberen.jdb.utils.NavigationUtils;

/**
 * @desc: 注册结果页面
 **/
public class RegisterResultActivity extends BaseActivity implements View.OnClickListener {


  @BindView(R.id.img_result)
  ImageView mImageResult;
  @BindView(R.id.tv_resule_text)
  TextView mResuleText;
  @BindView(R.id.tv_countdown_text)
  TextView mCountdownText;


  private static final long TIMEOUT_INTERVAL = 3000;
  private static final int loginCount = 3;  //倒计时秒数

  /**
   * Stays null if the extra is absent, since initParms overwrites this default with getString's
   * result.
   */
  private String resultType = "";    //注册结果判断标志
  private String resultContent = "";   //注册失败时显示的内容

  public static volatile CountDownTimerUtil countDownTimerUtil;

  @Override
  protected void initParms(Bundle parms, Bundle savedInstanceState) {
    resultType = parms.getString("register_result_type");
    resultContent = parms.getString("register_result_content");
  }

  @Override
  protected int getRootViewLayout() {
    return R.layout.activity_register_result;
  }

  @Override
  protected void initData() {
    setRelogin(false);
  }


  @Override
  protected void initViews() {
    setTitleRightText(R.string.finish);
    setTitleCenterText(R.string.reg_title);
    setBackVisibility(View.VISIBLE);


    // Constant-first equals lets a null type match neither branch. Any value other than "0" or "1"
    // leaves the text and image as the layout set them.
    if ("0".equals(resultType)) {
      mResuleText.setText(getString(R.string.register_result_success));
      mImageResult.setBackgroundResource(R.mipmap.icon_result_success);

      loginCountDownTimer();  //开始倒计时3秒

    } else if ("1".equals(resultType)) {
      mResuleText.setText(getString(R.string.register_result_error));
      // On failure the countdown text view is reused to show the message instead of a countdown.
      mCountdownText.setText(resultContent);
      mImageResult.setBackgroundResource(R.mipmap.icon_result_fail);
    }


  }

  /**
   * 用来拼接 html 格式
   */
  private void refreshLoginCountText(long seconds) {

    String loginHtml  = "将在<font color=#FF4747>"+seconds+"</font>秒后自动返回登录界面";
    Spanned spanned  ;
    // The fromHtml form that takes a flag exists only from API 24 (N); older devices use the
    // one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      spanned = Html.fromHtml(loginHtml,Html.FROM_HTML_MODE_LEGACY);
    }else {
      spanned = Html.fromHtml(loginHtml);
    }
    mCountdownText.setText(spanned);

  }


  @Override
  protected void initListener() {
    setTitleRightOnClick(this);

  }

  @Override
  @OnClick({R.id.tv_title_left, R.id.tv_title_right})
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.tv_title_left:
        finish();
        break;
      case R.id.tv_title_right:   //完成按钮  直接跳转登陆页面
        // Cancelled before navigating so the timer's finish callback cannot jump to login a second
        // time.
        if (countDownTimerUtil != null){
          countDownTimerUtil.cancelToCountDown();
        }
        NavigationUtils.getInstance().jumpTo(LoginActivity.class, null, true);
        NavigationUtils.getInstance().clear();
        break;
    }
  }

  /**
   * 倒计时
   */

  public void loginCountDownTimer() {
    // Starts a 3000 ms countdown that ticks every 1000 ms, replacing any timer left in the static
    // field.
    countDownTimerUtil = CountDownTimerUtil.newInstance(TIMEOUT_INTERVAL, 1000);
    //设置回调函数 OnCountDownTimerListener()
    countDownTimerUtil.setTimerListener(new CountDownTimerUtil.OnCountDownTimerListener() {
      @Override
      public void onCountDownNext(long millisUntilFinished) {
        // Adds one to the whole seconds left so the display counts 3, 2, 1 rather than 2, 1, 0.
        // For example, 2999 ms gives 2 + 1 = 3.
        refreshLoginCountText(millisUntilFinished/1000 + 1);
      }

      @Override
      public void onCountDownFinish() {
        NavigationUtils.getInstance().jumpTo(LoginActivity.class);
        NavigationUtils.getInstance().clear();
      }
    });

    countDownTimerUtil.startToCountDown();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the countdown so it cannot navigate to login after this page is gone, and lets the
    // shared timer drop this page.
    if (countDownTimerUtil != null) {
      countDownTimerUtil.cancelToCountDown();
    }
  }


}
