/* Stand-in for the SDN controller's API: only the members this bundle calls. */
package com.hp.sdn.misc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum SdnLog {
    APP;

    public Logger getLogger() {
        return LoggerFactory.getLogger(name());
    }
}
