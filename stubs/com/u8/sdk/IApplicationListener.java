// Stand-in for the host framework's IApplicationListener (not part of this SDK): the host
// Application's events, as the host hands them to a plug-in.
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onTerminate();
}
