package com.dorlanex.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * This class handle the PhoneCall ringing , idle ,off hook  events.
 *
 */
public class PhoneCallTracker {
	/**
	 * Broadcasts with no state extra, or arriving with a null listener, are dropped.
	 */
	private BroadcastReceiver callBroadCastReceiver=new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			
			String state=intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if(state!=null&&listener!=null)
			{
				
				// States other than idle, ringing and off-hook produce no callback.
				if(!state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
					if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
						listener.onRinging();
					}else if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
						listener.onOffHook();
					}
				}else{
					listener.onIdle();
				}
			}
			
		}
		
	};
	private PhoneCallTrackerListener listener;
	private Context context;
	/**
	 * Start listening to phone state broadcasts.
	 * @param context
	 */
	public PhoneCallTracker(Context context,PhoneCallTrackerListener listener){
		
		this.context=context;
		this.listener=listener;
		IntentFilter intentFilter=new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
	    context.registerReceiver(callBroadCastReceiver, intentFilter);
		
		
	}
	/**
	 *stop listen,destroy the data.
	 */
	public void destroy(){
		// Calling this twice, or on a context other than the one registered with, makes
		// unregisterReceiver throw.
		context.unregisterReceiver(callBroadCastReceiver);
	}
	
	public interface PhoneCallTrackerListener{
		/**
		 * When the state become ringing.
		 */
		public void onRinging();
		/**
		 * When state become idle;
		 */
		public void onIdle();
		/**
		 * When state become offhook;
		 */
		public void onOffHook();
	
	}
}
