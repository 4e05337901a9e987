package app.payment.result;

/**
 * A NICE CAT reply as NiceCatHandler.parseResponse cuts it from the serial frame: status "A" is an
 * approval, resultCode "-99" a local failure and "-1" the user's cancel (status then empty); message
 * carries the reply or failure text.
 */
public final class NiceResponse {
    public String resultCode = "";
    private String message = "";
    public String type = "";
    private String status = "";
    public String totalAmount = "";
    public String vat = "";
    public String installment = "";
    public String approvalNumber = "";
    public String approvalDateTime = "";
    public String issuerCode = "";
    public String issuerName = "";
    public String acquirerCode = "";
    public String acquirerName = "";
    public String merchantNumber = "";
    public String catId = "";
    public String cardNumber = "";
    public String transactionId = "";
    public String paymentMethodType = "";

    public NiceResponse() {
    }

    /** A failure of the app's own (the port, a NAK, the time-out), not a reply of the CAT's: code "-99". */
    public NiceResponse(String message) {
        this.message = message;
        this.resultCode = "-99";
    }

    /** The user's cancel on the progress dialog: code "-1", as the other VANs' user cancels. */
    public static NiceResponse userCancel(String message) {
        NiceResponse response = new NiceResponse(message);
        response.resultCode = "-1";
        return response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "NiceResponse(resultCode=" + resultCode + ", message=" + message + ", type=" + type + ", status=" + status
                + ", totalAmount=" + totalAmount + ", vat=" + vat + ", installment=" + installment + ", approvalNumber="
                + approvalNumber + ", approvalDateTime=" + approvalDateTime + ", issuerCode=" + issuerCode
                + ", issuerName=" + issuerName + ", acquirerCode=" + acquirerCode + ", acquirerName=" + acquirerName
                + ", merchantNumber=" + merchantNumber + ", catId=" + catId + ", cardNumber=" + cardNumber
                + ", transactionId=" + transactionId + ", paymentMethodType=" + paymentMethodType + ")";
    }
}
