package json;

import com.google.gson.Gson;

/** Reads a JSON reply into its model class (fields the reply lacks keep their defaults). */
public final class JsonMapper {
    public Object parse(Class type, String json) {
        return new Gson().fromJson(json, type);
    }
}
