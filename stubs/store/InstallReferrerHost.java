/*
 * Stand-in for the store's install-referrer service, a host that these machines lack: a plain
 * Binder that answers the referrer call as the receiving side must.
 */
package store;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.referrer.binder.BinderStub;
import app.referrer.binder.ParcelHelper;

import java.util.Map;

public class InstallReferrerHost extends Binder {
    // The referrer held for each package name.
    private final Map<String, String> referrers;

    public InstallReferrerHost(Map<String, String> referrers) {
        this.referrers = referrers;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(BinderStub.DESCRIPTOR);
        String packageName = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data).getString("package_name") : null;
        if (packageName == null) {
            reply.writeException(new IllegalArgumentException("No package_name in the request"));
            return true;
        }
        reply.writeNoException();
        Bundle answer = null;
        if (referrers.containsKey(packageName)) {
            // Only the referrer string is sent here, while the store's answer also carries the
            // click and install-begin timestamps that the Install Referrer library reads.
            answer = new Bundle();
            answer.putString("install_referrer", referrers.get(packageName));
        }
        ParcelHelper.writeParcelable(reply, answer);
        return true;
    }
}
