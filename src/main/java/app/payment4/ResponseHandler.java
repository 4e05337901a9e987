/*
 * Takes the daemon's reply Message for a card request and hands it to the owning
 * CardPaymentHandler as an intent result, which reaches the callback the request method installed.
 * requestCash creates it with kind 0 and requestCredit with kind 1; both branches build the same
 * intent.
 */
package app.payment4;

import android.content.Intent;
import android.os.Message;

import daemon.MessageListener;

public final class ResponseHandler implements MessageListener {
	public final int kind;
	public final CardPaymentHandler owner;

	public ResponseHandler(CardPaymentHandler cardPaymentHandler, int kind) {
		this.kind = kind;
		this.owner = cardPaymentHandler;
	}

	@Override
	public final void onMessage(Message msg) {
		switch (this.kind) {
		case 0: {
			// Every reply is reported with code 0 and an empty message, and its bytes go under
			// responseDataKey; a Bundle without RESPONSE_MSG gives null bytes.
			byte[] res = msg.getData().getByteArray("RESPONSE_MSG");
			Intent resultIntent = new Intent();
			resultIntent.putExtra((String) this.owner.resultCodeKey, 0);
			resultIntent.putExtra((String) this.owner.resultMessageKey, "");
			resultIntent.putExtra((String) this.owner.responseDataKey, res);
			this.owner.handleIntentResult(resultIntent);
			return;
		}
		default: {
			byte[] res = msg.getData().getByteArray("RESPONSE_MSG");
			Intent resultIntent = new Intent();
			resultIntent.putExtra((String) this.owner.resultCodeKey, 0);
			resultIntent.putExtra((String) this.owner.resultMessageKey, "");
			resultIntent.putExtra((String) this.owner.responseDataKey, res);
			this.owner.handleIntentResult(resultIntent);
			return;
		}
		}
	}
}
