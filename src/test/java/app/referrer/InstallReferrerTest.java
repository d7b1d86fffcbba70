/*
 * Checks the referrer client against InstallReferrerHost. asInterface over a plain Binder gives a
 * Proxy, so each call is marshalled into a transaction, and the host answers it from its map. The
 * tests cover a known package and an unknown one. They also check that an exception written by the
 * host is raised again on the calling side. Last, asInterface must give null for null and hand
 * back a local Stub itself.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteException;

import app.referrer.service.InstallReferrerService;
import store.InstallReferrerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    /**
     * InstallReferrerHost attaches no interface, so queryLocalInterface finds nothing and
     * asInterface has to build a Proxy.
     */
    private final InstallReferrerService service = InstallReferrerService.Stub.asInterface(
            new InstallReferrerHost(Map.of("com.example.one", "utm_source=one", "com.example.two", "utm_source=two")));

    private static Bundle request(String packageName) {
        Bundle request = new Bundle();
        request.putString("package_name", packageName);
        return request;
    }

    @Test
    public void proxyReturnsTheReferrerHeldForThePackageOfTheRequest() throws RemoteException {
        assertTrue(service instanceof InstallReferrerService.Stub.Proxy);
        assertEquals("utm_source=one", service.getInstallReferrer(request("com.example.one")).getString("install_referrer"));
        assertEquals("utm_source=two", service.getInstallReferrer(request("com.example.two")).getString("install_referrer"));
        // The host writes the 0 marker for a missing referrer, and the Proxy reads it back as
        // null.
        assertNull(service.getInstallReferrer(request("com.example.none")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aRemoteExceptionIsRethrown() throws RemoteException {
        // A Bundle without package_name makes the host write an IllegalArgumentException into the
        // reply, and Parcel.readException throws it again here.
        service.getInstallReferrer(new Bundle());
    }

    @Test
    public void asInterfaceGivesNullForNullAndAnInProcessStubItself() {
        InstallReferrerService.Stub local = new InstallReferrerService.Stub() {
            @Override
            public Bundle getInstallReferrer(Bundle bundle) {
                return bundle;
            }
        };
        assertNull(InstallReferrerService.Stub.asInterface(null));
        // A Stub attaches itself under its descriptor, so asInterface returns the same object with
        // no Proxy.
        assertSame(local, InstallReferrerService.Stub.asInterface(local));
    }
}
