/*
 * Holds a payment response as forty-two nullable string fields, all null until assigned. The class
 * has no constructor and no validation, so readers must handle a null in any field. Several names
 * repeat fields of KpnRequest (for example cardCashSe, delngSe, total, vat and referenceNo), but
 * here they may be null, where the request's fields start empty. equals and hashCode cover every
 * field in declaration order, so the two stay consistent: equal responses always hash alike.
 */
package kpn.payment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import util.MessageDisplay;

public final class KpnResponse {
    /**
     * Shares its name with the request's cardCashSe but may be null here. Comparing it to a
     * request value must allow for that.
     */
    @Nullable
    public String cardCashSe;
    @Nullable
    public String delngSe;
    @Nullable
    public String setleSuccesAt;
    @Nullable
    public String setleMessage;
    @Nullable
    public String errorType;
    @Nullable
    public String confmNo;
    @Nullable
    public String confmDe;
    @Nullable
    public String confmTime;
    @Nullable
    public String cardNo;
    @Nullable
    public String instlmtMonth;
    @Nullable
    public String partnerNo;
    @Nullable
    public String issuCmpnyCode;
    @Nullable
    public String issuCmpnyNm;
    @Nullable
    public String puchasCmpnyCode;
    @Nullable
    public String puchasCmpnyNm;
    @Nullable
    public String cardNm;
    @Nullable
    public String aditInfo;
    @Nullable
    public String trmnlNo;
    @Nullable
    public String bizrno;
    @Nullable
    public String bplcNm;
    @Nullable
    public String rprsntvNm;
    @Nullable
    public String bplcAdres;
    @Nullable
    public String bplcTelno;
    /**
     * In toString this field is labelled REFERENCE_NO and printed between bplcTelno and splpc, not
     * at the end as in the request.
     */
    @Nullable
    public String referenceNo;
    @Nullable
    public String splpc;
    @Nullable
    public String vat;
    @Nullable
    public String taxxpt;
    @Nullable
    public String total;
    @Nullable
    public String memberCmpnyNm;
    @Nullable
    public String transAmntCny;
    @Nullable
    public String exchngRate;
    @Nullable
    public String alipayTransId;
    @Nullable
    public String prtnrTransId;
    /**
     * Here the Discount fields come before the PayType fields, the reverse of the request's order.
     * equals, hashCode and toString follow this class's own order.
     */
    @Nullable
    public String kakaoDiscount;
    @Nullable
    public String kakaoPayType;
    @Nullable
    public String paycoDiscount;
    @Nullable
    public String paycoPayType;
    @Nullable
    public String cupDeposit;
    @Nullable
    public String tagSerial;
    @Nullable
    public String uscMuf;
    @Nullable
    public String payKind;
    /**
     * appVersion is the last field. It ends the hash chain and is the value passed to
     * MessageDisplay.buildString in toString.
     */
    @Nullable
    public String appVersion;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KpnResponse)) {
            return false;
        }
        KpnResponse response = (KpnResponse) other;
        // Intrinsics.areEqual treats two nulls as equal and null against non-null as unequal. So
        // two freshly created responses compare equal, and a field that is null on one side and ""
        // on the other does not match. The first differing field ends the comparison.
        return Intrinsics.areEqual(this.cardCashSe, response.cardCashSe)
                && Intrinsics.areEqual(this.delngSe, response.delngSe)
                && Intrinsics.areEqual(this.setleSuccesAt, response.setleSuccesAt)
                && Intrinsics.areEqual(this.setleMessage, response.setleMessage)
                && Intrinsics.areEqual(this.errorType, response.errorType)
                && Intrinsics.areEqual(this.confmNo, response.confmNo)
                && Intrinsics.areEqual(this.confmDe, response.confmDe)
                && Intrinsics.areEqual(this.confmTime, response.confmTime)
                && Intrinsics.areEqual(this.cardNo, response.cardNo)
                && Intrinsics.areEqual(this.instlmtMonth, response.instlmtMonth)
                && Intrinsics.areEqual(this.partnerNo, response.partnerNo)
                && Intrinsics.areEqual(this.issuCmpnyCode, response.issuCmpnyCode)
                && Intrinsics.areEqual(this.issuCmpnyNm, response.issuCmpnyNm)
                && Intrinsics.areEqual(this.puchasCmpnyCode, response.puchasCmpnyCode)
                && Intrinsics.areEqual(this.puchasCmpnyNm, response.puchasCmpnyNm)
                && Intrinsics.areEqual(this.cardNm, response.cardNm)
                && Intrinsics.areEqual(this.aditInfo, response.aditInfo)
                && Intrinsics.areEqual(this.trmnlNo, response.trmnlNo)
                && Intrinsics.areEqual(this.bizrno, response.bizrno)
                && Intrinsics.areEqual(this.bplcNm, response.bplcNm)
                && Intrinsics.areEqual(this.rprsntvNm, response.rprsntvNm)
                && Intrinsics.areEqual(this.bplcAdres, response.bplcAdres)
                && Intrinsics.areEqual(this.bplcTelno, response.bplcTelno)
                && Intrinsics.areEqual(this.referenceNo, response.referenceNo)
                && Intrinsics.areEqual(this.splpc, response.splpc)
                && Intrinsics.areEqual(this.vat, response.vat)
                && Intrinsics.areEqual(this.taxxpt, response.taxxpt)
                && Intrinsics.areEqual(this.total, response.total)
                && Intrinsics.areEqual(this.memberCmpnyNm, response.memberCmpnyNm)
                && Intrinsics.areEqual(this.transAmntCny, response.transAmntCny)
                && Intrinsics.areEqual(this.exchngRate, response.exchngRate)
                && Intrinsics.areEqual(this.alipayTransId, response.alipayTransId)
                && Intrinsics.areEqual(this.prtnrTransId, response.prtnrTransId)
                && Intrinsics.areEqual(this.kakaoDiscount, response.kakaoDiscount)
                && Intrinsics.areEqual(this.kakaoPayType, response.kakaoPayType)
                && Intrinsics.areEqual(this.paycoDiscount, response.paycoDiscount)
                && Intrinsics.areEqual(this.paycoPayType, response.paycoPayType)
                && Intrinsics.areEqual(this.cupDeposit, response.cupDeposit)
                && Intrinsics.areEqual(this.tagSerial, response.tagSerial)
                && Intrinsics.areEqual(this.uscMuf, response.uscMuf)
                && Intrinsics.areEqual(this.payKind, response.payKind)
                && Intrinsics.areEqual(this.appVersion, response.appVersion);
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31-and-add chain, with 0 standing in for each null field. Int
        // overflow simply wraps, which keeps the result usable as a hash. For example, a response
        // with every field null hashes to 0. If only payKind is "A" (String hash 65), the sum
        // stays 0 up to payKind, becomes 0 * 31 + 65 = 65, and the last line gives 65 * 31 + 0 =
        // 2015.
        int result = this.cardCashSe == null ? 0 : this.cardCashSe.hashCode();
        result = result * 31 + (this.delngSe == null ? 0 : this.delngSe.hashCode());
        result = result * 31 + (this.setleSuccesAt == null ? 0 : this.setleSuccesAt.hashCode());
        result = result * 31 + (this.setleMessage == null ? 0 : this.setleMessage.hashCode());
        result = result * 31 + (this.errorType == null ? 0 : this.errorType.hashCode());
        result = result * 31 + (this.confmNo == null ? 0 : this.confmNo.hashCode());
        result = result * 31 + (this.confmDe == null ? 0 : this.confmDe.hashCode());
        result = result * 31 + (this.confmTime == null ? 0 : this.confmTime.hashCode());
        result = result * 31 + (this.cardNo == null ? 0 : this.cardNo.hashCode());
        result = result * 31 + (this.instlmtMonth == null ? 0 : this.instlmtMonth.hashCode());
        result = result * 31 + (this.partnerNo == null ? 0 : this.partnerNo.hashCode());
        result = result * 31 + (this.issuCmpnyCode == null ? 0 : this.issuCmpnyCode.hashCode());
        result = result * 31 + (this.issuCmpnyNm == null ? 0 : this.issuCmpnyNm.hashCode());
        result = result * 31 + (this.puchasCmpnyCode == null ? 0 : this.puchasCmpnyCode.hashCode());
        result = result * 31 + (this.puchasCmpnyNm == null ? 0 : this.puchasCmpnyNm.hashCode());
        result = result * 31 + (this.cardNm == null ? 0 : this.cardNm.hashCode());
        result = result * 31 + (this.aditInfo == null ? 0 : this.aditInfo.hashCode());
        result = result * 31 + (this.trmnlNo == null ? 0 : this.trmnlNo.hashCode());
        result = result * 31 + (this.bizrno == null ? 0 : this.bizrno.hashCode());
        result = result * 31 + (this.bplcNm == null ? 0 : this.bplcNm.hashCode());
        result = result * 31 + (this.rprsntvNm == null ? 0 : this.rprsntvNm.hashCode());
        result = result * 31 + (this.bplcAdres == null ? 0 : this.bplcAdres.hashCode());
        result = result * 31 + (this.bplcTelno == null ? 0 : this.bplcTelno.hashCode());
        result = result * 31 + (this.referenceNo == null ? 0 : this.referenceNo.hashCode());
        result = result * 31 + (this.splpc == null ? 0 : this.splpc.hashCode());
        result = result * 31 + (this.vat == null ? 0 : this.vat.hashCode());
        result = result * 31 + (this.taxxpt == null ? 0 : this.taxxpt.hashCode());
        result = result * 31 + (this.total == null ? 0 : this.total.hashCode());
        result = result * 31 + (this.memberCmpnyNm == null ? 0 : this.memberCmpnyNm.hashCode());
        result = result * 31 + (this.transAmntCny == null ? 0 : this.transAmntCny.hashCode());
        result = result * 31 + (this.exchngRate == null ? 0 : this.exchngRate.hashCode());
        result = result * 31 + (this.alipayTransId == null ? 0 : this.alipayTransId.hashCode());
        result = result * 31 + (this.prtnrTransId == null ? 0 : this.prtnrTransId.hashCode());
        result = result * 31 + (this.kakaoDiscount == null ? 0 : this.kakaoDiscount.hashCode());
        result = result * 31 + (this.kakaoPayType == null ? 0 : this.kakaoPayType.hashCode());
        result = result * 31 + (this.paycoDiscount == null ? 0 : this.paycoDiscount.hashCode());
        result = result * 31 + (this.paycoPayType == null ? 0 : this.paycoPayType.hashCode());
        result = result * 31 + (this.cupDeposit == null ? 0 : this.cupDeposit.hashCode());
        result = result * 31 + (this.tagSerial == null ? 0 : this.tagSerial.hashCode());
        result = result * 31 + (this.uscMuf == null ? 0 : this.uscMuf.hashCode());
        result = result * 31 + (this.payKind == null ? 0 : this.payKind.hashCode());
        // The last field is added without a further multiply, so appVersion alone set to "A"
        // yields exactly 65. Adding or reordering a field changes every hash, so equals must be
        // updated together with this chain.
        return result * 31 + (this.appVersion == null ? 0 : this.appVersion.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        // StringBuilder.append writes a null String as the text "null", so unset fields show as
        // null rather than being left out. Labels such as REFERENCE_NO, KakaoDiscount, CupDeposit,
        // TagSerial and PayKind differ from the field names in case or spelling.
        StringBuilder builder = new StringBuilder("KpnResponse(cardCashSe=");
        builder.append(this.cardCashSe).append(", delngSe=").append(this.delngSe).append(", setleSuccesAt=").append(this.setleSuccesAt)
                .append(", setleMessage=").append(this.setleMessage).append(", errorType=").append(this.errorType)
                .append(", confmNo=").append(this.confmNo).append(", confmDe=").append(this.confmDe).append(", confmTime=")
                .append(this.confmTime).append(", cardNo=").append(this.cardNo).append(", instlmtMonth=").append(this.instlmtMonth)
                .append(", partnerNo=").append(this.partnerNo).append(", issuCmpnyCode=").append(this.issuCmpnyCode)
                .append(", issuCmpnyNm=").append(this.issuCmpnyNm).append(", puchasCmpnyCode=").append(this.puchasCmpnyCode)
                .append(", puchasCmpnyNm=").append(this.puchasCmpnyNm).append(", cardNm=").append(this.cardNm)
                .append(", aditInfo=").append(this.aditInfo).append(", trmnlNo=").append(this.trmnlNo).append(", bizrno=")
                .append(this.bizrno).append(", bplcNm=").append(this.bplcNm).append(", rprsntvNm=").append(this.rprsntvNm)
                .append(", bplcAdres=").append(this.bplcAdres).append(", bplcTelno=").append(this.bplcTelno)
                .append(", REFERENCE_NO=").append(this.referenceNo).append(", splpc=").append(this.splpc)
                .append(", vat=").append(this.vat).append(", taxxpt=").append(this.taxxpt).append(", total=").append(this.total)
                .append(", memberCmpnyNm=").append(this.memberCmpnyNm).append(", transAmntCny=").append(this.transAmntCny)
                .append(", exchngRate=").append(this.exchngRate).append(", alipayTransId=").append(this.alipayTransId)
                .append(", prtnrTransId=").append(this.prtnrTransId).append(", KakaoDiscount=").append(this.kakaoDiscount)
                .append(", KakaoPayType=").append(this.kakaoPayType).append(", PaycoDiscount=").append(this.paycoDiscount)
                .append(", PaycoPayType=").append(this.paycoPayType).append(", CupDeposit=").append(this.cupDeposit)
                .append(", TagSerial=").append(this.tagSerial).append(", uscMuf=").append(this.uscMuf)
                .append(", PayKind=").append(this.payKind).append(", appVersion=");
        // The final label is already appended; buildString receives appVersion and the closing
        // ')'.
        return MessageDisplay.buildString(builder, this.appVersion, ')');
    }
}
