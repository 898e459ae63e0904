/* Stand-in for the SDN controller: binds, activates and deactivates the clean-up component. */
package com.hp.sdn.adm.app;

import com.hp.sdn.app.Application.State;
import com.hp.sdn.app.sentinel.cleanup.CleanUpMgr;
import com.hp.sdn.app.sentinel.svcs.app.ApplicationContext;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;

public class Controller {
    /** Args: the app's state, whether this node is teamed, the folder apps are unzipped in. */
    public static void main(String[] args) throws Exception {
        stop(new CleanUpMgr(), State.valueOf(args[0]), Boolean.parseBoolean(args[1]),
                new File(args[2]));
    }

    public static void stop(CleanUpMgr mgr, State state, boolean teamed, File apps)
            throws Exception {
        ApplicationContext appCtx = new ApplicationContext();
        appCtx.activate(Collections.singletonMap(ApplicationContext.TEAMED, teamed));
        bind(mgr, "bindAppService", AppService.class, new AppService() {
            public State state(String appId) {
                return state;
            }

            public File getAppUnzipDir(String appId, String version) {
                return new File(apps, appId + "-" + version);
            }
        });
        bind(mgr, "bindAppCtx", ApplicationContext.class, appCtx);
        mgr.activate();
        mgr.deactivate();
    }

    private static void bind(CleanUpMgr mgr, String name, Class<?> type, Object service)
            throws Exception {
        Method method = CleanUpMgr.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        method.invoke(mgr, service);
    }
}
