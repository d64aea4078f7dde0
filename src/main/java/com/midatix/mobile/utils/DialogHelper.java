/*
 * Keeps one progress dialog in a static field and shows, updates or dismisses it for every caller,
 * so a second show while one is open only changes its message. The dialog is built on first show
 * and made non-cancellable. hideProgressDialog always clears the field, so the next show builds a
 * new dialog on the new context.
 */
package com.midatix.mobile.utils;

import android.app.Activity;
import android.content.Context;

import com.midatix.mobile.dialog.ProgressDialog;

import rotd.gp.R;

public class DialogHelper {
	private static ProgressDialog mProgressDialog;

	private DialogHelper() {
	}

	// 初始化对话框
	private static void initProgressDialog(Context context) {

		// Creates a dialog only when none exists, so a style passed while one exists is ignored
		// until it is hidden.
		if (mProgressDialog == null) {

			mProgressDialog = new ProgressDialog(context, R.style.login_success_tip_dialog_style);

			mProgressDialog.setCancelable(false);

			mProgressDialog.setCanceledOnTouchOutside(false);
		}
	}

	/*
	 * 显示对话框
	 */
	public static void showProgressDialog(Context context, String message) {

		// The context must be an Activity; anything else throws ClassCastException here, and only
		// the messageIds variant catches it.
		if (((Activity) context).isFinishing())
			return;

		initProgressDialog(context);
		mProgressDialog.setMessage(message);
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	private static void initProgressDialog(Context context, int style) {

		if (mProgressDialog == null) {

			mProgressDialog = new ProgressDialog(context, style);

			mProgressDialog.setCancelable(false);

			mProgressDialog.setCanceledOnTouchOutside(false);
		}
	}

	/*
	 * 显示对话框
	 */
	public static void showProgressDialog(Context context, int style, String message) {

		if (((Activity) context).isFinishing())

			return;

		initProgressDialog(context, style);

		mProgressDialog.setMessage(message);

		if (!mProgressDialog.isShowing()) {

			mProgressDialog.show();
		}
	}

	/*
	 * 显示对话框
	 */
	public static synchronized void showProgressDialog(Context context, int messageIds) {
		try {
			if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
				return;
			}
			initProgressDialog(context);
			mProgressDialog.setMessage(context.getString(messageIds));
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 隐藏对话框
	 */
	public static void hideProgressDialog() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when dismiss throws, so a dialog that failed to dismiss is never reused.
			mProgressDialog = null;
		}
	}

}
