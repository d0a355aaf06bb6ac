/*
 * A mutable box whose volatile field makes each write visible to later reads on other threads.
 */
package queries;

/**
 * Holds one value.
 */
public final class ValueHolder {
    public volatile Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
