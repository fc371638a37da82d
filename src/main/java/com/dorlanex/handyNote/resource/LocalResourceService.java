/*
 * A started service that, on each start command, broadcasts a resource action to every installed
 * package of the configured supported products, then stops itself for that start id. The action
 * comes from the start intent, but it is replaced with an unload-all action when LicenseManager
 * denies access. A caller package named in the intent limits delivery to that one package. The
 * background HandlerThread, created in onCreate and quit in onDestroy, handles only the stop
 * message, so the broadcasting runs in onStartCommand on the service's main thread.
 */
package com.dorlanex.handyNote.resource;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.license.LicenseManager;
import com.dorlanex.template.TemplateManager;

public class LocalResourceService extends Service {
	public static final String TAG = "LocalResourceService";
	
	private volatile Looper mServiceLooper;
	private volatile ServiceHandler mServiceHandler;
	
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// stopSelf with a start id stops the service only if no newer start has arrived since
			// that id.
			stopSelf(msg.arg1);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "LocalResourceService:onCreate");
		// Start up the thread running the service.
	    HandlerThread thread = new HandlerThread("LocalResourceService",
	            Process.THREAD_PRIORITY_BACKGROUND);
	    thread.start();
	    
	    mServiceLooper = thread.getLooper();
	    mServiceHandler = new ServiceHandler(mServiceLooper);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private void sendBroadcasts(Intent receivedIntent) {
	    if(ResourceApplication.Instance()!=null){
	    	String action = receivedIntent.getStringExtra(TemplateManager.PARAM_RESOURCE_ACTION); 
	    	// isAllowAccess may start a license check here, and the answer to that check only
	    	// affects later starts.
	    	if(!LicenseManager.isAllowAccess()){
	    		action = "unload_all_resource_action";
	    	}
	    	String callorPName = receivedIntent.getStringExtra(TemplateManager.PARAM_CALLOR_PACKAGE);
	    	AppBean.SupportedProduct[] mSupportedProducts = ResourceApplication.Instance().getSupportedProducts();
	    	if (mSupportedProducts == null || mSupportedProducts.length == 0) {
	    		return;
	    	}
	    	for (AppBean.SupportedProduct mSupportedProduct : mSupportedProducts) {
	    		// Each product has its own try, so a failure for one product does not stop the
	    		// others.
	    		try {
		    		String[] pNames = ProductManager.getInstalledPackageNames(ResourceApplication.Instance(), mSupportedProduct.productName, mSupportedProduct.versionCode);
		    		if (pNames == null || pNames.length == 0) {
		    			continue;
		    		}
		    		for (String pName : pNames) {
		    			Log.d(TAG, "LocalResourceService:packageName=" + pName + ";versionCode=" + mSupportedProduct.versionCode + ";callorPName=" + callorPName);
		    			// A missing or empty caller package means the broadcast goes to every
		    			// matching package.
		    			if (StringUtils.isNull(callorPName) || callorPName.equals(pName)) {
				    		Intent intent = new Intent();
				    		intent.setPackage(pName);
				    		if (!StringUtils.isNull(action)) {
				    			intent.putExtra(TemplateManager.PARAM_RESOURCE_ACTION, action);
				    		}
				    		intent.setAction(TemplateManager.RESOURCE_BROADCASTRECEIVER_ACTION);
				    		// This extra tells receivers which package sent the action.
				    		intent.putExtra(TemplateManager.PARAM_RESOURCE_PACKAGE, getPackageName());
				            sendBroadcast(intent);
		    			}
		    		}
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    }
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		sendBroadcasts(intent);
		
	    // The extras travel in msg.obj, but handleMessage uses only arg1, the start id.
	    Message msg = mServiceHandler.obtainMessage();
	    msg.arg1 = startId;
	    msg.arg2 = flags;
	    msg.obj = intent.getExtras();
	    mServiceHandler.sendMessage(msg);
		// Asks the system to restart the service and redeliver this intent if the process is
		// killed before this start is stopped.
		return Service.START_REDELIVER_INTENT;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mServiceLooper.quit();
	}
}
