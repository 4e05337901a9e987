/*
 * Turns a rollout JSON string into a RolloutData, and holds one shared JsonCodec whose builder
 * maps both RolloutParser and RolloutData to the single RolloutAdapter instance. The codec is
 * built once, when the class is first initialised.
 */
package app.rollout;

import app.core.CodecBuilder;

import encoding.JsonCodec;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutParser {
    public static final JsonCodec codec;

    static {
        CodecBuilder codecBuilder = new CodecBuilder();
        RolloutAdapter rolloutAdapter = RolloutAdapter.INSTANCE;
        codecBuilder.register(RolloutParser.class, rolloutAdapter);
        codecBuilder.register(RolloutData.class, rolloutAdapter);
        codec = new JsonCodec(codecBuilder);
    }

    /**
     * A missing key, or a templateVersion that is neither a number nor a numeric string, makes
     * org.json throw JSONException before anything is built. Length counts UTF-16 chars, so a
     * 300-char value keeps chars 0 to 255.
     */
    public static RolloutData parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String rolloutId = jsonObject.getString("rolloutId");
        String parameterKey = jsonObject.getString("parameterKey");
        String parameterValue = jsonObject.getString("parameterValue");
        String variantId = jsonObject.getString("variantId");
        long templateVersion = jsonObject.getLong("templateVersion");
        // Parameter values are cut to at most 256 characters.
        if (parameterValue.length() > 256) {
            parameterValue = parameterValue.substring(0, 256);
        }
        return new RolloutData(rolloutId, parameterKey, parameterValue, variantId, templateVersion);
    }
}
