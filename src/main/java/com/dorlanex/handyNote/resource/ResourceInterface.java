/*
 * Defines a Binder IPC contract for reading resource text, fetching string resources, restoring
 * templates and querying connection, access and license state. Stub is the receiving side: a
 * subclass implements the seven methods, and onTransact unmarshals each numbered call into them.
 * Proxy is the calling side: each method writes the interface token and its arguments into a
 * Parcel, transacts with the matching code, and reads back an exception marker and then the
 * result. Both sides must write and read fields in the same order and must agree on the
 * transaction codes.
 */
package com.dorlanex.handyNote.resource;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResourceInterface extends IInterface{
    /**
     * Abstract base for the service side; ResourceService returns an anonymous subclass of it from
     * onBind.
     */
    abstract class Stub extends Binder implements ResourceInterface{
        /**
         * Interface token that Proxy writes and enforceInterface checks. It also keys
         * queryLocalInterface, so both processes must use the identical string.
         */
        private static final String DESCRIPTOR="com.dorlanex.handyNote.resource.ResourceInterface";
        /**
         * Transaction codes are offsets 0 to 6 from FIRST_CALL_TRANSACTION, in declaration order.
         * Renumbering one side without the other would route calls to the wrong method.
         */
        static final int TRANSACTION_getContent=IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getContentAndCach=IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getString=IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_recoverTemplate=IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isConnecting=IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isAllowAccess=IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_checkLicense=IBinder.FIRST_CALL_TRANSACTION + 6;
        public Stub(){
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when
            // client and service share a process.
            this.attachInterface(this,DESCRIPTOR);
        }
        public static ResourceInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                // A null binder yields null rather than a proxy.
                return null;
            }
            // A caller in the same process gets the Stub object itself, so its calls run directly
            // with no Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ResourceInterface))) {
                return ((ResourceInterface)iin);
            }
            // A binder from another process is wrapped in a Proxy that marshals each call.
            return new ResourceInterface.Stub.Proxy(obj);
        }
        @Override
        public IBinder asBinder()
        {
            return this;
        }
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Shared by the three cases that return a string; the boolean cases use their own
            // local.
            String _result;
            switch (code)
            {
            // INTERFACE_TRANSACTION asks for the descriptor, so it is answered without an
            // interface check.
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getContent:
            {
                // enforceInterface reads the token that Proxy wrote first and throws on a
                // mismatch, so the argument read below starts at the right position.
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                _result = this.getContent(_arg0);
                // writeNoException must come before the result, because Proxy calls readException
                // before readString.
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getContentAndCach:
            {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                // Arguments are read in the order Proxy writes them: path first, then cachPath.
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                _result = this.getContentAndCach(_arg0, _arg1);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getString:
            {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                _result = this.getString(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_recoverTemplate:
            {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                // Nothing follows the exception marker for this void call.
                this.recoverTemplate(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isConnecting:
            {
                data.enforceInterface(DESCRIPTOR);
                // The boolean queries take no arguments, so only the token is read.
                boolean _result_boolean=this.isConnecting();
                reply.writeNoException();
                // A boolean travels as an int, 1 for true and 0 for false; Proxy treats any
                // nonzero value as true.
                reply.writeInt(_result_boolean?1:0);
                return true;
            }
            case TRANSACTION_isAllowAccess:
            {
                data.enforceInterface(DESCRIPTOR);
                boolean _result_boolean=this.isAllowAccess();
                reply.writeNoException();
                reply.writeInt(_result_boolean?1:0);
                return true;
            }
            case TRANSACTION_checkLicense:
            {
                data.enforceInterface(DESCRIPTOR);
                boolean _result_boolean=this.checkLicense();
                reply.writeNoException();
                reply.writeInt(_result_boolean?1:0);
                return true;
            }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        /**
         * Client-side implementation. Each method obtains two Parcels and recycles both in
         * finally, so they go back to the pool even when transact or readException throws.
         */
        private static class Proxy implements ResourceInterface{
            /**
             * Binder of the remote Stub; every call goes through transact on it.
             */
            private IBinder mRemote;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            /**
             * 方法1:根据路径读取内容
             */
            @Override         
            public String getContent(java.lang.String path) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // Flag 0 makes this a synchronous call that blocks until the Stub writes its
                    // reply.
                    mRemote.transact(Stub.TRANSACTION_getContent, _data, _reply, 0);
                    // Rethrows an exception that the remote side recorded; when none was recorded,
                    // the result string comes next in the reply.
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The result is null when the service wrote a null string.
                return _result;
            }
            /**
             * 方法2:根据路径读取内容并将其缓存,如果第二个参数为空,则不缓存
             */                           
            @Override         
            public String getContentAndCach(java.lang.String path, java.lang.String cachPath) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // cachPath is written even when it is null or empty; the receiving
                    // implementation decides whether to cache.
                    _data.writeString(cachPath);
                    mRemote.transact(Stub.TRANSACTION_getContentAndCach, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * 方法3:根据所取字符串
             */  
            @Override
            public java.lang.String getString(java.lang.String field) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(field);
                    mRemote.transact(Stub.TRANSACTION_getString, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * 方法4:恢复默认模板
             */  
            @Override
            public void recoverTemplate(java.lang.String type) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    // Even this void call waits for the reply, so a remote exception can still be
                    // rethrown here.
                    mRemote.transact(Stub.TRANSACTION_recoverTemplate, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 是否已连接
             */  
            @Override
            public boolean isConnecting() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isConnecting, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true, which matches the 1 or 0 written by
                    // onTransact.
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * 是否允许访问
             */  
            @Override
            public boolean isAllowAccess() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isAllowAccess, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * 检查是否合法
             */
            @Override
            public boolean checkLicense() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_checkLicense, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public IBinder asBinder()
            {
                // Returns the remote binder, so asInterface on it yields a new Proxy rather than
                // this object.
                return mRemote;
            }
            /**
             * Not part of ResourceInterface; it reports the same descriptor that the Stub
             * registers.
             */
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Every method can throw RemoteException, which Proxy callers see when the transaction itself
     * fails.
     */
    public java.lang.String getContent(java.lang.String path) throws RemoteException;
    public java.lang.String getContentAndCach(java.lang.String path,java.lang.String cachPath) throws RemoteException;
    public java.lang.String getString(java.lang.String field) throws RemoteException;
    public void recoverTemplate(java.lang.String type) throws RemoteException;
    public boolean isConnecting() throws RemoteException;
    public boolean isAllowAccess() throws RemoteException;
    public boolean checkLicense() throws RemoteException;
}
