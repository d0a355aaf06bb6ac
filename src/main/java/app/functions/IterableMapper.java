/*
 * A one-method contract: map takes any Object and returns a raw Iterable.
 */
package app.functions;

/**
 * Maps an object to an Iterable.
 */
public interface IterableMapper {
    Iterable map(Object from);
}
