/*
 * Holds one request as seventeen string fields, all set to the empty string by the sole
 * constructor. Eleven fields are public and reassignable. byIdno, byAppCardNum, bySeumGbun,
 * byBUSI, byPrintBill and byOffPgToggle are final, so they stay empty for every instance.
 * toString, hashCode and equals each cover all seventeen fields in declaration order.
 */
package kovan.payload;

import kotlin.jvm.internal.Intrinsics;

public final class KovanRequest {
    /**
     * Reassignable fields feed hashCode and equals, so changing one after the object is in a
     * hash-based collection leaves it filed under its old hash.
     */
    public String  byActive;
    public String byTran;
    public String byTID;
    public String byInstall;
    public String byAmt;
    public String byOrgDate;
    public String byOrgAuth;
    public String byTranSerial;
    public final String byIdno;
    public  String byTaxAmt;
    public String bySfeeAmt; // 봉사료
    public String byFreeAmt;
    public final String byAppCardNum;
    public final String bySeumGbun;
    public final String byBUSI;
    public final String byPrintBill;
    public final String byOffPgToggle;

    /**
     * Starting every field as the empty string keeps hashCode free of nulls at first. A fresh
     * instance hashes to 0 because every empty string hashes to 0.
     */
    public KovanRequest(){
        byActive = "";
        byTran = "";
        byTID = "";
        byInstall = "";
        byAmt = "";
        byOrgDate = "";
        byOrgAuth = "";
        byTranSerial = "";
        byIdno = "";
        byTaxAmt = "";
        bySfeeAmt = "";
        byFreeAmt = "";
        byAppCardNum = "";
        bySeumGbun = "";
        byBUSI = "";
        byPrintBill = "";
        byOffPgToggle = "";
    }

    @Override
    public String toString() {
        // A null reassignable field prints as null here instead of throwing, unlike in hashCode.
        return "KovanRequest(byActive=" + byActive + ", byTran=" + byTran
                + ", byTID=" + byTID + ", byInstall=" + byInstall + ", byAmt=" + byAmt
                + ", byOrgDate=" + byOrgDate + ", byOrgAuth=" + byOrgAuth + ", byTranSerial="
                + byTranSerial + ", byIdno=" + byIdno + ", byTaxAmt=" + byTaxAmt + ", bySfeeAmt="
                + bySfeeAmt + ", byFreeAmt=" + byFreeAmt + ", byAppCardNum=" + byAppCardNum
                + ", bySeumGbun=" + bySeumGbun + ", byBUSI=" + byBUSI + ", byPrintBill="
                + byPrintBill + ", byOffPgToggle=" + byOffPgToggle + ')';
    }


    public int hashCode() {
        // Only byOrgDate and byOrgAuth are null-checked, so any other reassignable field set to
        // null makes this throw NullPointerException. Example: with all fields empty except
        // byOffPgToggle = "A" the result is 65, and with byPrintBill = "A" alone it is 65·31 =
        // 2015.
        return (((((((((((((((byActive.hashCode() * 31
                + byTran.hashCode()) * 31 + byTID.hashCode()) * 31 + byInstall.hashCode()) * 31
                + byAmt.hashCode()) * 31 + (byOrgDate == null ? 0
                : byOrgDate.hashCode())) * 31 + (byOrgAuth == null ? 0 : byOrgAuth.hashCode()))
                * 31 + byTranSerial.hashCode()) * 31 + byIdno.hashCode()) * 31 + byTaxAmt.hashCode())
                * 31 + bySfeeAmt.hashCode()) * 31 + byFreeAmt.hashCode()) * 31
                + byAppCardNum.hashCode()) * 31 + bySeumGbun.hashCode()) * 31
                + byBUSI.hashCode()) * 31 + byPrintBill.hashCode()) * 31 + byOffPgToggle.hashCode();
    }

    public boolean equals(Object other) {
        // Fields are compared one by one with Intrinsics.areEqual, which treats two nulls as
        // equal, and the first mismatch returns false; two fresh instances are equal.
        if (this != other) {
            if (!(other instanceof KovanRequest)) {
                return false;
            }
            if (!Intrinsics.areEqual(byActive, ((KovanRequest) other).byActive)) {
                return false;
            }
            if (!Intrinsics.areEqual(byTran, ((KovanRequest) other).byTran)) {
                return false;
            }
            if (!Intrinsics.areEqual(byTID, ((KovanRequest) other).byTID)) {
                return false;
            }
            if (!Intrinsics.areEqual(byInstall, ((KovanRequest) other).byInstall)) {
                return false;
            }
            if (!Intrinsics.areEqual(byAmt, ((KovanRequest) other).byAmt)) {
                return false;
            }
            if (!Intrinsics.areEqual(byOrgDate, ((KovanRequest) other).byOrgDate)) {
                return false;
            }
            if (!Intrinsics.areEqual(byOrgAuth, ((KovanRequest) other).byOrgAuth)) {
                return false;
            }
            if (!Intrinsics.areEqual(byTranSerial, ((KovanRequest) other).byTranSerial)) {
                return false;
            }
            if (!Intrinsics.areEqual(byIdno, ((KovanRequest) other).byIdno)) {
                return false;
            }
            if (!Intrinsics.areEqual(byTaxAmt, ((KovanRequest) other).byTaxAmt)) {
                return false;
            }
            if (!Intrinsics.areEqual(bySfeeAmt, ((KovanRequest) other).bySfeeAmt)) {
                return false;
            }
            if (!Intrinsics.areEqual(byFreeAmt, ((KovanRequest) other).byFreeAmt)) {
                return false;
            }
            if (!Intrinsics.areEqual(byAppCardNum, ((KovanRequest) other).byAppCardNum)) {
                return false;
            }
            if (!Intrinsics.areEqual(bySeumGbun, ((KovanRequest) other).bySeumGbun)) {
                return false;
            }
            if (!Intrinsics.areEqual(byBUSI, ((KovanRequest) other).byBUSI)) {
                return false;
            }
            if (!Intrinsics.areEqual(byPrintBill, ((KovanRequest) other).byPrintBill)) {
                return false;
            }
            if (!Intrinsics.areEqual(byOffPgToggle, ((KovanRequest) other).byOffPgToggle)) {
                return false;
            }
        }
        return true;
    }
}
