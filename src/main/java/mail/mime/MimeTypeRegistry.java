/*
 * Abstract lookup of content handlers and bean instantiators by MIME type, with getDefault handing
 * out one DefaultMimeTypeRegistry per class loader returned by a privileged action.
 */
package mail.mime;

import java.security.AccessController;
import java.util.WeakHashMap;

public abstract class MimeTypeRegistry {
    /**
     * Weak keys let an entry go once its class loader is collected; getDefault is synchronized
     * because WeakHashMap itself is not.
     */
    public static final WeakHashMap registries = new WeakHashMap();

    // One registry per context class loader.
    public static synchronized MimeTypeRegistry getDefault() {
        ClassLoader classLoader = (ClassLoader) AccessController.doPrivileged(new com.sun.mail.util.n_2(6));
        MimeTypeRegistry registry = (MimeTypeRegistry) registries.get(classLoader);
        if (registry == null) {
            registry = new DefaultMimeTypeRegistry();
            registries.put(classLoader, registry);
        }
        return registry;
    }

    public abstract DataContentHandler findContentHandler(String mimeType);

    public abstract BeanInstantiator findEntry(String mimeType, String name);

    public abstract BeanInstantiator[] getFallbackEntries(String mimeType);

    public abstract BeanInstantiator[] getNativeEntries(String mimeType);
}
