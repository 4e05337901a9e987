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
 * The agent's intent action and its data layouts are not in the tree: the request fields go
 * FS-separated under NVCATSENDDATA, and an approval's reply text is its message followed, FS-separated,
 * by the amount, approval number and date, card number, issuer, acquirer, merchant and terminal.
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
        return String.join("\u001c", request.transType, request.transSubType, request.serviceType, request.inputNumber,
                request.amount, request.vat, request.serviceAmount, request.installment, request.authNumber, request.authDate);
    }

    /**
     * The agent's answer: its return code (0, a normal end, is NICE's "0000") and text, the whole text
     * also kept as extra for a follow-up, and an approval's fields after the message.
     */
    public NiceResponse parse(Intent data) {
        NiceResponse response = new NiceResponse();
        int code = data == null ? -99 : data.getIntExtra("NVCATRETURNCODE", -99);
        response.resultCode = code == 0 ? "0000" : String.valueOf(code);
        String received = data == null ? null : data.getStringExtra("NVCATRECVDATA");
        response.extra = received == null ? "" : received;
        String[] fields = java.util.Arrays.copyOf(response.extra.split("\u001c", -1), 11);
        response.receiveData = fields[0];
        if (fields[10] != null) {
            response.amount = fields[1];
            response.authNumber = fields[2];
            response.authDate = fields[3];
            response.cardNumber = fields[4];
            response.issueCode = fields[5];
            response.issueCard = fields[6];
            response.purchaseCode = fields[7];
            response.purchaseCard = fields[8];
            response.merchantNumber = fields[9];
            response.terminalId = fields[10];
        }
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
