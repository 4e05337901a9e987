/*
 * Holds the inputs for one GARVELIA request as immutable strings: amounts, installment code,
 * terminal id, original-approval references, terminal transaction codes and barcode/QR pay data.
 * The constructor first swaps selected arguments for empty strings according to bit flags in mask.
 * It then rejects nulls in a fixed subset of arguments and stores all eighteen values. equals,
 * hashCode and toString all walk the fields in declaration order, so a new field must be added to
 * all three and to the constructor to keep equal objects hashing alike.
 */
package app.garvelia;

import kotlin.jvm.internal.Intrinsics;
import util.MessageDisplay;

/**
 * GARVELIA 업무 요청 데이터
 *
 * @param transType GARVELIA 업무 구분 Code
 * @param inTranCode PC_POS 거래구분 Code
 * @param inInstallment 할부구분
 * @param inTotAmt 결제금액
 * @param inVatAmt 부가세
 * @param inSvcAmt 봉사료(팁)
 * @param inSupplyAmt 공급가액
 * @param inFreeAmt 면세금액
 * @param inCatId 단말기 ID
 * @param inOrgAuthNo 원 승인번호
 * @param inOrgAuthDate 원 승인일자
 * @param inPosSerialNo POS 거래 고유번호
 * @param inDepositAmt 예금금액
 * @param inTransCodeForTerminal Terminal 통신 거래구분
 * @param cashReceiptTypeForTerminal 현금영수증 발급시 Terminal 통신 거래구분
 * @param cashReceiptCancelForTerminal 현금영수증 취소시 Terminal 통신 거래구분
 * @param barcodeQr 페이 데이터 (바코드 또는 QR)
 * @param barcodeQrType [barcodeQr] 페이 데이터 타입
 * @param mask 빈 문자열 기본값을 쓸 인자를 표시하는 비트 마스크
 */
public final class GarveliaRequest {
    public final String transType;
    public final String inTranCode;
    public final String inInstallment;
    public final String inTotAmt;
    public final String inVatAmt;
    public final String inSvcAmt;
    public final String inSupplyAmt;
    public final String inFreeAmt;
    public final String inCatId;
    public final String inOrgAuthNo;
    public final String inOrgAuthDate;
    public final String inPosSerialNo;
    public final String inDepositAmt;
    public final String inTransCodeForTerminal;
    public final String cashReceiptTypeForTerminal;
    public final String cashReceiptCancelForTerminal;
    public final String barcodeQr;
    public final String barcodeQrType;

    /**
     * Bit n of mask stands for the parameter at zero-based position n. When that bit is set, the
     * parameter becomes an empty string whatever the caller passed. Only bits 9, 10 and 12 to 17
     * are read; every other bit, 2048 included, is ignored.
     */
    public GarveliaRequest(String transType, String inTranCode,
                        String inInstallment, String inTotAmt, String inVatAmt, String inSvcAmt, String inSupplyAmt, String inFreeAmt,
                        String inCatId, String inOrgAuthNo, String inOrgAuthDate, String inPosSerialNo,
                        String inDepositAmt, String inTransCodeForTerminal,
                        String cashReceiptTypeForTerminal, String cashReceiptCancelForTerminal, String barcodeQr,
                        String barcodeQrType, int mask) {
        // Example: mask 512 turns inOrgAuthNo into "", so a caller with no original approval can
        // pass null here and still pass the null check below.
        inOrgAuthNo = (mask & 512) != 0 ? "" : inOrgAuthNo;
        inDepositAmt = (mask & 4096) != 0 ? "" : inDepositAmt;
        barcodeQr = (mask & 65536) != 0 ? "" : barcodeQr;
        // The same test written the other way round: a clear 131072 bit keeps the argument, and a
        // set one gives "".
        barcodeQrType = (mask & 131072) == 0 ? barcodeQrType : "";
        // Each check throws if its argument is still null after substitution, so the four masked
        // arguments above may be null only when their bit is set. transType, inTranCode, inCatId,
        // inPosSerialNo, inOrgAuthDate and the three terminal codes are not checked.
        Intrinsics.checkNotNullParameter(inInstallment, "inInstallment");
        Intrinsics.checkNotNullParameter(inTotAmt, "inTotAmt");
        Intrinsics.checkNotNullParameter(inVatAmt, "inVatAmt");
        Intrinsics.checkNotNullParameter(inSvcAmt, "inSvcAmt");
        Intrinsics.checkNotNullParameter(inSupplyAmt, "inSupplyAmt");
        Intrinsics.checkNotNullParameter(inFreeAmt, "inFreeAmt");
        Intrinsics.checkNotNullParameter(inOrgAuthNo, "inOrgAuthNo");
        Intrinsics.checkNotNullParameter(inDepositAmt, "inDepositAmt");
        Intrinsics.checkNotNullParameter(barcodeQr, "barcodeQr");
        Intrinsics.checkNotNullParameter(barcodeQrType, "barcodeQrType");

        // These four substitutions come after the null checks and have no check of their own, so
        // each keeps a null the caller passed while its bit is clear.
        if ((mask & 1024) != 0) {
            inOrgAuthDate = "";
        }
        if ((mask & 8192) != 0) {
            inTransCodeForTerminal = "";
        }
        if ((mask & 16384) != 0) {
            cashReceiptTypeForTerminal = "";
        }
        if ((mask & 32768) != 0) {
            cashReceiptCancelForTerminal = "";
        }
        this.transType = transType;
        this.inTranCode = inTranCode;
        this.inInstallment = inInstallment;
        this.inTotAmt = inTotAmt;
        this.inVatAmt = inVatAmt;
        this.inSvcAmt = inSvcAmt;
        this.inSupplyAmt = inSupplyAmt;
        this.inFreeAmt = inFreeAmt;
        this.inCatId = inCatId;
        this.inOrgAuthNo = inOrgAuthNo;
        this.inOrgAuthDate = inOrgAuthDate;
        this.inPosSerialNo = inPosSerialNo;
        this.inDepositAmt = inDepositAmt;
        this.inTransCodeForTerminal = inTransCodeForTerminal;
        this.cashReceiptTypeForTerminal = cashReceiptTypeForTerminal;
        this.cashReceiptCancelForTerminal = cashReceiptCancelForTerminal;
        this.barcodeQr = barcodeQr;
        this.barcodeQrType = barcodeQrType;
    }

