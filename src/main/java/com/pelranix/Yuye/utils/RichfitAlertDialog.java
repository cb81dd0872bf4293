/*
 * Builds a Dialog without a title from the richfit_alert_dialog layout and keeps its message view
 * and two buttons. The constructor finds the views once; the setters change their text and
 * listeners, and show and close call the dialog's show and dismiss. Clicking a button does not
 * dismiss the dialog by itself, so a listener has to call close.
 */
package com.pelranix.Yuye.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelranix.Yuye.R;

/**
 * 确认对话框：一段提示和确定、取消两个按钮。show() 之后再设置内容和按钮。
 */
public class RichfitAlertDialog {
	private Dialog dialog;
	private TextView tv_content;
	private Button btn_positive;
	private Button btn_negative;

	public RichfitAlertDialog(Context context) {
		dialog = new Dialog(context);
		// requestWindowFeature has to come before setContentView, because a window feature can't
		// be requested once content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.richfit_alert_dialog);
		// The views are looked up in the dialog's own content, not in the caller's activity.
		tv_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
		btn_positive = (Button) dialog.findViewById(R.id.btn_dialog_positive);
		btn_negative = (Button) dialog.findViewById(R.id.btn_dialog_negative);
	}

	public void show() {
		dialog.show();
	}

	public void setContent(String content) {
		tv_content.setText(content);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		btn_positive.setText(text);
		btn_positive.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		btn_negative.setText(text);
		btn_negative.setOnClickListener(listener);
	}

	public void close() {
		dialog.dismiss();
	}
}
