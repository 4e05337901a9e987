/*
 * Groups what binds one named property to its JSON name: an adapter, a property reference, a
 * parameter key and a property index. All six fields are final, and equality and hashing use all
 * of them.
 */
package app.binding;

import hg.Intrinsics;
import ng.ParameterKey;
import ng.PropertyRef;
import te.JsonAdapter;

public final class JsonBinding {
    public final String name;
    public final String jsonName;
    public final JsonAdapter adapter;
    public final PropertyRef property;
    public final ParameterKey parameter;
    public final int propertyIndex;

    public JsonBinding(String name, String jsonName, JsonAdapter adapter, PropertyRef property,
            ParameterKey parameter, int propertyIndex) {
        // Only name is checked for null; the other references may be null, and hashCode counts a
        // null one as 0.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.jsonName = jsonName;
        this.adapter = adapter;
        this.property = property;
        this.parameter = parameter;
        this.propertyIndex = propertyIndex;
    }


    public int hashCode() {
        String str = this.name;
        int i = 0;
        // Each step adds the next field's hash and multiplies by 31. With only name set (hash h),
        // the result is h·31^5 + propertyIndex, wrapping on int overflow.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.jsonName;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        JsonAdapter jsonAdapter = this.adapter;
        int hashCode3 = (hashCode2 + (jsonAdapter != null ? jsonAdapter.hashCode() : 0)) * 31;
        PropertyRef propertyRef = this.property;
        int hashCode4 = (hashCode3 + (propertyRef != null ? propertyRef.hashCode() : 0)) * 31;
        ParameterKey parameterKey = this.parameter;
        if (parameterKey != null) {
            i = parameterKey.hashCode();
        }
        return ((hashCode4 + i) * 31) + this.propertyIndex;
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof JsonBinding) {
                JsonBinding jsonBinding = (JsonBinding) obj;
                // Compares the same six fields that hashCode uses, so equal bindings always share
                // a hash.
                if (Intrinsics.areEqual(this.name, jsonBinding.name) && Intrinsics.areEqual(this.jsonName, jsonBinding.jsonName) && Intrinsics.areEqual(this.adapter, jsonBinding.adapter) && Intrinsics.areEqual(this.property, jsonBinding.property) && Intrinsics.areEqual(this.parameter, jsonBinding.parameter) && this.propertyIndex == jsonBinding.propertyIndex) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public String toString() {
        // The text starts with Binding( rather than the class name, which matters when searching
        // logs.
        return "Binding(name=" + this.name + ", jsonName=" + this.jsonName + ", adapter=" + this.adapter + ", property=" + this.property + ", parameter=" + this.parameter + ", propertyIndex=" + this.propertyIndex + ")";
    }
}
