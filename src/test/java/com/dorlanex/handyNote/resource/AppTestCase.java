package com.dorlanex.handyNote.resource;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorlanex.handyNote.resource.themeManage.ThemeManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test is a fresh start of the app: the theme manager, which a process keeps for its whole
 * life, is let go with the test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** The binder as another app's process sees it: no local interface, calls by transaction. */
	public static IBinder remote(final IBinder local) {
		// With no local interface, a Stub's asInterface falls back to its proxy, so data crosses
		// in Parcels as it would between processes.
		return new Binder() {
			@Override
			public IInterface queryLocalInterface(String descriptor) {
				return null;
			}

			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return local.transact(code, data, reply, flags);
			}
		};
	}

	@After
	public void endProcess() {
		ThemeManager.getInstance().onTerminate();
	}
}
