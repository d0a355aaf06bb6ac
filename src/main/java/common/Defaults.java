/*
 * A new Object is equal only to itself, so no real value, null included, can be mistaken for
 * DEFAULT.
 */
package common;

/**
 * The default marker that value holders start with.
 */
public final class Defaults {
    public static final Object DEFAULT = new Object();

    private Defaults() {
    }
}
