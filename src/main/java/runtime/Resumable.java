package runtime;

/** The continuation a suspend call resumes when it completes (kotlin.coroutines.Continuation). */
public interface Resumable extends kotlin.coroutines.Continuation<Object> {
}
