/*
 * The contract ClickCallback calls on each click, passing its stored id.
 */
package app.callback;

/**
 * Receives the clicks of a binding's views, each view named by its source id.
 */
public interface ClickCallbackHandler {
    void onCallbackClick(int sourceId);
}
