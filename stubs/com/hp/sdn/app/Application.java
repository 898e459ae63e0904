/* Stand-in for the SDN controller's API. */
package com.hp.sdn.app;

public interface Application {
    enum State { ACTIVE, UNINSTALLING }
}
