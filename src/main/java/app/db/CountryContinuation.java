/*
 * Continuation used by CountrySync.load: when resumed, it stores the incoming value and sets the
 * top bit of state, then re-enters load with this object and null as the first argument.
 */
package app.db;

import suspension.Continuation;
import sync.CountrySync;

public final class CountryContinuation extends Continuation {
    public CountryDao dao;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.state |= Integer.MIN_VALUE;
        return CountrySync.load(null, this);
    }

    public CountryContinuation(kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
    }
}
