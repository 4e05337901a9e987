/*
 * Turns a NiceResponse from the card agent into the next payment step: it hands the response to
 * the TerminalPaymentHandler, sends a second agent request, or builds a CreditCardResponse2 for
 * the caller's callback. The CardRequest given at construction is shared state, since the chaining
 * branches rewrite its fields in place before sending it through the reader's launcher. The reply
 * to that second request goes to CardIntentHandler and then to the reader's posCallback, not to
 * this handler's callback.
 */
package card.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.payment.TerminalPaymentHandler;

import card.dto.CreditCardResponse2;

import com.norretix.cloudpos.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import nice.CardRequest;
import nice.NiceResponse;

import payment.PaymentResponse;

import van.VanHelper;

/**
 * Routes a NiceResponse by type. Type 0 goes to handleDranodexResult and type 2 to
 * handleGarveliaResult. Types 1 and 3 start a follow-up request on result "1". Any other type builds
 * the response here.
 */
public final class CardResponseHandler implements Function1<NiceResponse, Unit> {

	// 응답 처리 유형 (invoke 참고)
	public final int type;

	public final TerminalPaymentHandler owner;

	public final CardRequest request;

	public final Function1<PaymentResponse, Unit> callback;

	/**
	 * callback is untyped. It must accept a PaymentResponse, or invoke fails when it is called.
	 */
	public CardResponseHandler(TerminalPaymentHandler owner, CardRequest request, Function1 callback, int type) {
		this.type = type;
		this.owner = owner;
		this.request = request;
		this.callback = callback;
	}

