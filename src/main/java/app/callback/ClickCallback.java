/*
 * Forwards each click of its view to the handler as the fixed source id given at construction, so
 * one handler can serve many views.
 */
package app.callback;

import android.view.View;

/**
 * Click listener of one bound view: hands its source id to the binding.
 */
public final class ClickCallback implements View.OnClickListener {
    final ClickCallbackHandler mListener;
    final int mSourceId;

    public ClickCallback(ClickCallbackHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onCallbackClick(mSourceId);
    }
}
