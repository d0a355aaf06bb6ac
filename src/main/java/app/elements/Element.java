/*
 * A one-method contract whose getChildren returns a raw, untyped Collection.
 */
package app.elements;

import java.util.Collection;

/**
 * An element of a tree whose children may be absent.
 */
public interface Element {
    Collection getChildren();
}
