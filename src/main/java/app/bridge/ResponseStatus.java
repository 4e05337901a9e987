package app.bridge;

import mf.h_2;

public final class ResponseStatus implements h_2 {
    public final String reasonPhrase;
    public final int statusCode;

    public ResponseStatus(int i, String str) {
        this.statusCode = i;
        this.reasonPhrase = str;
    }

    @Override // mf.h_2
    public final String getDescription() {
        return this.statusCode + " " + this.reasonPhrase;
    }
}
