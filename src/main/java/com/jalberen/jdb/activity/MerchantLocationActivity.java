/*
 * Shows a web page in a ProgressWebView below a title bar, taking the URL and title from the
 * "Intent_bundle_name" bundle of the launching intent. When the title equals the help-centre
 * string, the title bar and status bar are recoloured. The page can call the "submitFromWeb"
 * handler with JSON, which is parsed as a device-unbinding response and shown in a dialog. Code
 * "1004" gets a dialog whose cancel action clears preferences and returns to login. The back
 * control steps through web history before leaving.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.Convert;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.jdb.widget.ProgressWebView;

/**
 * 店面定位
 *
 */
public class MerchantLocationActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    RelativeLayout mLLTitle;
    @BindView(R.id.webView)
    ProgressWebView mWebView;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    /**
     * Bundle keys under which a caller passes the page URL and title.
     */
    public static final String HTML_URI = "html_uri";
    public static final String TITLE = "webview_title";

    private String htmlUri;
    private String pageTitle;
    private Bundle mBundle = null;
    private boolean isHelpCenter = false;

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // Without this bundle neither the title nor a page is set.
        mBundle = getIntent().getBundleExtra("Intent_bundle_name");
        if (mBundle != null) {
            pageTitle = mBundle.getString(TITLE);
            // The help-centre mode is detected only by comparing the title with the help_center
            // string.
            if (getString(R.string.help_center).equals(pageTitle)) {
                isHelpCenter = true;
            }
            htmlUri = mBundle.getString(HTML_URI);
            tvTitleCenter.setText(pageTitle);
            mWebView.loadUrl(htmlUri);
        }
    }

    @Override
    protected void initViews() {
        // isHelpCenter is set in initData, so this recolouring takes effect only if initData has
        // run before initViews.
        if (isHelpCenter) {
            steepStatusBar(R.color.help_top_start);
            mLLTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.help_top_start));
            tvTitleLeft.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvTitleLeft.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_back_white), null, null, null);
            tvTitleCenter.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    @Override
    protected void initListener() {
        mWebView.registerHandler("submitFromWeb", (data, function) -> {

            // Empty payloads from the page are ignored.
            if (!TextUtils.isEmpty(data)) {

                ResponseModel.DeviceUnbinding rspModel = Convert.fromJson(data, ResponseModel.DeviceUnbinding.class);

                // For code "1004" the cancel callback clears all preferences, opens LoginActivity
                // and clears the navigation stack. The return skips the generic dialog below.
                if ("1004".equals(rspModel.getRETURNCODE())){
                    DialogUtils.ShowConfirmCancelDialog(mContext, Utils.getResourceString(mContext, R.string.dialog_title_text), Utils.getResourceString(mContext, R.string.user_client_login), "", Utils.getResourceString(mContext, R.string.dialog_button_confirm), new DialogUtils.DialogCallBack() {
                        @Override
                        public void onCancel() {
                            SPManager.removeAll();
                            NavigationUtils.getInstance().jumpTo(LoginActivity.class);
                            NavigationUtils.getInstance().clear();
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });
                    return;
                }

                // Any other code shows the server's RETURNCON text. On cancel the web view goes
                // back one page, unless the code is "E9999".
                DialogUtils.ShowConfirmCancelDialog(mContext, getString(R.string.unbind),  rspModel.getRETURNCON(), "", getString(R.string.dialog_button_confirm), new DialogUtils.DialogCallBack() {
                    @Override
                    public void onCancel() {
                        if (!"E9999".equals(rspModel.getRETURNCODE())) {
                            if (mWebView != null && mWebView.canGoBack()) {
                                mWebView.goBack();
                            }
                        }
                    }

                    @Override
                    public void onConfirm() {
                    }
                });


            }
        });


    }

    @Override
    @OnClick(R.id.tv_title_left)
    public void onClick(View v) {
        // Back first steps through web history; only when there is none does the base class handle
        // the click.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_web_view;
    }
}
