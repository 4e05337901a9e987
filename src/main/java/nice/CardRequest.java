package nice;

/** A NICE VCAT request; CardReader.toRequestData turns it into the agent's send data. */
public final class CardRequest {
    public String transType = "";
    public String transSubType = "";
    public String serviceType = "";
    public String inputNumber = "";

    @Override
    public String toString() {
        return "CardRequest(transType=" + transType + ", transSubType=" + transSubType + ", serviceType=" + serviceType
                + ", inputNumber=" + inputNumber + ")";
    }
}
