/*
 * Maps an object to an Iterable in one of two ways, chosen by kind. Kind 0, used by ITEM_CHILDREN,
 * turns a Node's children into a new list of their values. Any other kind returns an Element's
 * children or an empty list.
 */
package app.mapping;

import app.elements.Element;
import app.functions.IterableMapper;
import app.nodes.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class CollectionMapper implements IterableMapper {
    public static final CollectionMapper ITEM_CHILDREN = new CollectionMapper(0);
    public final int kind;

    public CollectionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Iterable map(Object from) {
        switch (this.kind) {
            case 0: {
                // A null from here fails with a NullPointerException at getChildren().
                Node node = (Node) from;
                // read only so that Mappings is initialized
                int state = Mappings.state;
                Collection children = node.getChildren();
                // children is a Collection, so the initial capacity is its size.
                ArrayList values = new ArrayList<Object>(CollectionsKt.collectionSizeOrDefault(children, 10));
                Iterator iterator = children.iterator();
                do {
                    if (!iterator.hasNext()) break;
                    Node child = (Node) iterator.next();
                    // Values keep the iteration order of the children.
                    values.add(child.getValue());
                } while (true);
                return (Iterable) values;
            }
            default: {
                // A null input or null children yields emptyList(), so this branch never returns
                // null.
                if (from != null) {
                    Element element = (Element) from;
                    Collection children = element.getChildren();
                    if (children != null) {
                        // Returned as the Element gives it, with no copy made here.
                        return children;
                    }
                }
                return CollectionsKt.emptyList();
            }
        }
    }
}
