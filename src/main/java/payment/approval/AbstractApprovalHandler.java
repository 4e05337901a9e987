/*
 * Base class for handlers that run payment operations against one Activity. Subclasses must supply
 * cash approval, cash cancel and credit cancel. Every other operation falls back to a method that
 * builds a response with code 99 and a message from the activity's string resources, then passes
 * it straight to the given ResponseMapper. initialize and release are empty hooks. terminalId and
 * bizNo are mutable fields that start empty.
 */
package payment.approval;

import android.app.Activity;
import android.util.Log;

import app.payment.ResponseMapper;
import app.payment.cash.CashRequest;
import card.dto.CreditCardRequest;
import card.dto.CreditCardResponse2;
import app.easypay.EasyPayRequest;
import app.easypay.EasyPayResponse2;
import app.integration.IntegrationRequest;
import app.integration.IntegrationResponse;

import com.norretix.cloudpos.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import launcher.ActivityPrinter;

/**
 * Base payment handler. The non-abstract operations report themselves as
 * unsupported (result code 99) unless a subclass overrides them.
 */
public abstract class AbstractApprovalHandler {

    public final Activity activity;
    /**
     * getClass() returns the runtime subclass, so log entries carry the concrete handler's name.
     * The value is set during field initialisation, before the constructor body runs.
     */
    public final String tag = getClass().getSimpleName();

    public AbstractApprovalHandler(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.activity = activity;
        // launcher is declared final further down and gets its only assignment here, built from
        // the same activity.
        this.launcher = new ActivityPrinter(activity);
    }

    public abstract void approveCash(@NotNull CashRequest request, @NotNull ResponseMapper invoke);

    public abstract void cancelCredit(@NotNull ResponseMapper invoke, @NotNull CreditCardRequest request);

    public abstract void cancelCash(@NotNull CashRequest request, @NotNull ResponseMapper invoke);

    /**
     * The callback runs synchronously on the calling thread, before this method returns, with no
     * attempt at approval.
     */
    public void approveCredit(@NotNull ResponseMapper invoke, @NotNull CreditCardRequest request) {
        String errString = activity.getString(R.string.not_support_approval_credit);
        CreditCardResponse2 errResponse = new CreditCardResponse2(99, errString);
        invoke.invoke(errResponse);
    }

    public void approveEasyPay(@NotNull EasyPayRequest request, @NotNull ResponseMapper invoke) {
        String errString = activity.getString(R.string.not_support_approval_easy);
        EasyPayResponse2 errResponse = new EasyPayResponse2(99, errString);
        invoke.invoke(errResponse);
    }

    public void approveIntegration(@NotNull IntegrationRequest request, @NotNull ResponseMapper invoke) {
        // The request's own toString output goes into the debug log before the unsupported
        // response is sent.
        String message = "approvalIntegration. data = " + request;
        Log.d(tag, message);
        String errString = activity.getString(R.string.not_support_approval_integration);
        IntegrationResponse errResponse = new IntegrationResponse(99, errString);
        invoke.invoke(errResponse);
    }

    public void cancelEasyPay(@NotNull EasyPayRequest request, @NotNull ResponseMapper invoke) {
        String errString = activity.getString(R.string.not_support_cancel_easy);
        EasyPayResponse2 errResponse = new EasyPayResponse2(99, errString);
        invoke.invoke(errResponse);
    }

    public void cancelIntegration(@NotNull IntegrationRequest request, @NotNull ResponseMapper invoke) {
        String message = "cancelIntegration. data = " + request;
        Log.d(tag, message);
        // Uses the same approval string as approveIntegration, so a refused cancel shows the same
        // message as a refused approval.
        String errString = activity.getString(R.string.not_support_approval_integration);
        IntegrationResponse errResponse = new IntegrationResponse(99, errString);
        invoke.invoke(errResponse);
    }

    /**
     * release and initialize do nothing here, so calling them on a handler that does not override
     * them is harmless.
     */
    public void release() {
    }

    public void initialize() {
    }

    /**
     * Both start empty, and nothing in this class assigns them afterwards.
     */
    public String terminalId = "";
    public String bizNo = "";
    public final ActivityPrinter launcher;

}
