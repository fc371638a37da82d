package com.dorlanex.core.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Helpers for running a job off the UI thread behind a modal progress dialog tied to the activity
 * lifecycle.
 */
public class MonitoredUtil {

	/**
	 * Starts a background job that has a progress dialog.
	 * 
	 * @param activity
	 *            The current activity.
	 * @param title
	 *            The title of the progress dialog.
	 * @param message
	 *            The message to display in the progress dialog.
	 * @param job
	 *            The actual job to do in the background.
	 */
	public static BackgroundJob startBackgroundJob(
			MonitoredActivity activity, String title, String message,
			Runnable job,ICleanAction mICleanAction, Handler handler) {
		// Show the progress dialog
		ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
		// The job registers itself as a lifecycle listener, so destroying the activity tears the
		// dialog down.
		BackgroundJob mBackgroundJob = new BackgroundJob(activity, job, mICleanAction, dialog, handler);
		new Thread(mBackgroundJob).start();
		return mBackgroundJob;
	}

	/**
	 * The thread that started this background job can call run() if it is
	 * appropriate to start the background job on the thread that creates the
	 * job.
	 */
	public static class BackgroundJob extends
			MonitoredActivity.LifeCycleAdapter implements Runnable {
		final MonitoredActivity mActivity;
		final ProgressDialog mDialog;
		private final Runnable mJob;
		final Handler mHandler;
		final Queue<Pair> myQueue = new LinkedList<Pair>();
		ICleanAction mICleanAction = null;
		
		public BackgroundJob(MonitoredActivity activity, Runnable job, ICleanAction cleanAction,
				ProgressDialog dialog, Handler handler) {
			mActivity = activity;
			mDialog = dialog;
			mJob = job;
			mActivity.addLifeCycleListener(this);
			mHandler = handler;
			mICleanAction = cleanAction;
		}

		/**
		 * Queues an action only while the dialog still has a window. Otherwise the action is
		 * dropped silently.
		 */
		public void wait(String msg, IAction action){
			if ((mDialog != null) && (mDialog.getWindow() != null)){
				myQueue.offer(new Pair(action, msg));
			}
		}
		
		/**
		 * Handles one queued action per message and then sends itself another message. When the
		 * queue is empty it posts the cleanup, which ends the chain.
		 */
		final Handler myActionProgressHandler = new Handler() { 
			public void handleMessage(Message msg){
				try {
					if ((mDialog != null)){
						if (myQueue.isEmpty()){
							mHandler.post(mCleanupRunner);
						} else {
							if (mDialog != null)
								mDialog.setMessage(myQueue.peek().Message);
							// The message is read with peek before poll, so the dialog shows the
							// text of the action that is about to run.
							Pair p = myQueue.poll();
							p.Action.run();
							myActionProgressHandler.sendEmptyMessage(0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failed action does not stop the rest, nor the cleanup after them.
					myActionProgressHandler.sendEmptyMessage(0);
				}
			}
		};
		
		@Override
		public void run() {
			// The finally block posts the cleanup even if the job throws. If mHandler is null,
			// this path never dismisses the dialog.
			try {
				mJob.run();
			} finally {
				if (mHandler != null) {
					mHandler.post(mCleanupRunner);
				}
			}
		}

		Runnable mCleanupRunner = new Runnable() {
			public void run() {
				
				// Cleanup waits while actions are pending. The drain loop posts the cleanup again
				// once the queue empties.
				if (!myQueue.isEmpty()){
					myActionProgressHandler.sendEmptyMessage(0);
				} else {
					mActivity.removeLifeCycleListener(BackgroundJob.this);
					if (mDialog.getWindow() != null)
						mDialog.dismiss();
					// The clean action runs once, even when a job that outlived its activity posts
					// the cleanup again.
					if(mICleanAction != null)
						mICleanAction.run();
					mICleanAction = null;
				}
			}
		};

		@Override
		public void onActivityDestroyed(MonitoredActivity activity) {
			// We need to remove the progress dialog, or it will leak
			// a window.

			myQueue.clear();
			mCleanupRunner.run();
			// Drops the cleanup already posted by run(), so the clean action is not run a second
			// time.
			mHandler.removeCallbacks(mCleanupRunner);
			
			try {
				if ((mDialog != null) && mDialog.isShowing() && (mDialog.getWindow() != null))
					mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onActivityStopped(MonitoredActivity activity) {
			// The dialog is hidden rather than dismissed, so onActivityStarted can show it again.
			if ((mDialog != null) && mDialog.isShowing() && (mDialog.getWindow() != null))
				mDialog.hide();

		}

		@Override
		public void onActivityStarted(MonitoredActivity activity) {
			mDialog.show();
		}
	}
	
	public interface IAction{
		public void run();
	}
	
	static class Pair{
		final  String Message;
		final IAction Action;
		Pair(IAction action, String message)
		{
			Action = action;
			Message = message;
		}
	}
	
	public interface ICleanAction{
		public void run();
	}
}
