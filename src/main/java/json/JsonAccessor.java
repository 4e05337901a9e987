package json;

import pa.n_2;
import pa.o_2;
import pa.p_2;
import pa.s_2;

public abstract class JsonAccessor {
	public static final int DEFAULT_INDEX = 0;

	static {
		new n_2();
	}

	/**
	 * A missing key yields a new empty o_2, and a present non-array value throws.
	 */
	public static o_2 getJsonArray(s_2 obj,
			String key) {

		o_2 array = new o_2();
		p_2 element = obj.j(key);

		if (element != null) {
			if (element instanceof o_2) {
				array = (o_2) element;
			} else {
				throw new IllegalStateException("Not a JSON Array: " + element);
			}
		}

		return array;
	}

	public static s_2 getJsonObject(s_2 obj, String key) {

		final s_2 defaultValue = new s_2();

		p_2 element = obj.j(key);

		if (element != null) {
			return element.f();
		}
		return defaultValue;
	}

	/**
	 * A missing key and a null from element.h() both yield "".
	 */
	public static String getString(s_2 obj, String key) {

		final String defaultValue = "";

		p_2 element = obj.j(key);

		if (element != null) {
			String value = element.h();

			if (value != null) {
				return value;
			}
		}
		return defaultValue;
	}



}
