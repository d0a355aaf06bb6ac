package x4;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Set;

/**
 * Stands for kotlin's internal EmptySet as the push JSON adapters pass it: no qualifier annotations.
 */
public final class v_2 {
    public static final Set<Annotation> r = Collections.emptySet();

    private v_2() {
    }
}
