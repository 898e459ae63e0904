/*
 * Checks which clean-up steps CleanUpMgr takes when stopped. The stop helper writes scripts into a
 * fresh temporary folder that log each call to a calls file, then points the manager's paths at
 * them. It runs the manager through Controller.stop and returns that log, which each test checks
 * along with whether the email config survives.
 */
package com.hp.sdn.app.sentinel.cleanup;

import static org.junit.Assert.*;

import com.hp.sdn.adm.app.Controller;
import com.hp.sdn.app.Application.State;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CleanUpMgrTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File dir;
    private File emailCfg;

    /** Stops the app through the controller stand-in; returns the calls the scripts recorded. */
    private String stop(State state, boolean teamed, int cqlshExit) throws Exception {
        dir = tmp.newFolder();
        File calls = new File(write("calls", ""));
        String log = " >> " + calls + "\n";
        CleanUpMgr mgr = new CleanUpMgr();
        // Exits with cqlshExit, so the first test also shows that a failing cqlsh still lets
        // repair and the email-config deletion run.
        mgr.CQLSH_SCRIPT = write("cqlsh", "#!/bin/sh\necho cqlsh \"$@\"" + log + "exit " + cqlshExit);
        mgr.NP_DB_REPAIR_SCRIPT = write("npDbRepair", "#!/bin/sh\necho npDbRepair" + log);
        mgr.EMAIL_CFG_FILE = write("npemailconfig.json", "{}");
        emailCfg = new File(mgr.EMAIL_CFG_FILE);
        Controller.stop(mgr, state, teamed, new File(dir, "apps"));
        return new String(Files.readAllBytes(calls.toPath()));
    }

    private String write(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes());
        // The scripts are run directly, so they need the execute bit.
        file.setExecutable(true);
        return file.getPath();
    }

    @Test
    public void uninstallOnStandaloneDropsDataRepairsAndDeletesEmailConfig() throws Exception {
        for (int cqlshExit : new int[]{0, 1}) {
            String calls = stop(State.UNINSTALLING, false, cqlshExit);
            assertTrue(calls, Pattern.matches("cqlsh -2 localhost -f " + Pattern.quote(dir + "/apps/")
                    + "[^/]+-1\\.5\\.4\\.30/npColumnFly\nnpDbRepair\n", calls));
            assertFalse(emailCfg.exists());
        }
    }

    @Test
    public void uninstallOnTeamedNodeOnlyDeletesEmailConfig() throws Exception {
        assertEquals("", stop(State.UNINSTALLING, true, 0));
        assertFalse(emailCfg.exists());
    }

    @Test
    public void ordinaryStopChangesNothing() throws Exception {
        assertEquals("", stop(State.ACTIVE, false, 0));
        assertTrue(emailCfg.exists());
    }
}