	@Override public Unit invoke(NiceResponse v) {
		final TerminalPaymentHandler handler = owner;
		final CardRequest request = this.request;
		switch (this.type) {
			case 0: {
				handler.handleDranodexResult(request, v, this.callback);
				break;
			}
			case 1: {
				// 성공 시 간편결제 바코드 요청
				if (Intrinsics.areEqual(v.resultCode, "1")) {
					// The cast sits outside the try, so a worker that is not a CardReader throws
					// ClassCastException out of invoke instead of reaching the toast.
					CardReader cardReader = (CardReader) handler.worker;
					String barcode = v.receiveData;
					Context context = cardReader.activity;
					try {
						// These writes change the caller's own CardRequest object, so anything
						// holding it afterwards sees transType "10" and the received barcode as
						// inputNumber.
						request.transType = "10";
						request.transSubType = "L";
						request.inputNumber = barcode;
						request.serviceType = "PRO";
						VanHelper.lock.getVanHelper().logMessage(request.toString());
						Intent intent = CardReader.createIntent(cardReader.toRequestData(request));
						// Reply type 2 sends the agent's answer through CardIntentHandler's parse
						// branch to posCallback; this handler's callback is not called on this
						// path.
						cardReader.launcher.launch(intent, new CardIntentHandler(cardReader, 2));
					}
					catch (Exception e) {
						VanHelper logger = VanHelper.lock.getVanHelper();
						String message = context.getString(R.string.fail_request_easy_pay);
						logger.logMessage(message);
						VanHelper.lock.getVanHelper().handleError(e);
						Toast.makeText(context, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
					}
				}
				else {
					// Any result other than "1", including a null resultCode, goes on unchanged
					// through the type-0 route.
					handler.handleDranodexResult(request, v, this.callback);
				}
				break;
			}
			case 2: {
				handler.handleGarveliaResult(request, v, this.callback);
				break;
			}
			case 3: {
				// 성공 시 현금 결제 요청
				if (Intrinsics.areEqual(v.resultCode, "1")) {
					CardReader cardReader = (CardReader) handler.worker;
					String cashNo = v.receiveData;
					Activity activity = cardReader.activity;
					try {
						// Same in-place rewrite as the barcode branch, with the received value as
						// the cash number and reply type 5, which CardIntentHandler also parses
						// and forwards to posCallback.
						request.transType = "21";
						request.transSubType = "P";
						request.serviceType = "HPS";
						request.inputNumber = cashNo;
						VanHelper.lock.getVanHelper().logMessage(request.toString());
						Intent intent = CardReader.createIntent(cardReader.toRequestData(request));
						cardReader.launcher.launch(intent, new CardIntentHandler(cardReader, 5));
					}
					catch (Exception e) {
						VanHelper logger = VanHelper.lock.getVanHelper();
						logger.logMessage(activity.getString(R.string.fail_request_cash));
						logger.handleError(e);
						Toast.makeText(activity, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
					}
				}
				else {
					handler.handleGarveliaResult(request, v, this.callback);
				}
				break;
			}
			default: {
				CardReader cardReader = (CardReader) handler.worker;
				// 9 stays for every code not mapped below to 0 or -1, such as "-2", "-7" with
				// subcode "8C", or an unlisted code.
				int resultCode = 9;
				String resultMsg;
				// A String switch throws NullPointerException on a null resultCode, so this branch
				// needs a non-null code.
				switch (v.resultCode) {
					case "-7": {
						try {
							// For receiveData "ERR: CE" the parts are "ERR" and " CE", the trimmed
							// "CE" becomes the subcode, and resultMsg becomes "[-7] ERR: CE / "
							// plus the declined-card text; with no colon the list itself stays in
							// tmpsubcode, matches no code and gives the unknown-error text.
							List array = StringsKt.split(v.receiveData, new String[]{":"}, false, 0);
							Object tmpsubcode = array;
							if (array.size() > 1) {
								tmpsubcode = StringsKt.trim((String) array.get(1)).toString();
							}
							if (Intrinsics.areEqual(tmpsubcode, "CD")) {
								resultMsg = "[" + v.resultCode + "] " + v.receiveData;
								resultCode = -1;
							}
							else {
								String subError = Intrinsics.areEqual(tmpsubcode, "8C") ? "IC 카드APDU 응답 오류"  : Intrinsics.areEqual(tmpsubcode, "8D") ? "거래 조건이 맞지 않음"  : Intrinsics.areEqual(tmpsubcode, "95") ? "명령/파라미터 오류"  : Intrinsics.areEqual(tmpsubcode, "CE") ? "카드 거래 거절"  : Intrinsics.areEqual(tmpsubcode, "CF") ? "IC EMV 거래 FALLBACK 요청 필요"  : Intrinsics.areEqual(tmpsubcode, "D0") ? "서명값이 존재 하지 않음"  : Intrinsics.areEqual(tmpsubcode, "D1") ? "KSN, 암호화 KEY 생성 오류"  : Intrinsics.areEqual(tmpsubcode, "D2") ? "단말기 ID가 일치하지 않음"  : Intrinsics.areEqual(tmpsubcode, "E1") ? "MSR 동작 오류"  : Intrinsics.areEqual(tmpsubcode, "E2") ? "IFM 동작 오류"  : Intrinsics.areEqual(tmpsubcode, "E4") ? "PMF 검증오류"  : Intrinsics.areEqual(tmpsubcode, "E6") ? "Safecard Key 일련번호 불일치(최초)/PMF Index불일치(갱신)"  : Intrinsics.areEqual(tmpsubcode, "E8") ? "IC 거래 우선요망"  : Intrinsics.areEqual(tmpsubcode, "E9") ? "FALLBACK 거래 아님"  : Intrinsics.areEqual(tmpsubcode, "EC") ? "Safecard Key 일련번호가 없음(공장초기화안됨)"  : Intrinsics.areEqual(tmpsubcode, "F2") ? "카드가 존재 하지 않음"  : Intrinsics.areEqual(tmpsubcode, "F5") ? "지원되지 않는 카드"  : Intrinsics.areEqual(tmpsubcode, "F8") ? "요청 Message의 Data 오류"  : Intrinsics.areEqual(tmpsubcode, "FA") ? "Reader 인증 오류"  : Intrinsics.areEqual(tmpsubcode, "FB") ? "오류가 발생하였습니다. 다시 시도해주세요.(상호인증 및 무결성 점검)"  : Intrinsics.areEqual(tmpsubcode, "FC") ? "다운로드 프로그램 무결성 훼손"  : Intrinsics.areEqual(tmpsubcode, "FD") ? "암호화키 무결성 훼손"  : Intrinsics.areEqual(tmpsubcode, "FF") ? "실패"  : "알수없는 오류";
								// FB, FA and FD also reset the reader first; the message is built
								// the same way in both branches, and resultCode stays 9.
								if (!Intrinsics.areEqual(tmpsubcode, "FB") && !Intrinsics.areEqual(tmpsubcode, "FA") && !Intrinsics.areEqual(tmpsubcode, "FD")) {
									resultMsg = "[" + v.resultCode + "] " + v.receiveData;
								}
								else {
									cardReader.resetReader();
									resultMsg = "[" + v.resultCode + "] " + v.receiveData;
								}
								resultMsg = resultMsg + " / " + subError;
							}
						}
						catch (Exception e) {
							VanHelper.lock.getVanHelper().handleError(e);
							resultMsg = "[" + v.resultCode + "] " + v.receiveData;
						}
						break;
					}
					case "-6":
						resultMsg = "[" + v.resultCode + "] " + v.receiveData;
						resultCode = -1;
						break;
					case "-5":
					case "-3":
					case "-2":
						resultMsg = "[" + v.resultCode + "] " + v.receiveData;
						// The reader applies the extra data to the request, but the response still
						// reports resultCode 9.
						cardReader.applyResponse(request, v.extra);
						break;
					case "-15": {
						resultMsg = "[" + v.resultCode + "] " + v.receiveData + "]";
						cardReader.resetReader();
						resultCode = -1;
						break;
					}
					case "0000": {
						resultCode = 0;
						resultMsg = v.receiveData;
						break;
					}
					default:
						resultMsg = "[" + v.resultCode + "] " + v.receiveData;
						break;
				}
				var response = new CreditCardResponse2(resultCode, resultMsg);
				final String amt = v.amount;
				// amount must be non-null: empty text gives 0 and "15000" gives 15000, while
				// non-digit text makes parseInt throw out of invoke before the callback runs.
				response.paymentAmount = Integer.parseInt(!amt.isEmpty() ? amt : String.valueOf(0));
				response.authNumber = v.authNumber;
				response.authDate = v.authDate;
				response.merchantNumber = v.merchantNumber;
				response.issueCode = v.issueCode;
				response.issueCard = v.issueCard;
				response.purchaseCode = v.purchaseCode;
				response.purchaseCard = v.purchaseCard;
				response.terminalId = v.terminalId;
				response.cardNumber = v.cardNumber;
				// payType, payTypeSub, installment, transUniqueNumber, payDiscount and timestamp
				// are not copied and stay null in what the callback receives.
				this.callback.invoke(response);
				break;
			}
		}
		return Unit.INSTANCE;
	}
}
