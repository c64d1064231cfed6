/*
 * Hands out one shared Closeable whose close does nothing; getInstance ignores both arguments and
 * always returns that same instance.
 */
package app.resource;

import java.io.Closeable;

public final class SharedCloseable implements Closeable {
    private static final SharedCloseable INSTANCE = new SharedCloseable(false, null);

    private SharedCloseable(boolean reference, ResourceConfig launch) {
    }

    public static SharedCloseable getInstance(boolean reference, ResourceOwner resource) {
        return INSTANCE;
    }

    @Override
    public final void close() {
    }
}
