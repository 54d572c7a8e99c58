/*
 * Declares an empty final class with no members or behavior.
 */
package android.common;

public final class EmptyHolder {
}
