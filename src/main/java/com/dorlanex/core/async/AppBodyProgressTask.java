/*
 * Runs the caller's Runnable on a new thread while a non-cancelable ProgressDialog is shown. Call
 * init or initNoProgress first, since they store the Runnable and build the dialog, then
 * localExecute. The worker reports through initProgress, onProgressUpdate, replaceMsg and endTask,
 * each storing a value in a shared field and sending a message type to the handler. The handler
 * then applies the latest field value to the dialog on its own thread, and MSG_TYPE_END ends in
 * onPostExecute.
 */
package com.dorlanex.core.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public abstract class AppBodyProgressTask {
	public static final int MSG_TYPE_INIT = 0;
	public static final int MSG_TYPE_PROGRESS = 1;
	public static final int MSG_TYPE_END = 2;
	public static final int MSG_TYPE_REPLACE_MSG = 10;
	
	public Context mContext;

	// 显示Progress进度
	public ProgressDialog mDialog;

	// 最大数据长度
	private long mLen;

	/**
	 * 异常消息
	 */
	public String mErrorMsg;

	/** 是否运行成功 */
	private boolean result;

	public AppBodyProgressTask(Context ctx) {
		mContext = ctx;
	}

	public void init(String msg, Runnable run, OnClickListener mCancelClickListener) {
		sMsg = msg;
		mRunnable = run;
		
		mDialog = new ProgressDialog(mContext);
		mDialog.setMax(100);
		mDialog.setMessage(msg);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setProgress(0);
		if (mCancelClickListener != null)
			mDialog.setButton("Cancel", mCancelClickListener);
		mDialog.setCancelable(false);
	}

	public void initNoProgress(String msg, Runnable run, OnClickListener mCancelClickListener) {
		sMsg = msg;
		mRunnable = run;
		
		mDialog = new ProgressDialog(mContext);
		mDialog.setMessage(msg);

		if (mCancelClickListener != null)
			mDialog.setButton("Cancel", mCancelClickListener);
		mDialog.setCancelable(false);
	}

	public void localExecute() {
		if (mDialog != null && !mDialog.isShowing())
			mDialog.show();
		execute();
	}

	public Runnable mRunnable;
	
	/**
	 * A null mRunnable, e.g. before any init call, starts nothing and leaves the dialog showing.
	 */
	public void execute(){
		if(null != mRunnable) new Thread(mRunnable).start();
	}
	
	public Boolean doInRunnable(Void... params) {
		return true;
	}

	/**
	 * 设置最大数据长度
	 * @param length
	 */
	public void initProgress(long length) {
		// The dialog's maximum stays 100; onProgressUpdate turns progress into a share of mLen.
		mLen = length;
		sendMsg(MSG_TYPE_INIT);
	}
	
	/**
	 * 设置进度
	 * 
	 * @param progress
	 */
	public void onProgressUpdate(Long... progress) {
		if (mLen != 0) {
			// Percent is stored before the message is sent, e.g. 250 of mLen 1000 gives 25.5,
			// truncated to 25. If updates outpace the handler, several messages show only the
			// newest value.
			percent = (int) (100.0 * progress[0] / mLen + 0.5);
			sendMsg(MSG_TYPE_PROGRESS);
		}
	}
	
	/**
	 * 设置提示信息
	 * 
	 * @param message
	 */
	public void replaceMsg(String message) {
		sMsg = message;
		sendMsg(MSG_TYPE_REPLACE_MSG);
	}
	
	/**
	 * 执行完毕
	 * 
	 * @param bResult
	 */
	public void endTask(boolean bResult) {
		result = bResult;
		sendMsg(MSG_TYPE_END);
	}
	
	/**
	 * The handler is created with the object, so it runs on the Looper of the thread that
	 * constructed this task.
	 */
	private void sendMsg(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	protected void onPostExecute(Boolean result) {
		mDialog.dismiss();
		if(result){
			showToast("successfully");
		}else{
			showToast(mErrorMsg);
		}
	}

	protected void onCancelled() {

	}

	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 进度
	 */
	private int percent;
	/**
	 * 信息
	 */
	public String sMsg;
	
	/**
	 * handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On an interrupted handler thread, every message type is dropped, including the end
			// message.
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// INIT has no break, so it also applies the stored percent.
				case MSG_TYPE_INIT:
					if (mDialog != null)
						mDialog.setMax(100);
					// 初始化后同时刷新进度
				case MSG_TYPE_PROGRESS:
					if (mDialog != null)
						mDialog.setProgress(percent);
					break;
				case MSG_TYPE_REPLACE_MSG:
					if (mDialog != null)
						mDialog.setMessage(sMsg);
					break;
				case MSG_TYPE_END:
					// Result was set by endTask before sending, so true toasts the success text
					// and false toasts mErrorMsg.
					onPostExecute(result);
					break;
				}
			}
			super.handleMessage(msg);
		}

	};
}
