package app.suspend;

/**
 * 처리 중인 요청 정보
 */
public final class PendingRequest {
    public final gg.a_2 request;
    public final String name;

    /**
     * Both values are kept as passed; neither is checked for null.
     */
    public PendingRequest(gg.a_2 request, String name) {
        this.request = request;
        this.name = name;
    }
}
