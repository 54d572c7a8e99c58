package android.common;

import java.util.UUID;

/**
 * A globally unique id; its text form is what the configuration database stores and parse reads
 * back.
 */
public final class Guid {

    private final UUID value;

    private Guid(UUID value) {
        this.value = value;
    }

    public static Guid newGuid() {
        return new Guid(UUID.randomUUID());
    }

    /**
     * Throws IllegalArgumentException for text that is no guid.
     */
    public static Guid parse(String text) {
        return new Guid(UUID.fromString(text));
    }

    @Override
    public String toString() {
        // The canonical 36-character lower-case form with hyphens, which parse reads back.
        return value.toString();
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another Guid with the same UUID. hashCode follows the same value, so a
        // Guid works as a map key.
        return other instanceof Guid && value.equals(((Guid) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
