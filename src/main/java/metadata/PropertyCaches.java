/*
 * Groups three maps built elsewhere and held by reference; ConstantLoader reads propertyConstants
 * or delegatedConstants from it.
 */
package metadata;

import java.util.HashMap;

public final class PropertyCaches {
	public final HashMap members;
	public final HashMap propertyConstants;
	public final HashMap delegatedConstants;

	public PropertyCaches(HashMap members, HashMap propertyConstants, HashMap delegatedConstants) {
		this.members = members;
		this.propertyConstants = propertyConstants;
		this.delegatedConstants = delegatedConstants;
	}
}
