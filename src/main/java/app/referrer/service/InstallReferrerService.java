/*
 * Binder interface for asking a remote service for install referrer data: the caller sends a
 * Bundle and gets a Bundle back. Stub.asInterface returns a same-process implementation when the
 * binder has one, and otherwise a Proxy that marshals the call. The Proxy writes the interface
 * token and the request, sends one synchronous transaction and rethrows any remote exception. It
 * then reads the reply and recycles both parcels.
 */
package app.referrer.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.referrer.binder.BinderStub;
import app.referrer.binder.InstallReferrerProxy;
import app.referrer.binder.ParcelHelper;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class Stub extends BinderStub implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder iBinder) {
            // A null binder gives null, so callers must check the result.
            if (iBinder == null) {
                return null;
            }

            // The descriptor must equal the one that InstallReferrerProxy writes, or a local
            // implementation is never found.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return iInterface instanceof InstallReferrerService
                    ? (InstallReferrerService) iInterface
                    : new Proxy(iBinder);
        }

        public static class Proxy extends InstallReferrerProxy implements InstallReferrerService {
            public Proxy(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                ParcelHelper.writeParcelable(parcel, bundle);
                return transact(parcel);
            }

            private Bundle transact(Parcel parcel) throws RemoteException {
                Bundle bundle;
                Parcel reply = Parcel.obtain();
                try {
                    // The first call code with flags 0 is a synchronous call that fills the reply
                    // parcel.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, reply, 0);
                    // readException() throws any exception the service wrote into the reply, so a
                    // failure on the remote side reaches the caller as an exception.
                    reply.readException();
                } catch (RuntimeException | RemoteException e) {
                    // The reply is recycled here on a failed call. The request parcel is always
                    // recycled in finally.
                    recycle(reply);
                    throw e;
                } finally {
                    recycle(parcel);
                }
                try {
                    // The reply starts with an int flag: a nonzero value means a Bundle follows,
                    // and zero means the service returned null.
                    bundle = reply.readInt() != 0
                            ? Bundle.CREATOR.createFromParcel(reply)
                            : null;
                } finally {
                    recycle(reply);
                }
                return bundle;
            }

            private void recycle(Parcel parcel) {
                parcel.recycle();
            }
        }
    }
}
