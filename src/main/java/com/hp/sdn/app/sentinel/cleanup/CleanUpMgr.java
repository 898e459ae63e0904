/*
 * Removes the application's stored data when this component is deactivated while its app is being
 * uninstalled. On deactivation it reads the teaming flag from the application context and the
 * app's state from the app service, and does nothing unless the state is UNINSTALLING. On a
 * non-teamed controller it runs the cqlsh cleanup script and then the repair script, logging and
 * not rethrowing any failure. The email config file is deleted whether or not the controller is
 * teamed.
 */
package com.hp.sdn.app.sentinel.cleanup;

import com.hp.sdn.adm.app.AppService;
import com.hp.sdn.app.Application;
import com.hp.sdn.app.sentinel.svcs.app.ApplicationContext;
import com.hp.sdn.app.sentinel.utils.UnixShell;
import com.hp.sdn.misc.SdnLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.felix.scr.annotations.Activate;
import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Deactivate;
import org.apache.felix.scr.annotations.Reference;
import org.slf4j.Logger;

@Component
public class CleanUpMgr {
    private static final Logger log = SdnLog.APP.getLogger();

    private static final String APP_ID = "com.hp.sdn.app.networkprotector";
    private static final String APP_VERSION = "1.5.4.30";
    String EMAIL_CFG_FILE = "/opt/sdn/config/npemailconfig.json";

    @Reference
    AppService appService;

    @Reference
    ApplicationContext appCtx;

    String CQLSH_SCRIPT = "/opt/sdn/cassandra/bin/cqlsh";
    String NP_DB_REPAIR_SCRIPT = "/opt/sdn/cassandra/bin/npDbRepair";

    @Activate
    public void activate() {
        log.info("Sentinel.CleanUpMgr :: Activate");
    }

    @Deactivate
    public void deactivate() {
        log.info("Sentinel.CleanUpMgr :: Deactivate");
        // Both references must still be bound here; these calls run before the state check, so
        // even a deactivation outside uninstall needs them.
        boolean isTeamed = appCtx.isTeamed();
        Application.State state = appService.state(APP_ID);
        String unzipPath = appService.getAppUnzipDir(APP_ID, APP_VERSION).getAbsolutePath();
        String dbCleanup = unzipPath + "/npColumnFly";

        // Delete cassandra data and schema's only when App is in UnInstalling state
        if (state == Application.State.UNINSTALLING) {
            // Teamed controllers skip the database cleanup but still reach the email file deletion
            // below.
            if(!isTeamed) {
                log.info("Sentinel.CleanUpMgr :: Application State - " + state);
                log.info("Sentinel.CleanUpMgr :: Cleaning up Cassandra on Un-install");
                // Runs cqlsh against localhost, with the cleanup file in the unzipped app
                // directory as its input script.
                String[] cleanUpCmd = new String[]{CQLSH_SCRIPT, "-2", "localhost", "-f", dbCleanup};
                try {
                    // An IOException here is only logged, so the repair script still runs.
                    UnixShell.execCmd(cleanUpCmd);
                } catch (IOException e) {
                    log.error("Sentinel.CleanUpMgr :: Failed to cleanup cassandra, Error: " + e.getMessage());
                }

                String[] npDbRepairCmd = new String[]{NP_DB_REPAIR_SCRIPT};
                try {
                    UnixShell.execCmd(npDbRepairCmd);
                } catch (IOException e ) {
                    log.error("Sentinel.CleanUpMgr :: Error while running npDbRepair {}", e);
                }
            }

            /* Now delete the email config file, too. */
            try {
                log.info("Sentinel.CleanUpMgr :: Deleting email config file {} on Un-install", EMAIL_CFG_FILE);
                File file = new File(EMAIL_CFG_FILE);
                // Checking existence first keeps an absent file from making Files.delete throw; a
                // missing file is a no-op.
                if (file.exists()){
                    Files.delete(Paths.get(EMAIL_CFG_FILE));
                }
            } catch (IOException ioe) {
                log.error("Sentinel.CleanUpMgr :: Failed to delete email config file, Error: {}", ioe.getMessage());
            }

        }
    }

    protected void bindAppService(AppService appService) {
        this.appService = appService;
    }

    protected void unbindAppService(AppService service) {
        // Clears the field only for the instance it holds, so unbinding an older service cannot
        // null a newer binding.
        if (this.appService == service) {
            this.appService = null;
        }
    }

    protected void bindAppCtx(ApplicationContext appCtx) {
        this.appCtx = appCtx;
    }

    protected void unbindAppCtx(ApplicationContext context) {
        if (this.appCtx == context) {
            this.appCtx = null;
        }
    }
}