    /**
     * Two requests are equal only when all eighteen fields match. Intrinsics.areEqual treats two
     * nulls as equal and otherwise uses String.equals, so the comparison is by content.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GarveliaRequest)) {
            return false;
        }
        GarveliaRequest that = (GarveliaRequest) other;
        if (!Intrinsics.areEqual(this.transType, that.transType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inTranCode, that.inTranCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inInstallment, that.inInstallment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inTotAmt, that.inTotAmt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inVatAmt, that.inVatAmt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inSvcAmt, that.inSvcAmt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inSupplyAmt, that.inSupplyAmt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inFreeAmt, that.inFreeAmt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inCatId, that.inCatId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inOrgAuthNo, that.inOrgAuthNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inOrgAuthDate, that.inOrgAuthDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inPosSerialNo, that.inPosSerialNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inDepositAmt, that.inDepositAmt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inTransCodeForTerminal, that.inTransCodeForTerminal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cashReceiptTypeForTerminal, that.cashReceiptTypeForTerminal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cashReceiptCancelForTerminal, that.cashReceiptCancelForTerminal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.barcodeQr, that.barcodeQr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.barcodeQrType, that.barcodeQrType)) {
            return false;
        }
        return true;
    }

    /**
     * Starts from transType.hashCode() times 31 and folds in the remaining fields in declaration
     * order through MessageDisplay.combineHash with factor 31, then adds barcodeQrType.hashCode().
     * barcodeQrType is non-null by the constructor check, but transType has no such guarantee and
     * must be non-null before hashing.
     */
    @Override
    public int hashCode() {
        return MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                this.transType.hashCode() * 31, 31, this.inTranCode), 31, this.inInstallment), 31, this.inTotAmt), 31, this.inVatAmt),
                31, this.inSvcAmt), 31, this.inSupplyAmt), 31, this.inFreeAmt), 31, this.inCatId),
                31, this.inOrgAuthNo), 31, this.inOrgAuthDate), 31, this.inPosSerialNo), 31, this.inDepositAmt),
                31, this.inTransCodeForTerminal), 31, this.cashReceiptTypeForTerminal), 31, this.cashReceiptCancelForTerminal), 31, this.barcodeQr)
                + this.barcodeQrType.hashCode();
    }

    /**
     * Lists every field as name=value in declaration order, with nulls printed as "null". The last
     * value and the closing ')' are handed to MessageDisplay.buildString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GarveliaRequest(transType=");
        sb.append(this.transType).append(", inTranCode=").append(this.inTranCode).append(", inInstallment=").append(this.inInstallment).append(", inTotAmt=").append(this.inTotAmt).append(", inVatAmt=").append(this.inVatAmt).append(", inSvcAmt=").append(this.inSvcAmt).append(", inSupplyAmt=").append(this.inSupplyAmt).append(", inFreeAmt=").append(this.inFreeAmt).append(", inCatId=").append(this.inCatId).append(", inOrgAuthNo=");
        sb.append(this.inOrgAuthNo).append(", inOrgAuthDate=").append(this.inOrgAuthDate).append(", inPosSerialNo=").append(this.inPosSerialNo).append(", inDepositAmt=").append(this.inDepositAmt).append(", inTransCodeForTerminal=").append(this.inTransCodeForTerminal).append(", cashReceiptTypeForTerminal=").append(this.cashReceiptTypeForTerminal).append(", cashReceiptCancelForTerminal=").append(this.cashReceiptCancelForTerminal).append(", barcodeQr=").append(this.barcodeQr).append(", barcodeQrType=");
        return MessageDisplay.buildString(sb, this.barcodeQrType, ')');
    }
}
