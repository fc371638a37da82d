/*
 * Keeps one shared connection to the download service and forwards download, start, pause and
 * delete requests through the bound DownloaderInterface. connect starts the service once, binds
 * it, and keeps the context, intent and handler for later retries. A download asked for before the
 * binder arrives is stored and a reconnect is tried; onServiceConnected then signals the handler
 * and replays it. Disconnection and unconnect clear the interface and any stored request.
 */
package com.dorlanex.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class DownloadServiceConnect implements ServiceConnection
{
	/**
	 * connect() binds and flags this static instance, so its connection state lives on the
	 * singleton.
	 */
	private static DownloadServiceConnect connect;
	private static final Object synObj = new Object();
	/**
	 * Set to true as soon as bindService succeeds, which can be before myInterface exists; cleared
	 * on disconnect and by unconnect.
	 */
	private boolean bConnected = false;
	/**
	 * Holds at most one download waiting for the binder, so a second request made before
	 * connection replaces the first.
	 */
	private DownloadInfo mDownloadInfo = null;
	public DownloaderInterface myInterface;
	public Handler mHandler = null;
	private static final String tag = "DownloadServiceConnect";
	Context mContext;
	Intent mIntent;
	/**
	 * Set once startService returns a component, so connect starts the service only once until
	 * unconnect resets it.
	 */
	boolean bStartService = false;

	public DownloadServiceConnect()
	{
		mDownloadInfo = null;
	}

	public static DownloadServiceConnect Instance()
	{
		if (connect == null)
			synchronized (synObj)
			{
				connect = new DownloadServiceConnect();
			}

		return connect;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		Log.i(tag, "in onServiceConnected()");
		myInterface = DownloaderInterface.Stub.asInterface(service);
		// The connection is marked as made even when asInterface returned null, and in that case
		// the handler is not signalled.
		bConnected = true;
		if (myInterface == null)
		{
			Log.i(tag, "myInterface == null");
		}
		else
		{
			Log.i(tag, "myInterface != null");
			if (mHandler != null)
			{
				Log.i(tag, "mHandler != null,sendmessage");
				// Posts an empty message with what 0 and no delay to tell the caller that the
				// interface is ready.
				mHandler.sendEmptyMessageDelayed(0, 0);
			}
		}
		if (mDownloadInfo != null)
		{
			// Replays the stored request; now that the interface is set, downloadTopResource
			// clears mDownloadInfo before sending it.
			downloadTopResource(mDownloadInfo.title, mDownloadInfo.downloadUrl,
					mDownloadInfo.action, mDownloadInfo.savePath,
					mDownloadInfo.resourceType,
					mDownloadInfo.resource_downloadId);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		Log.i(tag, "in onServiceDisconnected()");
		myInterface = null;
		bConnected = false;
		mDownloadInfo = null;
	}

	public synchronized void downloadNormal(String title, String downloadUrl,
			String action, String savePath, int resourceType)
	{
		downloadTopResource(title, downloadUrl, action, savePath, resourceType,
				"");
	}

	public synchronized void downloadTopResource(String title,
			String downloadUrl, String action, String savePath,
			int resourceType, String resource_downloadId)
	{
		Log.i(tag, "in downloadTopResource()");
		if (myInterface != null)
		{
			// Cleared first so that onServiceConnected cannot replay a request that is being sent
			// here.
			mDownloadInfo = null;
			Log.i(tag, "download myInterface != null");
			try
			{
				// Remote failures, including a dead service, are only printed, and the caller is
				// not told.
				myInterface.downloadTopResource(title, downloadUrl, action,
						savePath, resourceType, resource_downloadId);
			}
			catch (DeadObjectException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			Log.i(tag, "download myInterface == null");
			// Stored so that onServiceConnected can replay it.
			mDownloadInfo = new DownloadInfo();
			mDownloadInfo.action = action;
			mDownloadInfo.downloadUrl = downloadUrl;
			mDownloadInfo.resource_downloadId = resource_downloadId;
			mDownloadInfo.resourceType = resourceType;
			mDownloadInfo.savePath = savePath;
			mDownloadInfo.title = title;

			// Reuses the last context and intent; if connect() was never called, mContext is null
			// and the request waits for the first connect().
			connect(mContext, mIntent, mHandler);
			Log.w(tag, "download myInterface == null");
		}
	}

	public boolean connect(Context context, Intent p_intent, Handler handler)
	{
		Log.i(tag, "in connect()");
		mHandler = handler;
		mContext = context;
		mIntent = p_intent;
		if (context == null)
			Log.i(tag, "context == null");
		else
			Log.i(tag, "context != null");
		if (mIntent == null)
		{
			mIntent = new Intent();
			mIntent.setAction(DownloadInstance.DOWNLOAD_SEARVICE_ACTION);
			mIntent.setPackage(DownloadInstance.DOWNLOAD_PACKAGENAME);
		}
		Log.i(tag, "mIntent != null");

		if (!bStartService)
		{
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				ComponentName ret = context.startService(mIntent);
				// A null component means no service was found, so the next call tries the start
				// again.
				if (ret != null)
					bStartService = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		Log.i(tag, "bStartService = " + bStartService);

		// Binds only when not yet connected and a context exists; otherwise the current flag is
		// returned unchanged.
		if (connect != null && !connect.bConnected && context != null)
		{
			Log.i(tag, "(connect != null && !connect.bConnected) = true");
			connect.bConnected = context.bindService(mIntent, connect,
					Context.BIND_AUTO_CREATE);
			// After a failed bind, unbinds to release the attempt, starts the service again and
			// binds once more; errors at each step are printed and ignored.
			if (!connect.bConnected)
			{
				Log.i(tag, "connect.bConnected = false");
				try
				{
					context.unbindService(connect);
				}
				catch (Exception e)
				{
					Log.i(tag, "Exception 1");
					e.printStackTrace();
				}
				try
				{
					context.startService(mIntent);
				}
				catch (Exception e)
				{
					Log.i(tag, "Exception 2");
					e.printStackTrace();
				}

				try
				{
					connect.bConnected = context.bindService(mIntent, connect,
							Context.BIND_AUTO_CREATE);
				}
				catch (Exception e)
				{
					Log.i(tag, "Exception 3");
					e.printStackTrace();
				}

			}
			else
			{
				Log.i(tag, "connect.bConnected = true");
			}
		}
		else
		{
			Log.i(tag,
					"(connect != null && !connect.bConnected) = false connect = "
							+ connect + " connect.bConnected = "
							+ connect.bConnected);
		}
		// True means a bind was requested or made, not that myInterface is already set.
		return connect.bConnected;
	}

	public void start(long itemid) throws RemoteException
	{
		if (myInterface != null)
		{
			Log.i(tag, "download myInterface != null");
			try
			{
				// Failures are printed and then rethrown to the caller.
				myInterface.start(itemid);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			}
		}
		else
		{
			// With no interface the call is dropped and only a reconnect is tried, unlike
			// downloadTopResource, which stores its request.
			connect(mContext, mIntent, mHandler);
			Log.w(tag, "download myInterface == null");
		}
	}

	public void pause(long itemid) throws RemoteException
	{
		if (myInterface != null)
		{
			Log.i(tag, "download myInterface != null");
			try
			{
				myInterface.pause(itemid);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			}
		}
		else
		{
			connect(mContext, mIntent, mHandler);
			Log.w(tag, "download myInterface == null");
		}
	}

	public void delete(long itemid) throws RemoteException
	{
		if (myInterface != null)
		{
			Log.i(tag, "download myInterface != null");
			try
			{
				myInterface.delete(itemid);

			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			}
		}
		else
		{
			connect(mContext, mIntent, mHandler);
			Log.w(tag, "download myInterface == null");
		}
	}

	public void unconnect()
	{
		unconnect(mContext);
	}

	public void unconnect(Context context)
	{
		Log.w(tag, "in unconnect()");
		// Falls back to the context kept by connect; if there is none, nothing changes.
		if (context == null)
			context = mContext;
		if (context != null)
		{
			Log.w(tag, "in unconnect().....1");
			// Reset so that the next connect starts the service again.
			bStartService = false;
			if (connect != null)
			{
				Log.w(tag, "connect != null");
				try
				{
					// Exceptions here, such as unbinding a connection that is not bound, are
					// ignored.
					context.unbindService(connect);
				}
				catch (Exception e)
				{
					Log.w(tag, "Exception e 1");
				}
				try
				{
					Intent intent = new Intent();
					intent.setAction(DownloadInstance.DOWNLOAD_SEARVICE_ACTION);
					intent.setPackage(DownloadInstance.DOWNLOAD_PACKAGENAME);
					// Stops the service through a fresh intent built from the action and package,
					// so this works even when mIntent was never set.
					context.stopService(intent);
				}
				catch (Exception e1)
				{
					Log.w(tag, "Exception e 2");
				}
				// Cleared here as well, because unbindService does not call onServiceDisconnected.
				this.myInterface = null;
				this.bConnected = false;
				mDownloadInfo = null;
			}
			else
			{
				Log.w(tag, "connect == null");
			}

		}
	}

	/**
	 * Data for a pending request; the outer class reads and writes its package-private fields
	 * directly.
	 */
	public static class DownloadInfo
	{

		public DownloadInfo()
		{
		}

		String title;
		String downloadUrl;
		String action;
		String savePath;
		int resourceType;
		String resource_downloadId; // top100
		// 资源的downloadId

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public String getDownloadUrl()
		{
			return downloadUrl;
		}

		public void setDownloadUrl(String downloadUrl)
		{
			this.downloadUrl = downloadUrl;
		}

		public String getAction()
		{
			return action;
		}

		public void setAction(String action)
		{
			this.action = action;
		}

		public String getSavePath()
		{
			return savePath;
		}

		public void setSavePath(String savePath)
		{
			this.savePath = savePath;
		}

		public int getResourceType()
		{
			return resourceType;
		}

		public void setResourceType(int resourceType)
		{
			this.resourceType = resourceType;
		}

		public String getResource_downloadId()
		{
			return resource_downloadId;
		}

		public void setResource_downloadId(String resource_downloadId)
		{
			this.resource_downloadId = resource_downloadId;
		}

	}
}
