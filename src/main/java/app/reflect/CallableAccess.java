/*
 * Checks and switches on reflective access for the Java elements behind a callable object. Both
 * public methods branch on the same instanceof chain and resolve fields and methods through
 * JvmReflect and u1_2. They visit the same elements in the same order: isAccessible returns false
 * at the first resolved element whose isAccessible() is false, while makeAccessible calls
 * setAccessible(true) on each one. Elements that resolve to null are skipped by both. A callable
 * outside the five handled types makes either method throw UnsupportedOperationException.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;

import ng.c_2;
import ng.g_2;
import ng.h_2;
import ng.l_2;

import qg.q_2;
import qg.u1_2;

import rg.e_2;

/**
 * Abstract with only static members, so it keeps no state between calls.
 */
public abstract class CallableAccess {
    // A Java member that cannot be resolved does not count as inaccessible
    public static final boolean isAccessible(c_2 callable) {
        // h_2 is tested before l_2 because its branch runs the l_2 checks and adds a third, the
        // method from e(). An object matching both tests would skip that check if the l_2 test
        // came first. Each resolved element must pass: an accessible field does not end the check.
        if (callable instanceof h_2) {
            l_2 property = (l_2) callable;
            AccessibleObject javaField = JvmReflect.getJavaField(property);
            if (javaField != null && !javaField.isAccessible()) {
                return false;
            }
            AccessibleObject javaMethod = JvmReflect.getJavaMethod(property.b());
            if (javaMethod != null && !javaMethod.isAccessible()) {
                return false;
            }
            AccessibleObject javaMethod2 = JvmReflect.getJavaMethod(((h_2) callable).e());
            if (javaMethod2 != null && !javaMethod2.isAccessible()) {
                return false;
            }
        } else if (callable instanceof l_2) {
            l_2 property = (l_2) callable;
            AccessibleObject javaField = JvmReflect.getJavaField(property);
            if (javaField != null && !javaField.isAccessible()) {
                return false;
            }
            AccessibleObject javaMethod = JvmReflect.getJavaMethod(property.b());
            if (javaMethod != null && !javaMethod.isAccessible()) {
                return false;
            }
        } else if (callable instanceof l_2.b_2) {
            // For l_2.b_2 the field is resolved from j() rather than from the callable itself, and
            // the method from the callable cast to g_2.
            AccessibleObject javaField = JvmReflect.getJavaField(((l_2.b_2) callable).j());
            if (javaField != null && !javaField.isAccessible()) {
                return false;
            }
            AccessibleObject javaMethod = JvmReflect.getJavaMethod((g_2) callable);
            if (javaMethod != null && !javaMethod.isAccessible()) {
                return false;
            }
        } else if (callable instanceof h_2.a_2) {
            // Same two checks as the l_2.b_2 branch, with the field looked up through the j() of
            // h_2.a_2.
            AccessibleObject javaField = JvmReflect.getJavaField(((h_2.a_2) callable).j());
            if (javaField != null && !javaField.isAccessible()) {
                return false;
            }
            AccessibleObject javaMethod = JvmReflect.getJavaMethod((g_2) callable);
            if (javaMethod != null && !javaMethod.isAccessible()) {
                return false;
            }
        } else {
            // Any other callable must be a g_2. The message carries the value and its class so
            // that an unhandled callable can be identified.
            if (!(callable instanceof g_2)) {
                throw new UnsupportedOperationException("Unknown callable: " + callable + " (" + callable.getClass() + ")");
            }
            g_2 function = (g_2) callable;
            AccessibleObject javaMethod = JvmReflect.getJavaMethod(function);
            if (javaMethod != null && !javaMethod.isAccessible()) {
                return false;
            }
            // This check reads y() from the callable's info rather than w(), and accepts any
            // AccessibleObject the Member turns out to be.
            q_2 callableInfo = u1_2.a(callable);
            AccessibleObject constructor = null;
            e_2 caller;
            Member member;
            if (callableInfo != null && (caller = callableInfo.y()) != null) {
                member = caller.b();
            } else {
                member = null;
            }
            AccessibleObject javaMember;
            if (member instanceof AccessibleObject) {
                javaMember = (AccessibleObject) member;
            } else {
                javaMember = null;
            }
            if (javaMember != null && !javaMember.isAccessible()) {
                return false;
            }
            // This check reads w() again but keeps the Member only if it is a Constructor.
            // getJavaMethod returns null for a Constructor because it keeps only Method instances,
            // so without this step constructors would go unchecked.
            q_2 functionInfo = u1_2.a(function);
            e_2 functionCaller;
            Member functionMember;
            if (functionInfo != null && (functionCaller = functionInfo.w()) != null) {
                functionMember = functionCaller.b();
            } else {
                functionMember = null;
            }
            if (functionMember instanceof Constructor) {
                constructor = (Constructor) functionMember;
            }
            if (constructor != null && !constructor.isAccessible()) {
                return false;
            }
        }
        // Reached only when every resolved element passed, or when none was resolved.
        return true;
    }

