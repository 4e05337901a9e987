/*
 * Receives the agent app's replies to a personal-ID request. A plain message is forwarded to the
 * PaymentController's dispatchResult. A response is marked as begun on the controller, logged raw,
 * parsed from JSON into an IsoMessage, logged again and passed to the TaskDispatcher given at
 * construction. An exception in either path is reported with the personal-ID failure string and
 * followed by a dialog telling the user to check the agent app.
 */
package app.request.handler;

import agent.AgentCallback;
import android.app.Activity;
import app.callback.TaskDispatcher;
import com.norretix.cloudpos.R;
import reporting.ErrorReporter;
import ipc.PaymentController;
import json.JsonMapper;
import logging.AppLogger;
import util.MessageDisplay;
import dranodex.IsoMessage;
import van.VanHelper;

public final class PersonalIdCallback extends AgentCallback {
    @Override
    public final void onMessage(String str) {
        PaymentController controller = this.controller;
        try {
            PaymentController.dispatchResult(controller, str);
        }
        catch (Exception e) {
            VanHelper id = VanHelper.lock.getVanHelper();

            // A dispatch failure is reported with the personal-ID message, not the cash-request
            // one.
            ErrorReporter.report((Activity) controller.activity, R.string.fail_request_personal_id, "getString(...)", id, e);
            Activity dlg = (Activity) controller.activity;
            MessageDisplay.show(dlg, R.string.check_agent_app_message, (Activity) controller.activity, 0);
        }
    }

    @Override
    public final void onResponse(String str) {
        PaymentController controller = this.controller;
        AppLogger log = VanHelper.lock;
        try {
            // beginResponse runs before parsing, so the controller is told a response arrived even
            // when the JSON later fails to parse.
            PaymentController.beginResponse(controller);

            VanHelper id = log.getVanHelper();
            // A null reply is logged as an empty string, but the parse on the next lines still
            // receives the null.
            id.logMessage(str == null ? "" : str);

            JsonMapper mapper = new JsonMapper();
            IsoMessage message = (IsoMessage) mapper.parse(IsoMessage.class, str);

            TaskDispatcher $callback = this.callback;
            log.getVanHelper().logMessage(message.toString());

            // Exceptions thrown by the dispatcher are caught below and reported as a personal-ID
            // failure as well.
            $callback.invoke(message);
        }
        catch (Exception e) {
            VanHelper id = log.getVanHelper();
            ErrorReporter.report((Activity) controller.activity, R.string.fail_request_personal_id, "getString(...)", id, e);
            Activity dlg = (Activity) controller.activity;
            MessageDisplay.show(dlg, R.string.check_agent_app_message, (Activity) controller.activity, 0);
        }
    }

    public final PaymentController controller;
    public final TaskDispatcher callback;

    public PersonalIdCallback(PaymentController ipp, TaskDispatcher task) {
        super();
        this.controller = ipp;
        this.callback = task;
    }
}
