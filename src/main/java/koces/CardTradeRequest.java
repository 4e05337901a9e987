package koces;

/**
 * The KOCES app-to-app request that PaymentLauncher.launchKocesApp sends as the "hashMap" extra,
 * one key per field. PaymentRequestHandler fills it; where its names differ (cancelType, cashTarget,
 * optionalData, extra2, payCode, payCodeSub, easyPayType) the key each one goes to is a guess:
 * cancelReason, insYn, mchData, hostMchData, qrKind, compCode, trKind.
 */
public final class CardTradeRequest {
    public String trdType = "";
    public String termId = "";
    public String auDate = "";
    public String auNo = "";
    public String keyYn = "";
    public String trdAmt = "";
    public String taxAmt = "";
    public String svcAmt = "";
    public String taxFreeAmt = "";
    public String month = "";
    public String mchData = "";
    public String trdCode = "";
    public String tradeNo = "";
    public String compCode = "";
    public String dscYn = "";
    public String dscData = "";
    public String fbYn = "";
    public String insYn = "";
    public String cancelReason = "";
    public String cashNum = "";
    public String billNo = "";
    public String qrKind = "";
    public String qrNo = "";
    public String hostMchData = "";
    public String trKind = "";

    @Override
    public String toString() {
        return "CardTradeRequest(trdType=" + trdType + ", termId=" + termId + ", auDate=" + auDate + ", auNo=" + auNo
                + ", keyYn=" + keyYn + ", trdAmt=" + trdAmt + ", taxAmt=" + taxAmt + ", svcAmt=" + svcAmt
                + ", taxFreeAmt=" + taxFreeAmt + ", month=" + month + ", mchData=" + mchData + ", trdCode=" + trdCode
                + ", tradeNo=" + tradeNo + ", compCode=" + compCode + ", dscYn=" + dscYn + ", dscData=" + dscData
                + ", fbYn=" + fbYn + ", insYn=" + insYn + ", cancelReason=" + cancelReason + ", cashNum=" + cashNum
                + ", billNo=" + billNo + ", qrKind=" + qrKind + ", qrNo=" + qrNo + ", hostMchData=" + hostMchData
                + ", trKind=" + trKind + ")";
    }
}
