/*
 * Base for the column fragments: it keeps the context from onAttach for toasts and builds a
 * cancelable waiting dialog on it.
 */
package com.draleto.gzxhs.lib.frament;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * The column pages' base: a context, toasts and a waiting dialog.
 */
public class BaseFragment extends Fragment {
	protected Context mContext;
	protected ProgressDialog waitingDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	public void showToast(String msg) {
		// mContext is null before onAttach, so a toast asked for that early is dropped rather than
		// throwing.
		if (mContext != null) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** Makes waitingDialog with this message; the caller shows it. */
	protected void initWaitDialog(String msg) {
		// Needs mContext, so call it only after onAttach.
		waitingDialog = new ProgressDialog(mContext);
		waitingDialog.setMessage(msg);
		waitingDialog.setCancelable(true);
	}
}
