/* Stand-in for the SDN controller's API. */
package com.hp.sdn.adm.app;

import com.hp.sdn.app.Application;

import java.io.File;

public interface AppService {
    Application.State state(String appId);

    File getAppUnzipDir(String appId, String version);
}
