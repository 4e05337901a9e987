/*
 * Pairs a Kotlin no-argument function with a name, both stored exactly as passed.
 */
package app.suspend;

/**
 * 처리 중인 요청 정보
 */
public final class PendingRequest {
    public final kotlin.jvm.functions.Function0 request;
    public final String name;

    public PendingRequest(kotlin.jvm.functions.Function0 request, String name) {
        this.request = request;
        this.name = name;
    }
}
