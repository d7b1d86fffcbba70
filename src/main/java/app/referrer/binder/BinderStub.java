/*
 * Lets a subclass answer the referrer interface in-process, because the binder registers itself as
 * its own local implementation.
 */
package app.referrer.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service-side binder base. It is its own interface and is attached under the descriptor that
 * InstallReferrerProxy writes, so that a local lookup finds it.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    public BinderStub() {
        // Without this, queryLocalInterface on the descriptor gives null, and asInterface would
        // wrap this binder in a proxy.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
