/*
 * Wraps a platform AlertDialog that is created and shown as soon as the wrapper is built. Its
 * window is then resized to 80% of the screen width and its content replaced with a custom layout.
 * Each setter looks up its view in that window and changes it in place, so setters work while the
 * dialog is visible. Touching outside does not cancel it by default, and button listeners must
 * call dismiss to close it.
 */
package com.jalberen.jdb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.utils.AppUtils;

public class MAlertDialog {

	Context context;
	AlertDialog ad;
	TextView message;

	public MAlertDialog(Context context) {
		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		ad.setIcon(android.R.drawable.ic_dialog_info);
		ad.show();
		ad.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = ad.getWindow().getAttributes();
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.width = (int) (AppUtils.getScreenWidth(context) * 0.8);
		ad.getWindow().setGravity(Gravity.CENTER);
		ad.getWindow().setAttributes(params);
		// Replaces the AlertDialog's own content with the custom layout; the title, content and
		// button views are all looked up in it.
		ad.getWindow().setContentView(R.layout.layout_alert_dialog);
		message = ad.getWindow().findViewById(R.id.content);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		ad.setCanceledOnTouchOutside(cancel);
	}

	public void setTitle(int titleId) {
		TextView title = ad.getWindow().findViewById(R.id.title);
		title.setText(titleId);
	}

	public void setTitle(String titleStr) {
		TextView title = ad.getWindow().findViewById(R.id.title);
		title.setText(titleStr);
	}

	public void setMessage(int contentId) {
		TextView content = ad.getWindow().findViewById(R.id.content);
		content.setText(contentId);
	}

	public void setMessage(String contentStr) {
		TextView content = ad.getWindow().findViewById(R.id.content);
		content.setText(contentStr);
	}

	LinearLayout.LayoutParams params = null;
	String btns;

	public void setPositiveButton(String btnStr, View.OnClickListener listener) {
		LinearLayout buttonLayout = ad.getWindow().findViewById(R.id.buttonLayout);
		TextView confirm = buttonLayout.findViewById(R.id.confirm);
		ImageView btnLine = buttonLayout.findViewById(R.id.btn_seprator);
		confirm.setText(btnStr);
		confirm.setGravity(Gravity.CENTER);
		confirm.setOnClickListener(listener);
		// An empty or null label hides both the confirm button and its separator line, leaving
		// only the cancel button.
		if (TextUtils.isEmpty(btnStr)) {
			confirm.setVisibility(View.GONE);
			btnLine.setVisibility(View.GONE);
		}
	}

	public void setNegativeButton(String btnStr, View.OnClickListener listener) {
		LinearLayout buttonLayout = ad.getWindow().findViewById(R.id.buttonLayout);
		TextView cancel = buttonLayout.findViewById(R.id.cancel);
		cancel.setText(btnStr);
		cancel.setGravity(Gravity.CENTER);
		cancel.setOnClickListener(listener);
	}

	/**
	 * Cancels, then dismisses, and prints and swallows any exception thrown by either call.
	 */
	public void dismiss() {
		try {
			ad.cancel();
			ad.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
