/*
 * Turns the result Intent of a payment request into a ReplyResponse, writes its text to the shared
 * VanHelper logger, and passes it to the callback held on the PayLauncher client. The kind given
 * at construction picks one of three extra layouts. Kind 0 reads the basic reply, card, amount and
 * acquirer fields. Kind 1 adds reply messages 3 and 4 plus card, device, trade and balance
 * details. Any other kind reads a middle set. The client's callback must be set before a result
 * arrives, or invoke throws after logging.
 */
package app.reply;

import android.content.Intent;

import app.payment3.PayLauncher;
import app.result.ReplyResponse;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.voice.ByteUtils;
import van.VanHelper;

/**
 * A single Function1 whose behaviour is fixed by kind; each instance is bound to one PayLauncher,
 * and that client's callback field receives every response it parses.
 */
public final class IntentResultHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the default layout. Values other
     * than 0 and 1 are not rejected; they all fall to the default layout.
     */
    public final int kind;
    public final PayLauncher client;

    public IntentResultHandler(PayLauncher client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch follows the same order: cast, build, fill from extras if present, log,
        // deliver. A null Intent still yields a ReplyResponse with its default values, which is
        // logged and delivered.
        switch (this.kind) {
            case 0:
                Intent it = (Intent) obj;
                // Fails with NullPointerException when client is null, before any extra is read or
                // anything is logged.
                this.client.getClass();
                ReplyResponse response = new ReplyResponse();
                // With no Intent none of the setters run, so the callback sees the ReplyResponse
                // defaults.
                if (it != null) {
                    response.setReplyCode(ByteUtils.getExtra(it, "outReplyCode"));
                    response.setReplyMsg1(ByteUtils.getExtra(it, "outReplyMsg1"));
                    response.setReplyMsg2(ByteUtils.getExtra(it, "outReplyMsg2"));
                    response.setCatId(ByteUtils.getExtra(it, "outCatId"));
                    response.setWcc(ByteUtils.getExtra(it, "outWCC"));
                    response.setCardNo(ByteUtils.getExtra(it, "outCardNo"));
                    response.setVatAmt(ByteUtils.getExtra(it, "outVatAmt"));
                    response.setSvcAmt(ByteUtils.getExtra(it, "outSvcAmt"));
                    // This branch reads the installment only under the key "outInstallMent"; kind
                    // 1 reads "outInstallment", so a sender using the other spelling leaves
                    // installment at its default here.
                    response.setInstallment(ByteUtils.getExtra(it, "outInstallMent"));
                    response.setAuthNo(ByteUtils.getExtra(it, "outAuthNo"));
                    response.setAuthDate(ByteUtils.getExtra(it, "outAuthDate"));
                    response.setAccepterCode(ByteUtils.getExtra(it, "outAccepterCode"));
                    response.setAccepterName(ByteUtils.getExtra(it, "outAccepterName"));
                    response.setIssuerCode(ByteUtils.getExtra(it, "outIssuerCode"));
                    response.setIssuerName(ByteUtils.getExtra(it, "outIssuerName"));
                    response.setMerchantRegNo(ByteUtils.getExtra(it, "outMerchantRegNo"));
                    response.setTotAmt(ByteUtils.getExtra(it, "outTotAmt"));
                }
                // Logging comes before the callback check, so a response is logged even when
                // delivery then fails.
                VanHelper.lock.getLogger().log(response.toString());
                // The callback is read from the client at delivery time, so one assigned after
                // this handler was built is still used.
                Function1 function1 = this.client.callback;
                if (function1 != null) {
                    function1.invoke(response);
                    return Unit.INSTANCE;
                }
                // Throws UninitializedPropertyAccessException naming posCallback; the throw on the
                // next line is never reached.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                throw null;
            case 1:
                Intent it2 = (Intent) obj;
                this.client.getClass();
                ReplyResponse response2 = new ReplyResponse();
                if (it2 != null) {
                    response2.setReplyCode(ByteUtils.getExtra(it2, "outReplyCode"));
                    response2.setReplyMsg1(ByteUtils.getExtra(it2, "outReplyMsg1"));
                    response2.setReplyMsg2(ByteUtils.getExtra(it2, "outReplyMsg2"));
                    // Fields without setters are assigned directly, and each value is checked
                    // non-null first. A null from getExtra stops the parse with an exception, so
                    // nothing is logged or delivered.
                    String replyMsg3 = ByteUtils.getExtra(it2, "outReplyMsg3");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(replyMsg3, "<set-?>");
                    response2.replyMsg3 = replyMsg3;
                    String replyMsg4 = ByteUtils.getExtra(it2, "outReplyMsg4");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(replyMsg4, "<set-?>");
                    response2.replyMsg4 = replyMsg4;
                    response2.setCatId(ByteUtils.getExtra(it2, "outCatId"));
                    response2.setWcc(ByteUtils.getExtra(it2, "outWCC"));
                    response2.setCardNo(ByteUtils.getExtra(it2, "outCardNo"));
                    // Kind 1 uses only the lower-case "outInstallment" key.
                    response2.setInstallment(ByteUtils.getExtra(it2, "outInstallment"));
                    response2.setVatAmt(ByteUtils.getExtra(it2, "outVatAmt"));
                    response2.setSvcAmt(ByteUtils.getExtra(it2, "outSvcAmt"));
                    response2.setAuthNo(ByteUtils.getExtra(it2, "outAuthNo"));
                    response2.setAuthDate(ByteUtils.getExtra(it2, "outAuthDate"));
                    response2.setAccepterCode(ByteUtils.getExtra(it2, "outAccepterCode"));
                    response2.setAccepterName(ByteUtils.getExtra(it2, "outAccepterName"));
                    response2.setIssuerCode(ByteUtils.getExtra(it2, "outIssuerCode"));
                    response2.setIssuerName(ByteUtils.getExtra(it2, "outIssuerName"));
                    response2.setMerchantRegNo(ByteUtils.getExtra(it2, "outMerchantRegNo"));
                    // From here on, kind 1 reads device and transaction fields that the other two
                    // layouts never set.
                    String cardGubun = ByteUtils.getExtra(it2, "outCardGubun");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardGubun, "<set-?>");
                    response2.cardGubun = cardGubun;
                    String vanKey = ByteUtils.getExtra(it2, "outVanKey");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vanKey, "<set-?>");
                    response2.vanKey = vanKey;
                    String serialNo = ByteUtils.getExtra(it2, "outSerialNo");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serialNo, "<set-?>");
                    response2.serialNo = serialNo;
                    String signYn = ByteUtils.getExtra(it2, "outSignYn");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signYn, "<set-?>");
                    response2.signYn = signYn;
                    String cardBrand = ByteUtils.getExtra(it2, "outCardBrand");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardBrand, "<set-?>");
                    response2.cardBrand = cardBrand;
                    String posSerialNo = ByteUtils.getExtra(it2, "outPosSerialNo");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(posSerialNo, "<set-?>");
                    response2.posSerialNo = posSerialNo;
                    String safeCardIcData = ByteUtils.getExtra(it2, "outSafeCardICData");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(safeCardIcData, "<set-?>");
                    response2.safeCardIcData = safeCardIcData;
                    String tradeNumber = ByteUtils.getExtra(it2, "outTradeNumber");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tradeNumber, "<set-?>");
                    response2.tradeNumber = tradeNumber;
                    response2.setTotAmt(ByteUtils.getExtra(it2, "outTotAmt"));
                    String janAmt = ByteUtils.getExtra(it2, "outJanAmt");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(janAmt, "<set-?>");
                    response2.janAmt = janAmt;
                    String addData = ByteUtils.getExtra(it2, "outAddData");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addData, "<set-?>");
                    response2.addData = addData;
                }
                // Same log-then-deliver sequence as kind 0, carrying the larger response.
                VanHelper.lock.getLogger().log(response2.toString());
                Function1 function12 = this.client.callback;
                if (function12 != null) {
                    function12.invoke(response2);
                    return Unit.INSTANCE;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                throw null;
            default:
                Intent it3 = (Intent) obj;
                this.client.getClass();
                ReplyResponse response3 = new ReplyResponse();
                if (it3 != null) {
                    response3.setReplyCode(ByteUtils.getExtra(it3, "outReplyCode"));
                    response3.setReplyMsg1(ByteUtils.getExtra(it3, "outReplyMsg1"));
                    response3.setReplyMsg2(ByteUtils.getExtra(it3, "outReplyMsg2"));
                    String replyMsg3 = ByteUtils.getExtra(it3, "outReplyMsg3");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(replyMsg3, "<set-?>");
                    response3.replyMsg3 = replyMsg3;
                    String replyMsg4 = ByteUtils.getExtra(it3, "outReplyMsg4");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(replyMsg4, "<set-?>");
                    response3.replyMsg4 = replyMsg4;
                    response3.setCatId(ByteUtils.getExtra(it3, "outCatId"));
                    response3.setWcc(ByteUtils.getExtra(it3, "outWCC"));
                    response3.setCardNo(ByteUtils.getExtra(it3, "outCardNo"));
                    // Both key spellings are read in this branch. setInstallment runs twice, and
                    // the "outInstallMent" value is the one set last, unless it is empty.
                    response3.setInstallment(ByteUtils.getExtra(it3, "outInstallment"));
                    response3.setVatAmt(ByteUtils.getExtra(it3, "outVatAmt"));
                    response3.setSvcAmt(ByteUtils.getExtra(it3, "outSvcAmt"));
                    // isEmpty is called directly on this result, so a null here throws. Example:
                    // "outInstallment" "02" with "outInstallMent" "" leaves "02"; with
                    // "outInstallMent" "03" the result is "03".
                    String installMent = ByteUtils.getExtra(it3, "outInstallMent");
                    if (!installMent.isEmpty()) {
                        response3.setInstallment(installMent);
                    }
                    response3.setAuthNo(ByteUtils.getExtra(it3, "outAuthNo"));
                    response3.setAuthDate(ByteUtils.getExtra(it3, "outAuthDate"));
                    response3.setAccepterCode(ByteUtils.getExtra(it3, "outAccepterCode"));
                    response3.setAccepterName(ByteUtils.getExtra(it3, "outAccepterName"));
                    response3.setIssuerCode(ByteUtils.getExtra(it3, "outIssuerCode"));
                    response3.setIssuerName(ByteUtils.getExtra(it3, "outIssuerName"));
                    response3.setMerchantRegNo(ByteUtils.getExtra(it3, "outMerchantRegNo"));
                    response3.setTotAmt(ByteUtils.getExtra(it3, "outTotAmt"));
                    // The default layout ends with the balance and additional-data fields it
                    // shares with kind 1, but it reads none of kind 1's device and trade fields.
                    String janAmt = ByteUtils.getExtra(it3, "outJanAmt");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(janAmt, "<set-?>");
                    response3.janAmt = janAmt;
                    String addData = ByteUtils.getExtra(it3, "outAddData");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addData, "<set-?>");
                    response3.addData = addData;
                }
                VanHelper.lock.getLogger().log(response3.toString());
                Function1 function13 = this.client.callback;
                if (function13 != null) {
                    function13.invoke(response3);
                    return Unit.INSTANCE;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                throw null;
        }
    }
}
