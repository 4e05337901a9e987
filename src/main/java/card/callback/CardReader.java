package card.callback;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.functions.Function1;

import launcher.ActivityPrinter;
import nice.CardRequest;
import nice.NiceResponse;

/**
 * The NICE VCAT agent as TerminalPaymentHandler's worker: requests go out as an intent carrying
 * the send data, and the agent answers with NVCATRETURNCODE and NVCATRECVDATA, which parse reads.
 * The agent's intent action and its send-data layout are not in the tree: the request fields go
 * FS-separated under NVCATSENDDATA until the VCAT flow is written.
 */
public final class CardReader {
    public static final String ACTION = "NICEVCAT";

    public final Activity activity;
    public final ActivityPrinter launcher;
    public Function1 posCallback;

    public CardReader(Activity activity, ActivityPrinter launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    public static Intent createIntent(String sendData) {
        return new Intent(ACTION).putExtra("NVCATSENDDATA", sendData);
    }

    public String toRequestData(CardRequest request) {
        return request.transType + '\u001c' + request.transSubType + '\u001c' + request.serviceType + '\u001c' + request.inputNumber;
    }

    /** The agent's answer: its return code and text, the text also kept as extra for a follow-up. */
    public NiceResponse parse(Intent data) {
        NiceResponse response = new NiceResponse();
        response.resultCode = String.valueOf(data == null ? -99 : data.getIntExtra("NVCATRETURNCODE", -99));
        String received = data == null ? null : data.getStringExtra("NVCATRECVDATA");
        response.receiveData = received == null ? "" : received;
        response.extra = response.receiveData;
        return response;
    }

    /** Asks the agent to restart the reader; CardIntentHandler kind 4 logs the answer. */
    public void resetReader() {
        launcher.launch(createIntent("RESTART"), new CardIntentHandler(this, 4));
    }

    /** Sends the agent's own data back as a network cancel of request; CardIntentHandler kind 1 logs the answer. */
    public void applyResponse(CardRequest request, String extra) {
        launcher.launch(createIntent(toRequestData(request) + '\u001c' + extra), new CardIntentHandler(this, 1));
    }
}
