package app.van2;

/** The payment calls of the JS bridge, as VanViewModel.startPayment takes them. */
public enum PaymentType {
    APPROVAL_CASH,
    APPROVAL_CREDIT_CARD,
    APPROVAL_EASY_PAY,
    APPROVAL_INTEGRATED_PAY,
    CANCEL_CASH,
    CANCEL_CREDIT_CARD,
    CANCEL_EASY_PAY,
    CANCEL_INTEGRATED_PAY
}
