/*
 * Serializes a TossPaymentRequest with one shared Gson instance into a JSON object of the form
 * {"name": str, "data": request}, and leaves out the data key when the request is null.
 */
package app.payment.toss;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.bind.JsonTreeWriter;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonHelper {
    /**
     * Gson keeps no per-call state, so all calls share this one instance.
     */
    public static final Gson gson;

    public static String toJsonPayload(String str, TossPaymentRequest individualIntegrationPaymentRequest) {
        final JsonElement ipc;
        if (individualIntegrationPaymentRequest == null) {
            ipc = null;
        } else {
            // Writing into a JsonTreeWriter yields a JsonElement tree directly, so the request is
            // nested as an object rather than as an escaped string.
            final JsonTreeWriter writer = new JsonTreeWriter();
            gson.toJson(individualIntegrationPaymentRequest, TossPaymentRequest.class, writer);
            // throws IllegalStateException unless exactly one element was written
            ipc = writer.get();
        }
        final JsonObject isDefaultParams = new JsonObject();
        isDefaultParams.add("name", new JsonPrimitive(str));
        if (ipc != null) {
            isDefaultParams.add("data", ipc);
        }
        final String jsonObject2 = isDefaultParams.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "toString(...)");
        return jsonObject2;
    }

    static {
        gson = new Gson();
    }
}
