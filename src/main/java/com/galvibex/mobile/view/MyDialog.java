/*
 * Builds modal dialogs that cannot be cancelled by touching outside them or by default cancelling,
 * and keeps the navigation bar hidden while they are shown. Each constructor picks a theme,
 * installs a DialogKeyListener, blocks cancelling and calls initScreen. A show method then
 * inflates one of three layouts, fills its texts where the given strings are not empty and wires
 * the button listeners. The show methods only set the content, so the caller still has to call
 * show().
 */
package com.galvibex.mobile.view;

import app.input.DialogKeyListener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvibex.mobile.R;
import com.galvibex.mobile.utils.NavigionBarUtils;
import com.galvibex.mobile.utils.StringUtils;

/**
 * 自定义的Dialog
 */
public class MyDialog extends Dialog {
	private Context mContext;
	private String apk_url;

	/**
	 * This constructor uses the transparent style; the other three share the GloudDialog style.
	 */
	public MyDialog(Context context, boolean istran) {
		super(context, R.style.ObreVo_ZennoRio_Transparent);
		this.mContext = context;
		setOnKeyListener(new DialogKeyListener());
		// 禁止点击dialog外部取消dialog
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initScreen();
	}

	public MyDialog(Context context) {
		super(context, R.style.ObreVo_ZennoRio_GloudDialog);
		this.mContext = context;
		setOnKeyListener(new DialogKeyListener());
		// 禁止点击dialog外部取消dialog
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initScreen();
	}

	public MyDialog(Context context, String back) {
		super(context, R.style.ObreVo_ZennoRio_GloudDialog);
		this.mContext = context;
		setOnKeyListener(new DialogKeyListener());

		// 禁止点击dialog外部取消dialog
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initScreen();
	}

	public MyDialog(Context context, int message) {
		super(context, R.style.ObreVo_ZennoRio_GloudDialog);
		this.mContext = context;
		// The int is handed to DialogKeyListener rather than displayed.
		setOnKeyListener(new DialogKeyListener(message));
		// 禁止点击dialog外部取消
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initScreen();
	}

	/**
	 * Acts only on devices with a navigation bar. It hides the bar once, then hides it again
	 * whenever the system UI becomes fully visible (no hide flags set).
	 */
	private void initScreen() {
		if (NavigionBarUtils.checkDeviceHasNavigationBar(mContext)) {
			NavigionBarUtils.hideBottomUIMenu(getWindow());
			getWindow().getDecorView()
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
								NavigionBarUtils.hideBottomUIMenu(getWindow());
							}
						}
					});
		}
	}

	/**
	 * 弹出下载的Dialog
	 *
	 */
	public void showDownLoadDialog(String current_version, String new_version, String update_info,
			View.OnClickListener ok_listener, View.OnClickListener cancel_listener) {
		setContentView(R.layout.obrevo_zennorio_dialog_download);
		TextView view_current = findViewById(R.id.obrevo_zennorio_downlod_view_current);
		TextView view_new = findViewById(R.id.obrevo_zennorio_downlod_view_new);
		TextView view_update_info = findViewById(R.id.obrevo_zennorio_download_view_update_info);

		// Empty strings leave the layout's own text in place; otherwise the version is formatted
		// into the string resource.
		if (!StringUtils.isEmpty(current_version)) {
			view_current
					.setText(String.format(mContext.getString(R.string.obrevo_zennorio_current_version), current_version));
		}

		if (!StringUtils.isEmpty(new_version)) {
			view_new.setText(String.format(mContext.getString(R.string.obrevo_zennorio_newversion), new_version));
		}

		if (!StringUtils.isEmpty(update_info)) {
			view_update_info.setText(update_info);
		}
		Button btn_ok = findViewById(R.id.obrevo_zennorio_ok_btn);
		btn_ok.setOnClickListener(ok_listener);
		Button btn_cancel = findViewById(R.id.obrevo_zennorio_cancel_btn);
		btn_cancel.setOnClickListener(cancel_listener);
		// Gives the confirm button initial focus, so key navigation starts there.
		btn_ok.requestFocus();

	}

	public void showOneBtnDialog(String msg, View.OnClickListener ok_listener, String msg_ok) {
		setContentView(R.layout.obrevo_zennorio_dialog_one_button);
		TextView textview_msg = findViewById(R.id.obrevo_zennorio_download_view_update_info);
		if (!StringUtils.isEmpty(msg)) {
			textview_msg.setText(msg);
		}
		// The button is found as a TextView, since only its text and click listener are used.
		TextView btn_ok = findViewById(R.id.obrevo_zennorio_ok_btn);
		btn_ok.setText(msg_ok);
		btn_ok.setOnClickListener(ok_listener);
	}

	public void showTwoBtnDialog(String title, String msg, View.OnClickListener cancel_listener, String msg_cancel,
			View.OnClickListener ok_listener, String msg_ok) {
		setContentView(R.layout.obrevo_zennorio_dialog_two_button);
		TextView textview_msg = findViewById(R.id.obrevo_zennorio_download_view_update_info);
		TextView textview_title = findViewById(R.id.obrevo_zennorio_download_view_title_id);
		if (!StringUtils.isEmpty(title)) {
			textview_title.setText(title);
		} else {
			// GONE removes the title from the layout, so an untitled dialog leaves no blank gap.
			textview_title.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(msg)) {
			textview_msg.setText(msg);
		}
		TextView btn_ok = findViewById(R.id.obrevo_zennorio_ok_btn);
		btn_ok.setText(msg_ok);
		btn_ok.setOnClickListener(ok_listener);
		TextView btn_cancel = findViewById(R.id.obrevo_zennorio_cancel_btn);
		btn_cancel.setText(msg_cancel);
		btn_cancel.setOnClickListener(cancel_listener);
	}
}
