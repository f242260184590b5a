/*
 * Carries the five calls of IAidlOrganizeService across processes over a Binder. A client gets an
 * object from Stub.asInterface: the service object itself when it is in the same process,
 * otherwise a Proxy that writes each call into a Parcel and transacts. On the service side,
 * Stub.onTransact reads the Parcel, calls its own implementation and writes the reply. Both sides
 * must use the same DESCRIPTOR and transaction codes, and must write and read values in the same
 * order.
 */
package com.dortevio.Remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The interface of the device's disk input organizer "com.dortevio.dios.DiskInputOrganizeService"
 * (another app), which lets writers to the disk take turns: a writer waits while isInputting,
 * announces a write with beginInputNoWait and ends it with endInputNoWait; getInputToken changes
 * whenever another writer begins, and isMinTimeout tells that the shortest turn is over.
 * Written as the AIDL compiler writes it: Stub for the service side, Stub.asInterface for a
 * client holding the service's binder.
 */
public interface IAidlOrganizeService extends IInterface {

	public boolean isInputting() throws RemoteException;

	public void beginInputNoWait(long position) throws RemoteException;

	public void endInputNoWait() throws RemoteException;

	public long getInputToken() throws RemoteException;

	public boolean isMinTimeout() throws RemoteException;

	public static abstract class Stub extends Binder implements IAidlOrganizeService {

		/**
		 * Interface token that the proxy writes first and enforceInterface checks; a mismatch
		 * makes the call fail.
		 */
		private static final String DESCRIPTOR = "com.dortevio.Remote.IAidlOrganizeService";

		/**
		 * Codes are consecutive from FIRST_CALL_TRANSACTION in declaration order; changing the
		 * order on one side only would run the wrong method.
		 */
		static final int TRANSACTION_isInputting = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_beginInputNoWait = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_endInputNoWait = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getInputToken = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_isMinTimeout = IBinder.FIRST_CALL_TRANSACTION + 4;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IAidlOrganizeService asInterface(IBinder obj) {
			if (obj == null) return null;
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			// queryLocalInterface finds the Stub attached in the constructor only within its own
			// process, so local calls skip parceling entirely.
			if (local instanceof IAidlOrganizeService) return (IAidlOrganizeService) local;
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// INTERFACE_TRANSACTION lets a caller ask which interface the binder implements.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_isInputting:
				data.enforceInterface(DESCRIPTOR);
				boolean inputting = isInputting();
				reply.writeNoException();
				// Booleans travel as int 1 or 0, and the proxy reads any nonzero value as true.
				reply.writeInt(inputting ? 1 : 0);
				return true;
			case TRANSACTION_beginInputNoWait:
				data.enforceInterface(DESCRIPTOR);
				beginInputNoWait(data.readLong());
				reply.writeNoException();
				return true;
			case TRANSACTION_endInputNoWait:
				data.enforceInterface(DESCRIPTOR);
				endInputNoWait();
				reply.writeNoException();
				return true;
			case TRANSACTION_getInputToken:
				data.enforceInterface(DESCRIPTOR);
				long token = getInputToken();
				reply.writeNoException();
				reply.writeLong(token);
				return true;
			case TRANSACTION_isMinTimeout:
				data.enforceInterface(DESCRIPTOR);
				boolean minTimeout = isMinTimeout();
				reply.writeNoException();
				reply.writeInt(minTimeout ? 1 : 0);
				return true;
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IAidlOrganizeService {

			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * The argument is a Long so that null can mean no argument; only beginInputNoWait
			 * passes one.
			 */
			private Parcel call(int code, Long argument) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (argument != null) data.writeLong(argument);
					mRemote.transact(code, data, reply, 0);
					// readException rethrows here an exception that the service wrote into the
					// reply.
					reply.readException();
				} catch (RemoteException e) {
					// On failure the reply is recycled before rethrowing. On success it is
					// returned unrecycled, and the caller must read its result and then recycle
					// it; data is recycled in every case.
					reply.recycle();
					throw e;
				} catch (RuntimeException e) {
					reply.recycle();
					throw e;
				} finally {
					data.recycle();
				}
				return reply;
			}

			@Override
			public boolean isInputting() throws RemoteException {
				Parcel reply = call(TRANSACTION_isInputting, null);
				boolean result = reply.readInt() != 0;
				reply.recycle();
				return result;
			}

			@Override
			public void beginInputNoWait(long position) throws RemoteException {
				// The reply carries no value, so it is recycled at once.
				call(TRANSACTION_beginInputNoWait, position).recycle();
			}

			@Override
			public void endInputNoWait() throws RemoteException {
				call(TRANSACTION_endInputNoWait, null).recycle();
			}

			@Override
			public long getInputToken() throws RemoteException {
				Parcel reply = call(TRANSACTION_getInputToken, null);
				long result = reply.readLong();
				reply.recycle();
				return result;
			}

			@Override
			public boolean isMinTimeout() throws RemoteException {
				Parcel reply = call(TRANSACTION_isMinTimeout, null);
				boolean result = reply.readInt() != 0;
				reply.recycle();
				return result;
			}
		}
	}
}
