/*
 * A single static int shared by all mappers; the private constructor means the class is never
 * instantiated.
 */
package app.mapping;

/**
 * Shared state of the mappers; reading state loads this class.
 */
public final class Mappings {
    public static int state;

    private Mappings() {
    }
}
