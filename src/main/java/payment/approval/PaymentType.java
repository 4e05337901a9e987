package payment.approval;

/** The pay methods a VAN handler or the Toss front can be given. */
public enum PaymentType {
    CASH,
    CREDIT,
    EASYPAY,
    INTEGRATION
}
