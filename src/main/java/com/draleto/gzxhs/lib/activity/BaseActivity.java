/*
 * Gives every screen a context field set in onCreate and a short toast helper. It also gives a
 * cancelable progress dialog that subclasses make with initWaitDialog, show before a request and
 * dismiss in its callbacks.
 */
package com.draleto.gzxhs.lib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The screens' base: a context, toasts and a waiting dialog.
 */
public class BaseActivity extends Activity {
	protected Context mContext;
	protected ProgressDialog waitingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** Makes waitingDialog with this message; the caller shows it. */
	protected void initWaitDialog(String msg) {
		// Each call makes a new dialog and replaces the field.
		waitingDialog = new ProgressDialog(this);
		waitingDialog.setMessage(msg);
		waitingDialog.setCancelable(true);
	}
}
