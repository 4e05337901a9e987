/*
 * A single-instance, one-argument function on strings: strings longer than one character go
 * through TtsUtteranceId.wrap with ';' and "L", while empty and one-character strings are returned
 * unchanged.
 */
package metadata;

import app.payment4.TtsUtteranceId;
import functions.Function1;
import internal.Intrinsics;
import internal.Lambda;

public final class ClassNameMapper extends Lambda implements Function1 {
	public static final ClassNameMapper INSTANCE = new ClassNameMapper(1);

	public ClassNameMapper(int arity) {
		super(arity);
	}

	@Override
	public final Object invoke(Object value) {
		String it = (String) value;
		Intrinsics.f(it, "it");
		return it.length() > 1 ? TtsUtteranceId.wrap(';', "L", it) : it;
	}
}
