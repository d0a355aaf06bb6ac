/*
 * Continuation used by CountrySync.saveAll: it keeps a dao and a country list between calls. When
 * resumed, it records the value, sets the top bit of state and re-enters saveAll with this object
 * and null for both other arguments.
 */
package app.db;

import java.util.List;

import suspension.Continuation;
import sync.CountrySync;

public final class CountryListContinuation extends Continuation {
    public CountryDao dao;
    public List countries;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.state |= Integer.MIN_VALUE;
        return CountrySync.saveAll(null, null, this);
    }

    public CountryListContinuation(kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
    }
}
