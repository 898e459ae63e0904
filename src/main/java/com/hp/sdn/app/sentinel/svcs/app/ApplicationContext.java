/*
 * Publishes as an SCR service whether this node is teamed, set from the component configuration in
 * activate; isTeamed gives false until then.
 */
package com.hp.sdn.app.sentinel.svcs.app;

import java.util.Map;

import org.apache.felix.scr.annotations.Activate;
import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.Service;

/**
 * The app's context: whether this node is teamed.
 */
@Component
@Service(ApplicationContext.class)
public class ApplicationContext {
    @Property(boolValue = false)
    public static final String TEAMED = "teamed";

    private boolean teamed;

    @Activate
    public void activate(Map<String, Object> config) {
        // Only a Boolean true counts; a missing key or the string "true" gives false.
        teamed = Boolean.TRUE.equals(config.get(TEAMED));
    }

    public boolean isTeamed() {
        return teamed;
    }
}
