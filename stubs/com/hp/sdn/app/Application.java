/* Stand-in for the SDN controller's API: only the members this bundle calls. */
package com.hp.sdn.app;

public interface Application {
    enum State { ACTIVE, UNINSTALLING }
}
