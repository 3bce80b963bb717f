/*
 * Map key that compares wrapped objects by reference, so two distinct objects that are equal by
 * equals still give different keys. The identity hash is computed once, in the constructor.
 */
package unnamed;

public final class IdentityKey {
    private final int hash;
    private final Object wrapped;
    
    public IdentityKey(Object object) {
        this.hash = System.identityHashCode(object);
        this.wrapped = object;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey other = (IdentityKey) obj;
        // Equal references imply equal hashes, so the hash test only short-cuts keys that differ.
        return hash == other.hash && wrapped == other.wrapped;
    }
}
