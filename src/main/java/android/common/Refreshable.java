package android.common;

/**
 * Something that can be renewed, such as a session whose page was not found.
 */
public interface Refreshable {
    /**
     * Returns nothing; implementations renew their own state.
     */
    void refresh();
}
