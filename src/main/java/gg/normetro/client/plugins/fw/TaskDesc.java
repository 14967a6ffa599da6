/*
 * Per-class settings the TaskManager reads by reflection, which is why retention is RUNTIME; every
 * Task class needs one.
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    /**
     * Shown as the manager's current task once the task acts.
     */
    String name();

    // Higher runs first
    int priority() default 0;

    // When the task acts, no lower task runs that tick
    boolean blocking() default false;

    // Registers the task on the EventBus
    boolean register() default false;
}
