// Stand-in for Google Play services seeing a program start (the host is not here): Robolectric shadow of
// Application (named in robolectric.properties) that joins the program to the Wear OS link.
package wearhost;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/** Robolectric's own Application shadow, plus: the program's node joins the link as it is created. */
@Implements(Application.class)
public class ShadowLinkApplication extends ShadowApplication {
    @RealObject
    private Application application;

    @Implementation
    protected void onCreate() {
        WearLink.start(application);
    }
}
