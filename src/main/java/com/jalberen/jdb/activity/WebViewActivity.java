/*
 * Loads a page into a ProgressWebView, taking its title and address from a bundle in the launching
 * intent, and answers a submitFromWeb message from the page with a dialog. When the title equals
 * the help-center string, the title bar is recoloured to white on the help colour. The left title
 * button walks back through web history before falling back to BaseActivity's click handling.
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

public class WebViewActivity extends BaseActivity {

    /**
     * Keys read from the bundle stored under Intent_bundle_name; a caller must put both title and
     * address there.
     */
    public static final String TITLE = "webview_title";
    public static final String HTML_URI = "html_uri";

    private Bundle mBundle = null;

    private String pageTitle;
    private String htmlUri;

    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.webView)
    ProgressWebView mWebView;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    @BindView(R.id.ll_title)
    RelativeLayout mLLTitle;

    private boolean isHelpCenter = false;

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_web_view;
    }


    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }


    @Override
    protected void initData() {
        // Without that bundle no page is loaded and the title keeps its layout text.
        mBundle = getIntent().getBundleExtra("Intent_bundle_name");
        if (mBundle != null) {
            pageTitle = mBundle.getString(TITLE);
            // Compared with the localized string, so the help styling depends on the caller
            // passing exactly that text as the title.
            if (getString(R.string.help_center).equals(pageTitle)){
                isHelpCenter = true;
            }
            htmlUri = mBundle.getString(HTML_URI);
            tvTitleCenter.setText(pageTitle);
            mWebView.loadUrl(htmlUri);

        }
    }

    @Override
    protected void initViews() {

        // isHelpCenter is set only in initData, so this styling applies only if initData has run
        // before initViews.
        if (isHelpCenter) {
            steepStatusBar(R.color.help_top_start);
            mLLTitle.setBackgroundColor(ContextCompat.getColor(mContext,R.color.help_top_start));
            tvTitleLeft.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            tvTitleLeft.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,R.mipmap.icon_back_white),null,null,null);
            tvTitleCenter.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }

    }

    @Override
    protected void initListener() {
        // The page calls this handler with a JSON string, and empty data is ignored.
        mWebView.registerHandler("submitFromWeb", (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                ResponseModel.DeviceUnbinding rspModel = Convert.fromJson(data, ResponseModel.DeviceUnbinding.class);
                // Return code 1004 shows a login prompt. Every other code shows the page's own
                // message in a dialog titled with the unbind string.
                if ("1004".equals(rspModel.getRETURNCODE())){
                    DialogUtils.ShowConfirmCancelDialog(mContext,
                            Utils.getResourceString(mContext,R.string.dialog_title_text),
                            Utils.getResourceString(mContext,R.string.user_client_login),
                            "",
                            Utils.getResourceString(mContext,R.string.dialog_button_confirm), new DialogUtils.DialogCallBack() {
                                @Override
                                public void onCancel() {
                                    // Clears all stored preferences, then opens LoginActivity and
                                    // calls the navigation helper's clear.
                                    SPManager.removeAll();
                                    NavigationUtils.getInstance().jumpTo(LoginActivity.class);
                                    NavigationUtils.getInstance().clear();
                                }

                                @Override
                                public void onConfirm() {

                                }
                            });
                }else {

                    DialogUtils.ShowConfirmCancelDialog(mContext, getString(R.string.unbind), rspModel.getRETURNCON(), "", getString(R.string.dialog_button_confirm), new DialogUtils.DialogCallBack() {
                        @Override
                        public void onCancel() {
                            // For every code except E9999, this callback steps the web view back
                            // one page if it has history.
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

            }

        });
    }

    @Override
    @OnClick(R.id.tv_title_left)
    public void onClick(View v) {
        // Back first pops web history, so the base click handling runs only when the page has no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onClick(v);
        }
    }


}
