package nice;

/**
 * A NICE VCAT agent reply as CardReader reads it from the result intent: resultCode and receiveData
 * are the agent's code and text, extra the raw reply kept for a retry, the rest the approval data.
 */
public final class NiceResponse {
    public String resultCode = "";
    public String receiveData = "";
    public String extra = "";
    public String code = "";
    public String message = "";
    public String amount = "";
    public String authNumber = "";
    public String authDate = "";
    public String cardNumber = "";
    public String issueCode = "";
    public String issueCard = "";
    public String purchaseCode = "";
    public String purchaseCard = "";
    public String merchantNumber = "";
    public String terminalId = "";
    public String payType = "";

    @Override
    public String toString() {
        return "NiceResponse(resultCode=" + resultCode + ", receiveData=" + receiveData + ", extra=" + extra + ", code="
                + code + ", message=" + message + ", amount=" + amount + ", authNumber=" + authNumber + ", authDate="
                + authDate + ", cardNumber=" + cardNumber + ", issueCode=" + issueCode + ", issueCard=" + issueCard
                + ", purchaseCode=" + purchaseCode + ", purchaseCard=" + purchaseCard + ", merchantNumber="
                + merchantNumber + ", terminalId=" + terminalId + ", payType=" + payType + ")";
    }
}
