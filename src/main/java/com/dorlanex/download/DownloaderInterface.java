package com.dorlanex.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The download service's interface, as the download app publishes it.
 */
public interface DownloaderInterface extends IInterface{
    abstract class Stub extends Binder implements DownloaderInterface{
        private static final String DESCRIPTOR="com.dorlanex.download.DownloaderInterface";
        static final int TRANSACTION_downloadTopResource=IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_start=IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_pause=IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_delete=IBinder.FIRST_CALL_TRANSACTION + 3;
        public Stub(){
            this.attachInterface(this,DESCRIPTOR);
        }
        public static DownloaderInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DownloaderInterface))) {
                return ((DownloaderInterface)iin);
            }
            return new DownloaderInterface.Stub.Proxy(obj);
        }
        @Override
        public IBinder asBinder()
        {
            return this;
        }
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_downloadTopResource:
            {
                data.enforceInterface(DESCRIPTOR);
                this.downloadTopResource(data.readString(), data.readString(), data.readString(),
                        data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_start:
            {
                data.enforceInterface(DESCRIPTOR);
                this.start(data.readLong());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pause:
            {
                data.enforceInterface(DESCRIPTOR);
                this.pause(data.readLong());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_delete:
            {
                data.enforceInterface(DESCRIPTOR);
                this.delete(data.readLong());
                reply.writeNoException();
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements DownloaderInterface{
            private IBinder mRemote;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
            @Override
            public void downloadTopResource(String title, String url, String action, String savePath,
                    int resourceType, String downloadId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(title);
                    _data.writeString(url);
                    _data.writeString(action);
                    _data.writeString(savePath);
                    _data.writeInt(resourceType);
                    _data.writeString(downloadId);
                    mRemote.transact(Stub.TRANSACTION_downloadTopResource, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void start(long itemId) throws RemoteException
            {
                call(Stub.TRANSACTION_start, itemId);
            }
            @Override
            public void pause(long itemId) throws RemoteException
            {
                call(Stub.TRANSACTION_pause, itemId);
            }
            @Override
            public void delete(long itemId) throws RemoteException
            {
                call(Stub.TRANSACTION_delete, itemId);
            }
            private void call(int code, long itemId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(itemId);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
    public void downloadTopResource(String title, String url, String action, String savePath,
            int resourceType, String downloadId) throws RemoteException;
    public void start(long itemId) throws RemoteException;
    public void pause(long itemId) throws RemoteException;
    public void delete(long itemId) throws RemoteException;
}
