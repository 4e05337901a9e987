/*
 * Handles a result Intent returned to the payment launcher: it takes the request's total amount,
 * has the PayLauncher parse the Intent into a KcpResponse, logs that response through the shared
 * VanHelper, and hands it to the launcher's callback. The kind field picks a switch branch, but
 * all three branches run the same steps, so every kind gives the same outcome. The launcher's
 * callback must be assigned before an Intent arrives, or the call ends in an
 * uninitialized-property exception naming posCallback.
 */
package app.payment.mapping;

import android.content.Intent;
import app.payment3.PayLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kcp.KcpRequest;
import kcp.KcpResponse;
import kotlin.jvm.internal.Intrinsics;
import van.VanHelper;

public final class IntentResponseHandler implements Function1 {
    @Override
    public final Object invoke(Object valueResponse) {
        int code = this.kind;
        // The argument is cast without a check, so a value that is not an Intent fails here with
        // ClassCastException.
        Intent intent = (Intent) valueResponse;

        switch (code) {
            case 1:
                KcpRequest $req = this.request;
                String totAmt = $req.totAmt;
                PayLauncher serv2 = this.service;
                // The requested total amount is passed to the parser along with the Intent, so the
                // response is built against the amount that was asked for.
                KcpResponse response2 = serv2.parseResultIntent(intent, totAmt);
                VanHelper.lock.getVanHelper().logMessage(response2.toString());
                Function1 $cb2 = serv2.callback;
                // A null callback means it was never assigned; the Kotlin intrinsic throws, so the
                // throw null after it is never reached.
                if ($cb2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                    throw null;
                }

                $cb2.invoke(response2);
                break;
            case 0:
                $req = this.request;
                String amt1 = $req.totAmt;
                PayLauncher serv1 = this.service;
                KcpResponse response1 = serv1.parseResultIntent(intent, amt1);
                VanHelper.lock.getVanHelper().logMessage(response1.toString());
                Function1 $cb1 = serv1.callback;
                if ($cb1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                    throw null;
                }

                $cb1.invoke(response1);
                break;
            default:
                $req = this.request;
                String amt0 = $req.totAmt;
                PayLauncher serv0 = this.service;
                KcpResponse response0 = serv0.parseResultIntent(intent, amt0);
                VanHelper.lock.getVanHelper().logMessage(response0.toString());
                Function1 $cb0 = serv0.callback;
                if ($cb0 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                    throw null;
                }

                $cb0.invoke(response0);
                break;
        }

        // Unit is returned only because the Function1 contract needs a value.
        return Unit.INSTANCE;
    }

    public final PayLauncher service;
    public final int kind;
    public final KcpRequest request;

    public IntentResponseHandler(PayLauncher service, KcpRequest request, int kind) {
        this.kind = kind;
        this.service = service;
        this.request = request;
    }
}
