package com.hp.sdn.app.sentinel.utils;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Runs shell commands, their output on the console.
 */
public class UnixShell {
    /** Runs the command and waits; throws IOException if it can't start or exits non-zero. */
    public static void execCmd(String[] cmd) throws IOException {
        // inheritIO sends the child's output to this JVM's console, so no pipe needs draining.
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        try {
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IOException(cmd[0] + " exited with " + exit);
            }
        } catch (InterruptedException e) {
            // Interruption surfaces as an IOException, so callers catch one type.
            throw new InterruptedIOException(cmd[0] + " interrupted");
        }
    }
}
