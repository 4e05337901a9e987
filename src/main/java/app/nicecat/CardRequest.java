package app.nicecat;

/**
 * A NICE CAT request as PaymentRequestTask lays it into the serial frame: the transaction type
 * (D1/D2 card approval and cancel, D3/D4 cash receipt, F3/F4 barcode pay), the original approval
 * number for a cancel, and the amounts and installment months as text.
 */
public final class CardRequest {
    public String transactionType = "";
    public String approvalNumber = "";
    public String amount = "";
    public String vat = "";
    public String serviceAmount = "";
    public String installment = "";
    public String taxFreeAmount = "";
    public String serviceFee = "";
}
