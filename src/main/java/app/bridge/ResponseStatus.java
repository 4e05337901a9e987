/*
 * Implements NanoHTTPD's status interface for any numeric code with a free-form reason. It covers
 * codes the library enum lacks and the 504 reply.
 */
package app.bridge;

import fi.iki.elonen.NanoHTTPD;

public final class ResponseStatus implements NanoHTTPD.Response.IStatus {
    public final String reasonPhrase;
    public final int statusCode;

    public ResponseStatus(int i, String str) {
        this.statusCode = i;
        this.reasonPhrase = str;
    }

    @Override
    public final String getDescription() {
        // Example: 504 with "Gateway Timeout" gives "504 Gateway Timeout". An empty reason leaves
        // a trailing space.
        return this.statusCode + " " + this.reasonPhrase;
    }

    @Override
    public final int getRequestStatus() {
        return this.statusCode;
    }
}
