/*
 * Takes one raw reply frame from the serial callback, has the owning NiceCatHandler parse it with
 * parseResponse, passes the result to complete and returns Unit.
 */
package app.payment2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ResponseHandler implements Function1 {

    public final int variant;
    public final NiceCatHandler owner;

    public ResponseHandler(NiceCatHandler owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p) {
        // All variants run the same body, so the number records only which request path installed
        // this handler. A non-byte[] argument throws ClassCastException.
        switch (variant) {
            case 0 -> {
                byte[] frame = (byte[]) p;
                owner.complete(owner.parseResponse(frame));
                return Unit.INSTANCE;
            }
            case 1 -> {
                byte[] frame_1 = (byte[]) p;
                owner.complete(owner.parseResponse(frame_1));
                return Unit.INSTANCE;
            }
            default -> {
                byte[] frame_2 = (byte[]) p;
                owner.complete(owner.parseResponse(frame_2));
                return Unit.INSTANCE;
            }
        }
    }
}
