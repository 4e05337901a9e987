/*
 * A single reusable function object of arity 2 that takes a memberLoader and a function proto and
 * returns memberLoader.e(proto). The other overrides report its name, its owner class and its
 * signature.
 */
package app.reflect;

import functions.p_2;

import hg.c0_2;
import hg.j;

import ii.s_2;

import ng.f;

import qh.z_2;

public final class LoadFunctionReference extends j implements p_2 {
    public static final LoadFunctionReference INSTANCE = new LoadFunctionReference(2);

    public LoadFunctionReference(int arity) {
        super(arity);
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Arguments are cast without checks, so passing them in the wrong order throws
        // ClassCastException.
        s_2 memberLoader = (s_2) obj;
        z_2 functionProto = (z_2) obj2;
        return memberLoader.e(functionProto);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final f w() {
        return c0_2.a.b(s_2.class);
    }

    @Override
    public final String y() {
        // JVM descriptor of the target method: one parameter type and one return type.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }
}
