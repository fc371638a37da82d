/*
 * Base AsyncTask whose background step just returns true unless overridden. Callers build a
 * ProgressDialog first, with init for a 0–100 horizontal bar or initNoProgress for a plain one,
 * then call localExecute, which shows it and starts the task. Progress values are scaled against
 * mLen into a percentage, onPostExecute dismisses the dialog, and mHander lets other code swap the
 * dialog text.
 */
package com.dorlanex.core.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorlanex.core.util.StringUtils;

public abstract class AppBodyAsyncTask extends AsyncTask<Void, Long, Boolean> {
	public Context mContext;

	// 显示Progress进度
	public ProgressDialog mDialog;

	// 最大数据长度
	public long mLen;

	/**
	 * 异常消息
	 */
	public String mErrorMsg;

	public AppBodyAsyncTask(Context ctx) {
		mContext = ctx;
	}

	public void init(String msg, OnClickListener mCancelClickListener) {
		mDialog = new ProgressDialog(mContext);
		mDialog.setMax(100);
		mDialog.setMessage(msg);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setProgress(0);
		if (mCancelClickListener != null)
			mDialog.setButton("Cancel", mCancelClickListener);
	}
	
	public void initNoProgress(String msg, OnClickListener mCancelClickListener) {
		mDialog = new ProgressDialog(mContext);
		if(null != msg) mDialog.setMessage(msg);
		if (mCancelClickListener != null)
			mDialog.setButton("Cancel", mCancelClickListener);
	}

	/**
	 * The params are ignored; execute() always runs with none, so doInBackground receives an empty
	 * array.
	 */
	public AsyncTask<Void, Long, Boolean> localExecute(Void... params) {
		if (mDialog != null && !mDialog.isShowing())
			mDialog.show();
		return super.execute();
	}

	@Override
	public Boolean doInBackground(Void... params) {
		return true;
	}

	/**
	 * mLen为0时不更新进度
	 * 
	 * @param progress
	 */
	@Override
	protected void onProgressUpdate(Long... progress) {
		int percent = 0;
		if (mLen != 0) {
			// Rounds to the nearest percent, e.g. progress 999 of mLen 2000 gives 49.95 + 0.5 =
			// 50.45, truncated to 50.
			percent = (int) (100.0 * progress[0] / mLen + 0.5);
			mDialog.setProgress(percent);
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The showing and window checks, plus the swallowed exception, keep dismissal from
		// throwing once the dialog is already gone.
		try {
			if ((mDialog != null) && mDialog.isShowing()
					&& (mDialog.getWindow() != null))
				mDialog.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	public Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj must be a String, or the cast throws; a null obj is allowed and skipped.
			String m = (String) msg.obj;
			if (mDialog != null && !StringUtils.isNull(m))
				mDialog.setMessage(m);
		}
	};
}
