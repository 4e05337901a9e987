/*
 * Handles a GarveliaResponse for an EasyPayRequest and picks its action from the kind that its
 * constructor fixes. With kind 0, an error ends the flow with one EasyPayResponse2 sent to the
 * mapper. On success it writes barcodeQr and barcodeQrType into the request and calls
 * requestQuickBillCancel on the service, and it sends no reply itself. With kind 1, the service's
 * relayEasyPayResult receives the request, the response and the mapper. Either way invoke returns
 * r_2.a.
 */
package app.payment;

import app.easypay.EasyPayRequest;
import app.easypay.EasyPayResponse2;
import functions.l_2;
import app.garvelia.GarveliaResponse;
import sf.r_2;

public final class CancelRequestHandler implements l_2 {
    /**
     * 0 comes from the request-first constructor and 1 from the service-first one; only 0 has a
     * case of its own.
     */
    public final int kind;
    public final EasyPayRequest cancelRequest;
    public final ResponseMapper callback;
    public final TerminalPaymentHandler service;

    public CancelRequestHandler(TerminalPaymentHandler terminalPaymentHandler, EasyPayRequest easyPayRequest, ResponseMapper responseMapper) {
        this.kind = 1;
        this.service = terminalPaymentHandler;
        this.cancelRequest = easyPayRequest;
        this.callback = responseMapper;
    }

    @Override
    public final Object invoke(Object obj) {
        GarveliaResponse garveliaResponse = (GarveliaResponse) obj;
        switch (this.kind) {
            case 0: {
                hg.l_2.f(garveliaResponse, "it");
                int errorCode = garveliaResponse.errorCode;
                // Error code 0 continues to the cancel. Code 99 stays status 99 with the
                // terminal's message, and any other code becomes -1 with an empty message.
                if (errorCode != 0) {
                    if (errorCode != 99) {
                        this.callback.invoke(new EasyPayResponse2(-1, ""));
                    } else {
                        this.callback.invoke(new EasyPayResponse2(99, garveliaResponse.errorMsg));
                    }
                } else {
                    String barcodeQr = garveliaResponse.barcodeQr;
                    hg.l_2.c(barcodeQr);
                    // The caller's request object is mutated, and both barcode fields are in place
                    // before the service call reads it.
                    this.cancelRequest.barcodeQr = barcodeQr;
                    String barcodeQrType = garveliaResponse.barcodeQrType;
                    hg.l_2.c(barcodeQrType);
                    this.cancelRequest.barcodeQrType = barcodeQrType;
                    // The mapper goes to the service with the request, so on success this callback
                    // invokes nothing itself.
                    this.service.requestQuickBillCancel(this.cancelRequest, this.callback);
                }
                return r_2.a;
            }
            default:
                hg.l_2.f(garveliaResponse, "it");
                // Kind 1 does not inspect the response here and leaves every error case to
                // relayEasyPayResult.
                this.service.relayEasyPayResult(this.cancelRequest, garveliaResponse, this.callback);
                return r_2.a;
        }
    }

    public CancelRequestHandler(EasyPayRequest easyPayRequest, TerminalPaymentHandler terminalPaymentHandler, ResponseMapper responseMapper) {
        this.kind = 0;
        this.cancelRequest = easyPayRequest;
        this.service = terminalPaymentHandler;
        this.callback = responseMapper;
    }
}
