/*
 * Resolves a member to a binary class and reads a value for it from that class's PropertyCaches
 * maps. k and o both call loadConstant and differ only in the kind number passed on to signature
 * building and in which ConstantLoader reads the result. storage turns a binary class into the
 * PropertyCaches object that the loader reads. A null at any step ends in a null return.
 */
package metadata;

import functions.Function2;
import internal.Intrinsics;
import metadata.g_2;
import metadata.o_2;
import metadata.w_2;
import metadata.x_2;
import metadata.y_2;
import qh.h0_2;
import wg.r0_2;

public abstract class AbstractConstantProvider extends g_2 implements ii.a_2 {
	public final li.e_2 storage;

	public AbstractConstantProvider(li.l_2 storageManager, bh.c_2 finder) {
		super(finder);
		this.storage = storageManager.b(new ai.h_2(29, this));
	}

	@Override
	public final Object k(ii.v_2 container, h0_2 proto, mi.y_2 expectedType) {
		Intrinsics.f(proto, "proto");
		return this.loadConstant(container, proto, 3, expectedType, ConstantLoader.DELEGATED_CONSTANT);
	}

	@Override
	public final Object o(ii.v_2 container, h0_2 proto, mi.y_2 expectedType) {
		Intrinsics.f(proto, "proto");
		return this.loadConstant(container, proto, 2, expectedType, ConstantLoader.PROPERTY_CONSTANT);
	}

	public final Object loadConstant(ii.v_2 container, h0_2 proto, int kind, mi.y_2 expectedType, Function2 loader) {
		w_2 binaryClass = this.m(container, true, true, sh.d_2.A.i(proto.y), uh.h_2.d(proto));
		// If m finds no class, the fallback applies only to an ii.t_2 container whose source c is
		// an x_2, and that source's e field becomes the class. Any other container leaves
		// binaryClass null, so the method returns null.
		if (binaryClass == null) {
			if (container instanceof ii.t_2) {
				r0_2 source = ((ii.t_2) container).c;
				x_2 binarySource;
				if (source instanceof x_2) {
					binarySource = (x_2) source;
				} else {
					binarySource = null;
				}
				if (binarySource != null) {
					binaryClass = binarySource.e;
				} else {
					binaryClass = null;
				}
			} else {
				binaryClass = null;
			}
		}
		if (binaryClass != null) {
			sh.a_2 classVersion = (uh.f) ((bh.e_2) binaryClass).b.d;
			sh.a_2 required = o_2.e;
			Intrinsics.f(required, "version");
			// The class version is checked against the fixed version o_2.e, and the resulting flag
			// goes to g_2.g together with kind, so signature building depends on both.
			boolean atLeastRequired = classVersion.a(required.b, required.c, required.d);
			y_2 signature = g_2.g(proto, container.a_4, container.b, kind, atLeastRequired);
			if (signature != null) {
				// The loader casts this storage result to PropertyCaches and reads one map. A key
				// missing from that map yields null, which ends in the final return null.
				Object constant = loader.invoke(this.storage.invoke(binaryClass), signature);
				if (constant != null) {
					// Unsigned expected types wrap the integral constant.
					if (tg.s_2.a(expectedType)) {
						// Each of the four integral wrappers is narrowed with the matching Number
						// method before it is wrapped in ai.z_2. A constant of any other class
						// matches none of the branches and is returned unchanged.
						ai.g_2 value = (ai.g_2) constant;
						if (value instanceof ai.d_2) {
							return new ai.z_2(((Number) ((ai.d_2) value).a).byteValue());
						}
						if (value instanceof ai.w_2) {
							return new ai.z_2(((Number) ((ai.w_2) value).a).shortValue());
						}
						if (value instanceof ai.l_2) {
							return new ai.z_2(((Number) ((ai.l_2) value).a).intValue());
						}
						if (value instanceof ai.u_2) {
							return new ai.z_2(((Number) ((ai.u_2) value).a).longValue());
						}
					}
					return constant;
				}
			}
		}
		return null;
	}
}
