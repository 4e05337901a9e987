package net.altenia;

/** The VANs whose payment app is built into a supported terminal (VanHelper picks TerminalPaymentHandler by it there). */
public enum CardCompany {
    KOCES,
    KPN
}
