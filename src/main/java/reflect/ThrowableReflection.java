/*
 * Looks up Throwable's public addSuppressed and getSuppressed methods once, at class
 * initialization, and keeps them for reflective calls. Each field stays null if no method matches
 * its search.
 */
package reflect;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class ThrowableReflection {
    public static final Method ADD_SUPPRESSED;
    public static final Method GET_SUPPRESSED;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        int length = methods.length;
        Method method = null;
        int i = 0;
        Method method2 = null;
        // The first public method named addSuppressed with exactly one parameter of type Throwable
        // wins; a same-named overload with other parameters is skipped.
        for (int i2 = 0; i2 < length; i2++) {
            Method method3 = methods[i2];
            if (Intrinsics.areEqual(method3.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method3.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                if (Intrinsics.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    method2 = method3;
                    break;
                }
            }
        }
        ADD_SUPPRESSED = method2;
        // A separate index, i, restarts the scan at zero. This search matches getSuppressed by
        // name alone and takes the first such method in getMethods order.
        while (true) {
            if (i >= length) {
                break;
            }
            Method method4 = methods[i];
            if (Intrinsics.areEqual(method4.getName(), "getSuppressed")) {
                method = method4;
                break;
            }
            i++;
        }
        GET_SUPPRESSED = method;
    }
}
