package android.common;

/**
 * Receives a result with the object that produced it.
 */
public interface ResultCallback {
    /**
     * sender lets one callback tell apart the objects it serves.
     */
    void onResult(Object sender, Object result);
}
