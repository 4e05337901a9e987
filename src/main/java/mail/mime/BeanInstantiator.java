/*
 * Creates an object of the class named by className and, when that object is Externalizable,
 * restores its state from the data handler's stream. If a hook method is installed, creation is
 * delegated to it. Otherwise the class is loaded with a package access check under an active
 * security manager and built through its no-argument constructor.
 */
package mail.mime;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;

import javax.activation.DataHandler;

public final class BeanInstantiator {
    public final String type;
    public final String className;

    public BeanInstantiator(String type, String className) {
        this.type = type;
        this.className = className;
    }

    public final Object instantiate(DataHandler dataHandler, ClassLoader classLoader) throws IOException, ClassNotFoundException {
        Method instantiateMethod = BeanLoaderHooks.instantiateMethod;
        String name = this.className;
        Object object;
        if (instantiateMethod != null) {
            try {
                // Invoked as a static method with the loader and class name; if it throws or
                // cannot be accessed, the result is null and is returned as is, without reading
                // any state.
                object = instantiateMethod.invoke(null, classLoader, name);
            } catch (InvocationTargetException invocationTargetException) {
                object = null;
            } catch (IllegalAccessException illegalAccessException) {
                object = null;
            }
        } else {
            SecurityManager securityManager = System.getSecurityManager();
            if (securityManager != null) {
                // Strip array prefixes before checking the package of the class.
                String checkedName = name.replace('/', '.');
                if (checkedName.startsWith("[")) {
                    // For an array name such as "[Lcom.x.Y;" the last '[' is at 0, so n is 2 and
                    // the checked name becomes "com.x.Y;", giving package "com.x"; for "[[I" n
                    // equals the length and nothing is stripped.
                    int n = 2 + checkedName.lastIndexOf(91);
                    if (n > 1 && n < checkedName.length()) {
                        checkedName = checkedName.substring(n);
                    }
                }
                int n = checkedName.lastIndexOf(46);
                if (n != -1) {
                    securityManager.checkPackageAccess(checkedName.substring(0, n));
                }
            }
            Class<?> beanClass = Class.forName(name, true,
                    classLoader == null ? (ClassLoader) AccessController.doPrivileged(new com.sun.mail.util.n_2(4)) : classLoader);
            try {
                object = beanClass.newInstance();
            } catch (Exception exception) {
                // Any constructor or access failure is rethrown as ClassNotFoundException, keeping
                // the original exception as its cause.
                throw new ClassNotFoundException(beanClass + ": " + exception, exception);
            }
        }
        if (object == null || !(object instanceof Externalizable)) return object;
        InputStream inputStream = dataHandler.getInputStream();
        if (inputStream == null) return object;
        try {
            ((Externalizable) object).readExternal(new ObjectInputStream(inputStream));
        } finally {
            // Closed even when readExternal fails.
            inputStream.close();
        }
        return object;
    }
}
