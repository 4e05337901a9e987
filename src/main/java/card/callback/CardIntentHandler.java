/*
 * Handles the result Intent the card agent returns for a launched request, choosing the handling
 * by the type fixed at construction. Types 0, 1 and 4 just log the return code and received text.
 * Every other type, including the 2 and 5 that CardResponseHandler passes, parses the Intent
 * through the owning CardReader and hands the resulting NiceResponse to that reader's posCallback.
 */
package card.callback;

import android.content.Intent;

import com.norretix.cloudpos.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nice.NiceResponse;

import van.VanHelper;

public final class CardIntentHandler implements Function1<Intent, Unit> {

	// 결과 처리 유형 (invoke 참고)
	public final int type;

	public final CardReader owner;

	public CardIntentHandler(CardReader owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public Unit invoke(Intent data) {
		switch (this.type) {
			case 0: {
				// 상호인증 요청 결과
				int returnCode = -99;
				// A null Intent keeps -99, the same value getIntExtra returns when the extra is
				// missing.
				if (data != null) {
					returnCode = data.getIntExtra("NVCATRETURNCODE", -99);
				}
				String recvData;
				// The assignment in the condition runs only for a non-null Intent, so a null
				// Intent and a missing extra both fall back to the string resource text; cases 1
				// and 4 repeat this pattern.
				if (data == null || (recvData = data.getStringExtra("NVCATRECVDATA")) == null) {
					recvData = owner.activity.getString(R.string.check_agent_app_title);
				}
				VanHelper.lock.getVanHelper().logMessage("카드 리더기 상호인증 요청 결과 = [" + returnCode + "] " + recvData);
				break;
			}
			case 1: {
				// 망취소 요청 결과
				int returnCode = -99;
				if (data != null) {
					returnCode = data.getIntExtra("NVCATRETURNCODE", -99);
				}
				String recvData;
				if (data == null || (recvData = data.getStringExtra("NVCATRECVDATA")) == null) {
					recvData = owner.activity.getString(R.string.check_agent_app_title);
				}
				VanHelper.lock.getVanHelper().logMessage("망취소 요청 결과 = [" + returnCode + "] " + recvData);
				break;
			}
			case 4: {
				// NVCAT 재시작 요청 결과
				int returnCode = -99;
				if (data != null) {
					returnCode = data.getIntExtra("NVCATRETURNCODE", -99);
				}
				String recvData;
				if (data == null || (recvData = data.getStringExtra("NVCATRECVDATA")) == null) {
					recvData = owner.activity.getString(R.string.check_agent_app_title);
				}
				VanHelper.lock.getVanHelper().logMessage("NVCAT 재시작 요청 결과 = [" + returnCode + "] " + recvData);
				break;
			}
			case 2:
			case 3:
			// Types 2 and 3 and any unlisted type, such as 5, end here; the response is logged
			// before posCallback runs.
			default: {
				CardReader cardReader;
				NiceResponse resp;
				cardReader = owner;
				resp = cardReader.parse(data);

				VanHelper.lock.getVanHelper().logMessage(resp.toString());
				cardReader.posCallback.invoke(resp);
				break;
			}
		}
		return Unit.INSTANCE;
	}
}