    /**
     * Calls setAccessible(true) on the same elements, in the same order, that isAccessible checks,
     * so a branch added to one method must be added to the other. Any exception from setAccessible
     * is not caught, and elements handled before it stay changed.
     */
    public static final void makeAccessible(c_2 callable) {
        if (callable instanceof h_2) {
            l_2 property = (l_2) callable;
            AccessibleObject javaField = JvmReflect.getJavaField(property);
            if (javaField != null) {
                javaField.setAccessible(true);
            }
            AccessibleObject javaMethod = JvmReflect.getJavaMethod(property.b());
            if (javaMethod != null) {
                javaMethod.setAccessible(true);
            }
            AccessibleObject javaMethod2 = JvmReflect.getJavaMethod(((h_2) callable).e());
            if (javaMethod2 != null) {
                javaMethod2.setAccessible(true);
            }
        } else if (callable instanceof l_2) {
            l_2 property = (l_2) callable;
            AccessibleObject javaField = JvmReflect.getJavaField(property);
            if (javaField != null) {
                javaField.setAccessible(true);
            }
            AccessibleObject javaMethod = JvmReflect.getJavaMethod(property.b());
            if (javaMethod != null) {
                javaMethod.setAccessible(true);
            }
        } else if (callable instanceof l_2.b_2) {
            AccessibleObject javaField = JvmReflect.getJavaField(((l_2.b_2) callable).j());
            if (javaField != null) {
                javaField.setAccessible(true);
            }
            AccessibleObject javaMethod = JvmReflect.getJavaMethod((g_2) callable);
            if (javaMethod != null) {
                javaMethod.setAccessible(true);
            }
        } else if (callable instanceof h_2.a_2) {
            AccessibleObject javaField = JvmReflect.getJavaField(((h_2.a_2) callable).j());
            if (javaField != null) {
                javaField.setAccessible(true);
            }
            AccessibleObject javaMethod = JvmReflect.getJavaMethod((g_2) callable);
            if (javaMethod != null) {
                javaMethod.setAccessible(true);
            }
        } else {
            if (!(callable instanceof g_2)) {
                throw new UnsupportedOperationException("Unknown callable: " + callable + " (" + callable.getClass() + ")");
            }
            g_2 function = (g_2) callable;
            AccessibleObject javaMethod = JvmReflect.getJavaMethod(function);
            if (javaMethod != null) {
                javaMethod.setAccessible(true);
            }
            // Same two info lookups as in isAccessible: y() for any AccessibleObject member, then
            // w() kept only when it is a Constructor.
            q_2 callableInfo = u1_2.a(callable);
            AccessibleObject constructor = null;
            e_2 caller;
            Member member;
            if (callableInfo != null && (caller = callableInfo.y()) != null) {
                member = caller.b();
            } else {
                member = null;
            }
            AccessibleObject javaMember;
            if (member instanceof AccessibleObject) {
                javaMember = (AccessibleObject) member;
            } else {
                javaMember = null;
            }
            if (javaMember != null) {
                javaMember.setAccessible(true);
            }
            q_2 functionInfo = u1_2.a(function);
            e_2 functionCaller;
            Member functionMember;
            if (functionInfo != null && (functionCaller = functionInfo.w()) != null) {
                functionMember = functionCaller.b();
            } else {
                functionMember = null;
            }
            if (functionMember instanceof Constructor) {
                constructor = (Constructor) functionMember;
            }
            if (constructor != null) {
                constructor.setAccessible(true);
            }
        }
    }
}
