package record;

/**
 * The DAOU fixed-width request that PayLauncher.buildFixedWidthRecord (cash, with the cash type in
 * channel) and buildFixedWidthRecordWithInsMon (credit, with the installment months) lay out.
 * PaymentRequestHandler fills it: the transaction code in recordType, the work type in recordCode,
 * the original date in requestDate, the terminal id in bizNo, then the service, VAT and tax-free
 * amounts and the original auth number in refNo1 to refNo4 (slot order is a guess).
 */
public final class FixedRecordRequest {
    public String recordType = "";
    public String recordCode = "";
    public String requestDate = "";
    public String termNo = "";
    public String bizNo = "";
    public String channel = "";
    public String insMonth = "";
    public String refNo1 = "";
    public String refNo2 = "";
    public String refNo3 = "";
    public String refNo4 = "";
    public String amount = "";
    public String refNo5 = "";
    public String flagA = "";
    public String flagB = "";
    public String extra = "";
    public String detail = "";
    public String seqNo = "";

    @Override
    public String toString() {
        return "FixedRecordRequest(recordType=" + recordType + ", recordCode=" + recordCode + ", requestDate=" + requestDate
                + ", termNo=" + termNo + ", bizNo=" + bizNo + ", channel=" + channel + ", insMonth=" + insMonth
                + ", refNo1=" + refNo1 + ", refNo2=" + refNo2 + ", refNo3=" + refNo3 + ", refNo4=" + refNo4
                + ", amount=" + amount + ", refNo5=" + refNo5 + ", flagA=" + flagA + ", flagB=" + flagB
                + ", extra=" + extra + ", detail=" + detail + ", seqNo=" + seqNo + ")";
    }
}
