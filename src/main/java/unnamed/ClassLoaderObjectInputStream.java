/*
 * Object stream that resolves the classes of deserialized objects through a supplied ClassLoader,
 * and falls back to the default resolution when that loader cannot find the class.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public final class ClassLoaderObjectInputStream extends ObjectInputStream {
    final ClassLoader loader;

    public ClassLoaderObjectInputStream(InputStream input, ClassLoader _loader) throws IOException {
        super(input);
        this.loader = _loader;
    }

    @Override
    public final Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        try {
            // Passing false leaves the class uninitialized, so no static initializer runs during
            // resolution.
            return Class.forName(desc.getName(), false, loader);
        } catch (ClassNotFoundException e) {
            return super.resolveClass(desc);
        }
    }
}
