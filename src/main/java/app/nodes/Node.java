/*
 * Values and children are untyped (Object and a raw Collection), so callers must cast what they
 * read.
 */
package app.nodes;

import java.util.Collection;

/**
 * A tree node holding a value and its child nodes.
 */
public interface Node {
    Collection getChildren();

    Object getValue();
}
