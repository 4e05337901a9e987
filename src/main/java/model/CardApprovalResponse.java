/*
 * Holds one agent reply as text fields that each start as an empty string, so reading a field the
 * parser never set gives "" rather than null. The no-argument constructor leaves every field empty
 * for a parser to fill one by one, and the two-argument one sets only the code and the message.
 * Only the message is private behind a getter and setter; the other fields are public and are read
 * or written directly. toString prints every field in declaration order.
 */
package model;

/**
 * A DAOU agent reply, cut from its fixed-width EUC-KR "result" by DaouResponseHandler and read by
 * app.payment.ResponseMapper kinds 3 and 4. resultCode is the reply's leading 4-byte code (98 user
 * cancel, 99 no data, 1000/2000 processed), responseCode the approval result ("0000" approved) and
 * subtitle the message.
 */
public final class CardApprovalResponse {
    public String resultCode = "";
    public String transactionType = "";
    public String entryMode = "";
    public String terminalId = "";
    public String businessType = "";
    public String responseCode = "";
    /**
     * Private, unlike the other fields, so code outside the class reaches it only through
     * getSubtitle and setSubtitle.
     */
    private String subtitle = "";
    public String transactionDateTime = "";
    public String approvalNumber = "";
    public String transactionNumber = "";
    public String cardNumber = "";
    public String issuerInfo = "";
    public String amount = "";
    public String cardKind = "";
    public String merchantNumber = "";
    public String acquirerCode = "";
    public String acquirerName = "";
    public String hashValue = "";
    public String extraData = "";
    public String extraCode = "";
    public String cardNumberPrefix = "";
    public String cardNumberRest = "";
    public String issuerCode = "";
    public String issuerName = "";
    public String notice = "";

    public CardApprovalResponse() {
    }

    /**
     * Builds a reply without approval data: new CardApprovalResponse("98", text) keeps
     * responseCode at "", which differs from "0000", and every other approval field stays empty.
     */
    public CardApprovalResponse(String resultCode, String subtitle) {
        this.resultCode = resultCode;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String toString() {
        // Plain concatenation, so an empty field shows as "name=" with nothing after it.
        return "CardApprovalResponse(resultCode=" + resultCode + ", transactionType=" + transactionType
                + ", entryMode=" + entryMode + ", terminalId=" + terminalId + ", businessType=" + businessType
                + ", responseCode=" + responseCode + ", subtitle=" + subtitle + ", transactionDateTime="
                + transactionDateTime + ", approvalNumber=" + approvalNumber + ", transactionNumber="
                + transactionNumber + ", cardNumber=" + cardNumber + ", issuerInfo=" + issuerInfo + ", amount="
                + amount + ", cardKind=" + cardKind + ", merchantNumber=" + merchantNumber + ", acquirerCode="
                + acquirerCode + ", acquirerName=" + acquirerName + ", hashValue=" + hashValue + ", extraData="
                + extraData + ", extraCode=" + extraCode + ", cardNumberPrefix=" + cardNumberPrefix
                + ", cardNumberRest=" + cardNumberRest + ", issuerCode=" + issuerCode + ", issuerName=" + issuerName
                + ", notice=" + notice + ")";
    }
}
