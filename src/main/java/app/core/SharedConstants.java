/*
 * Exposes a static singleton and a static ValueHolder initialized from Defaults.DEFAULT.
 */
package app.core;

import common.Defaults;
import queries.ValueHolder;

public final class SharedConstants {
    public static final SharedConstants INSTANCE = new SharedConstants();
    public static final ValueHolder dispatcherHolder = new ValueHolder(Defaults.DEFAULT);
}
