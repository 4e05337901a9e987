/*
 * Agent-app callback shared by several request types, with kind choosing both the dispatch path
 * and the failure string: 0 reports the cash string, 1 credit, 2 easy pay, and any other value
 * integration. Messages go to the controller's dispatchResult, and for some kinds also to
 * dispatchEasyPayResult. Responses are parsed from JSON into an IsoMessage and delivered to the
 * controller's posCallback, which must be assigned before a response arrives. Both paths catch
 * every Exception, report it with the kind's failure string and show the check-agent-app dialog.
 */
package app.request.handler;

import agent.AgentCallback;
import android.app.Activity;
import com.norretix.cloudpos.R;
import reporting.ErrorReporter;
import kotlin.jvm.functions.Function1;
import ipc.PaymentController;
import json.JsonMapper;
import logging.AppLogger;
import util.MessageDisplay;
import kotlin.jvm.internal.Intrinsics;
import dranodex.IsoMessage;
import van.VanHelper;

public final class RequestResultCallback extends AgentCallback {
    @Override
    public final void onMessage(String str) {
        int code = this.kind;
        PaymentController controller = this.controller;
        try {
            // Kinds 0 and 1 only dispatch the generic result. Every other kind, including 2, also
            // calls dispatchEasyPayResult on the same string after dispatchResult.
            switch (code) {
                case 1:
                    PaymentController.dispatchResult(controller, str);
                    break;
                case 0:
                    PaymentController.dispatchResult(controller, str);
                    break;
                default:
                    PaymentController.dispatchResult(controller, str);
                    // If dispatchResult throws, this second dispatch is skipped and the failure is
                    // reported below.
                    PaymentController.dispatchEasyPayResult(controller, str);
                    break;
            }
        }
        catch (Exception e) {
            VanHelper id = VanHelper.lock.getVanHelper();

            int messageId;
            // Unlike the dispatch switch above, 2 has its own case here, so kind 2 reports the
            // easy-pay string while 3 and higher report the integration string.
            switch (code) {
                case 1:
                    messageId = R.string.fail_request_credit;
                    break;
                case 0:
                    messageId = R.string.fail_request_cash;
                    break;
                case 2:
                    messageId = R.string.fail_request_easy_pay;
                    break;
                default:
                    messageId = R.string.fail_request_integration;
                    break;
            }
            ErrorReporter.report((Activity) controller.activity, messageId, "getString(...)", id, e);
            Activity dlg = (Activity) controller.activity;
            MessageDisplay.show(dlg, R.string.check_agent_app_message, (Activity) controller.activity, 0);
        }
    }

    @Override
    public final void onResponse(String str) {
        int code = this.kind;
        PaymentController controller = this.controller;

        // The four branches run identical steps and differ only in the failure string they report,
        // so a change to the response flow must be made in each of them.
        switch (code) {
            case 1:
                AppLogger err = VanHelper.lock;
                try {
                    // Called before parsing, so it runs even when the payload is malformed.
                    PaymentController.beginResponse(controller);
                    VanHelper id = err.getVanHelper();

                    // A null reply is logged as an empty string, while the parse below still
                    // receives null.
                    id.logMessage(str == null ? "" : str);

                    JsonMapper mapper = new JsonMapper();
                    IsoMessage message = (IsoMessage) mapper.parse(IsoMessage.class, str);

                    err.getVanHelper().logMessage(message.toString());
                    // posCallback is read from the controller when the response arrives rather
                    // than captured at construction, so the latest assignment is the one used.
                    Function1 callback = (Function1) controller.posCallback;
                    // A null field throws an uninitialized-property exception; being an Exception,
                    // it is caught below and reported like a parse failure.
                    if (callback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                        throw null;
                    }

                    callback.invoke(message);
                    // This break inside the try leaves the switch directly; the break after the
                    // catch runs only after a failure.
                    break;
                }
                catch (Exception e) {
                    VanHelper id = err.getVanHelper();
                    ErrorReporter.report((Activity) controller.activity, R.string.fail_request_credit, "getString(...)", id, e);
                    Activity dlg = (Activity) controller.activity;
                    MessageDisplay.show(dlg, R.string.check_agent_app_message, (Activity) controller.activity, 0);
                }
                break;

            case 0:
                AppLogger log = VanHelper.lock;
                try {
                    PaymentController.beginResponse(controller);

                    VanHelper id = log.getVanHelper();
                    id.logMessage(str == null ? "" : str);

                    JsonMapper mapper = new JsonMapper();
                    IsoMessage message = (IsoMessage) mapper.parse(IsoMessage.class, str);
                    log.getVanHelper().logMessage(message.toString());

                    Function1 callback = (Function1) controller.posCallback;
                    if (callback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                        throw null;
                    }
                    callback.invoke(message);
                    break;
                }
                catch (Exception e) {
                    VanHelper id = log.getVanHelper();
                    ErrorReporter.report((Activity) controller.activity, R.string.fail_request_cash, "getString(...)", id, e);
                    Activity dlg = (Activity) controller.activity;
                    MessageDisplay.show(dlg, R.string.check_agent_app_message, (Activity) controller.activity, 0);
                }
                break;

            case 2:
                AppLogger log3 = VanHelper.lock;
                try {
                    PaymentController.beginResponse(controller);
                    VanHelper id = log3.getVanHelper();

                    id.logMessage(str == null ? "" : str);
                    JsonMapper mapper = new JsonMapper();
                    IsoMessage message = (IsoMessage) mapper.parse(IsoMessage.class, str);

                    log3.getVanHelper().logMessage(message.toString());
                    Function1 callback = (Function1) controller.posCallback;
                    if (callback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                        throw null;
                    }
                    // Case 2 and the default have no break inside the try; the break after the
                    // catch ends both the success and the failure path.
                    callback.invoke(message);
                }
                catch (Exception e) {
                    VanHelper id = log3.getVanHelper();
                    ErrorReporter.report((Activity) controller.activity, R.string.fail_request_easy_pay, "getString(...)", id, e);
                    Activity dlg = (Activity) controller.activity;
                    MessageDisplay.show(dlg, R.string.check_agent_app_message, (Activity) controller.activity, 0);
                }
                break;

            default:
                AppLogger log2 = VanHelper.lock;
                try {
                    PaymentController.beginResponse(controller);
                    VanHelper id = log2.getVanHelper();

                    id.logMessage(str == null ? "" : str);
                    JsonMapper mapper = new JsonMapper();
                    IsoMessage message = (IsoMessage) mapper.parse(IsoMessage.class, str);

                    log2.getVanHelper().logMessage(message.toString());
                    Function1 callback = (Function1) controller.posCallback;
                    if (callback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                        throw null;
                    }
                    callback.invoke(message);
                }
                catch (Exception e) {
                    VanHelper id = log2.getVanHelper();
                    ErrorReporter.report((Activity) controller.activity, R.string.fail_request_integration, "getString(...)", id, e);
                    Activity dlg = (Activity) controller.activity;
                    MessageDisplay.show(dlg, R.string.check_agent_app_message, (Activity) controller.activity, 0);
                }
                break;
        }
    }

    /**
     * Fixed per instance; it picks the dispatch path in onMessage and the failure string in both
     * methods.
     */
    public final int kind;
    public final PaymentController controller;

    public RequestResultCallback(PaymentController ipp, int kind) {
        super();
        this.kind = kind;
        this.controller = ipp;
    }
}
