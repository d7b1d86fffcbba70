/*
 * Client-side Binder wrapper that holds the remote IBinder and the interface descriptor that
 * outgoing calls write as their token.
 */
package app.referrer.binder;

import android.os.IBinder;
import android.os.IInterface;

public class InstallReferrerProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public InstallReferrerProxy(IBinder remote) {
        this.remote = remote;
        descriptor = BinderStub.DESCRIPTOR;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
