/*
 * Holds one request as ten text fields that all start empty, so a field the caller leaves unset
 * reaches the send data as "" rather than null.
 */
package nice;

/** A NICE VCAT request; CardReader.toRequestData turns it into the agent's send data. */
public final class CardRequest {
    public String transType = "";
    public String transSubType = "";
    public String serviceType = "";
    public String inputNumber = "";
    public String amount = "";
    public String vat = "";
    public String serviceAmount = "";
    public String installment = "";
    public String authNumber = "";
    public String authDate = "";

    @Override
    public String toString() {
        // Prints all ten fields in declaration order, an empty one as "name=" with nothing after
        // it.
        return "CardRequest(transType=" + transType + ", transSubType=" + transSubType + ", serviceType=" + serviceType
                + ", inputNumber=" + inputNumber + ", amount=" + amount + ", vat=" + vat + ", serviceAmount=" + serviceAmount
                + ", installment=" + installment + ", authNumber=" + authNumber + ", authDate=" + authDate + ")";
    }
}
