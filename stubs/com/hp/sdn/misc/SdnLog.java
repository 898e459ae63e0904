/* Stand-in for the SDN controller's API. */
package com.hp.sdn.misc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum SdnLog {
    APP;

    public Logger getLogger() {
        return LoggerFactory.getLogger(name());
    }
}
