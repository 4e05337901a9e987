/*
 * Maps callable and type objects to Java reflection objects through the info that u1_2 looks up.
 * The field and method lookups return null when no info or matching member is found, while
 * getJavaType falls back to z_2.k.
 */
package app.reflect;

import hg.m_2;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import ng.l_2;
import ng.p_2;
import ng.z_2;

import qg.h1_2;
import qg.j1_2;
import qg.n1_2;
import qg.q_2;
import qg.u1_2;

import rg.e_2;

import sf.g_2;

public abstract class JvmReflect {
    public static final Field getJavaField(l_2 property) {
        h1_2 propertyInfo = u1_2.c(property);
        if (propertyInfo != null) {
            // D holds a sf.g_2 that is read through getValue(), and the result is cast to Field.
            return (Field) ((g_2) propertyInfo.D).getValue();
        }
        return null;
    }

    public static final Method getJavaMethod(ng.g_2 function) {
        q_2 callableInfo = u1_2.a(function);
        e_2 caller;
        Member member;
        if (callableInfo != null && (caller = callableInfo.w()) != null) {
            member = caller.b();
        } else {
            member = null;
        }
        // Only a Method is returned; a Constructor or any other Member from w() gives null.
        if (member instanceof Method) {
            return (Method) member;
        }
        return null;
    }

    public static final Type getJavaType(p_2 type) {
        Type javaType;
        // Casts to j1_2 without a check, so any other p_2 throws ClassCastException here; an unset
        // q gives null.
        n1_2 computed = ((j1_2) type).q;
        if (computed != null) {
            javaType = (Type) computed.a();
        } else {
            javaType = null;
        }
        if (javaType == null) {
            if (type instanceof m_2) {
                n1_2 computedFallback = ((j1_2) ((m_2) type)).q;
                Type fallback = computedFallback != null ? (Type) computedFallback.a() : null;
                if (fallback != null) {
                    return fallback;
                }
            }
            // With no value from q, z_2.k(type, false) supplies the result.
            return z_2.k(type, false);
        }
        return javaType;
    }
}
