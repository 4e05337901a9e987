package tossapi;

/**
 * The amount part of a Toss payment request: either the net amount with its tax-free flag, or the
 * VAT and supply split; the service amount goes with both.
 */
public final class PaymentAmounts {
    public final Integer amount;
    public final Boolean taxFree;
    public final Integer vatAmount;
    public final Integer supplyAmount;
    public final Integer serviceAmount;

    public PaymentAmounts(Integer amount, Boolean taxFree, Integer vatAmount, Integer supplyAmount, Integer serviceAmount) {
        this.amount = amount;
        this.taxFree = taxFree;
        this.vatAmount = vatAmount;
        this.supplyAmount = supplyAmount;
        this.serviceAmount = serviceAmount;
    }
}
