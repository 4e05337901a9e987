package api;

/**
 * A payment app's reply read from its result intent: resultCode "0000" approves and "-301" is a
 * user cancel. app.payment.ResponseMapper kinds 5/6 and TaskDispatcher kind 7 map it.
 */
public final class ApiResponse {
    public String resultCode = "";
    public String resultMessage = "";
    public String amount = "";
    public String approvalNo = "";
    public String approvalDate = "";
    public String cardNo = "";
    public String issuerCode = "";
    public String issuerName = "";
    public String acquirerCode = "";
    public String acquirerName = "";
    public String transactionId = "";
    public String merchantId = "";
    public String terminalId = "";
    public String payType = "";
    public String payTypeSub = "";

    @Override
    public String toString() {
        return "ApiResponse(resultCode=" + resultCode + ", resultMessage=" + resultMessage + ", amount=" + amount
                + ", approvalNo=" + approvalNo + ", approvalDate=" + approvalDate + ", cardNo=" + cardNo
                + ", issuerCode=" + issuerCode + ", issuerName=" + issuerName + ", acquirerCode=" + acquirerCode
                + ", acquirerName=" + acquirerName + ", transactionId=" + transactionId + ", merchantId=" + merchantId
                + ", terminalId=" + terminalId + ", payType=" + payType + ", payTypeSub=" + payTypeSub + ")";
    }
}
