/*
 * Holds one response as thirty public, reassignable string fields, with toString, hashCode and
 * equals over all of them. No constructor is declared, so every field starts null and the caller
 * fills in the ones it has. equals and toString work on partly filled instances, but hashCode
 * needs every field set first.
 */
package kovan.payload;

import kotlin.jvm.internal.Intrinsics;

public final class KovanResponse {
    /**
     * The three methods below read each field directly, so adding a field means updating toString,
     * hashCode and equals together to keep equal objects hashing alike. Changing a field after the
     * object is in a hash-based collection leaves it filed under its old hash.
     */
    public String tran;
    public String ledCode;
    public String cardBinNum;
    public String install;
    public String amountNum;
    public String taxNum;
    public String sevDate;
    public String sevTime;
    public String authno;
    public String creditMbrCode;
    public String issuerName;
    public String purchaseName;
    public String serverMsg1;
    public String printMsg1;
    public String issuerCode;
    public String purchaseCode;
    public String balPoint;
    public String gaPoint;
    public String nuPoint;
    public String cardTypeGubun;
    public String vanUnqTranNum;
    public String signDataEncodingBase64;
    /**
     * Nothing in this class copies values to or from KovanRequest. byActive shares its name with
     * the request field, and orgDate through appCardNum match request names without the by prefix.
     */
    public String byActive;
    public String orgDate;
    public String orgAuth;
    public String tranSerial;
    public String sfeeAmt;
    public String freeAmt;
    public String appCardNum;
    public String easyAuthInfo;

    @Override
    public String toString() {
        // Labels differ from field names: each gets an rtn_ prefix and its own capitalisation,
        // such as ledCode printing as rtn_LEDCode and vanUnqTranNum as rtn_VANUnqTranNum, so
        // search logs by the label. Null fields print as null.
        return "KovanResponse(rtn_Tran=" + tran + ", rtn_LEDCode="
                + ledCode + ", rtn_CardBinNum=" + cardBinNum + ", rtn_Install=" + install
                + ", rtn_AmountNum=" + amountNum + ", rtn_TaxNum=" + taxNum + ", rtn_SevDate="
                + sevDate + ", rtn_SevTime=" + sevTime + ", rtn_Authno=" + authno
                + ", rtn_CreditMbrCode=" + creditMbrCode + ", rtn_IssuerName=" + issuerName
                + ", rtn_PurchaseName=" + purchaseName + ", rtn_ServerMsg1=" + serverMsg1
                + ", rtn_PrintMsg1=" + printMsg1 + ", rtn_IssuerCode=" + issuerCode
                + ", rtn_PurchaseCode=" + purchaseCode + ", rtn_BalPoint=" + balPoint
                + ", rtn_GaPoint=" + gaPoint + ", rtn_NuPoint=" + nuPoint + ", rtn_CardTypeGubun="
                + cardTypeGubun + ", rtn_VANUnqTranNum=" + vanUnqTranNum
                + ", rtn_SignDataEncodingBase64=" + signDataEncodingBase64 + ", rtn_byActive="
                + byActive + ", rtn_OrgDate=" + orgDate + ", rtn_OrgAuth=" + orgAuth
                + ", rtn_TranSerial=" + tranSerial + ", rtn_SfeeAmt=" + sfeeAmt
                + ", rtn_FreeAmt=" + freeAmt + ", rtn_AppCardNum=" + appCardNum
                + ", rtn_easyAuthInfo=" + easyAuthInfo + ')';
    }


    public int hashCode() {
        // Every field's hashCode is called with no null check, so any field left null, as on a
        // fresh instance, makes this throw NullPointerException. The fold multiplies by 31 after
        // each field. With all fields empty except easyAuthInfo = "A" the result is 65, and with
        // appCardNum = "A" alone it is 2015.
        return ((((((((((((((((((((((((((((tran.hashCode()
                * 31 + ledCode.hashCode()) * 31 + cardBinNum.hashCode()) * 31
                + install.hashCode()) * 31 + amountNum.hashCode()) * 31 + taxNum.hashCode()) * 31
                + sevDate.hashCode()) * 31 + sevTime.hashCode()) * 31 + authno.hashCode()) * 31
                + creditMbrCode.hashCode()) * 31 + issuerName.hashCode()) * 31
                + purchaseName.hashCode()) * 31 + serverMsg1.hashCode()) * 31
                + printMsg1.hashCode()) * 31 + issuerCode.hashCode()) * 31
                + purchaseCode.hashCode()) * 31 + balPoint.hashCode()) * 31 + gaPoint.hashCode())
                * 31 + nuPoint.hashCode()) * 31 + cardTypeGubun.hashCode()) * 31
                + vanUnqTranNum.hashCode()) * 31 + signDataEncodingBase64.hashCode()) * 31
                + byActive.hashCode()) * 31 + orgDate.hashCode()) * 31 + orgAuth.hashCode()) * 31
                + tranSerial.hashCode()) * 31 + sfeeAmt.hashCode()) * 31 + freeAmt.hashCode())
                * 31 + appCardNum.hashCode()) * 31 + easyAuthInfo.hashCode();
    }

    public boolean equals(Object other) {
        // Identity is checked first; then the thirty fields are compared in declaration order with
        // Intrinsics.areEqual, which treats two nulls as equal, so two fresh instances compare
        // equal.
        if (this != other) {
            if (!(other instanceof KovanResponse)) {
                return false;
            }
            // The first differing field ends the comparison with false, so the order of checks
            // affects only how many run, not the result.
            if (!Intrinsics.areEqual(tran, ((KovanResponse) other).tran)) {
                return false;
            }
            if (!Intrinsics.areEqual(ledCode, ((KovanResponse) other).ledCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(cardBinNum, ((KovanResponse) other).cardBinNum)) {
                return false;
            }
            if (!Intrinsics.areEqual(install, ((KovanResponse) other).install)) {
                return false;
            }
            if (!Intrinsics.areEqual(amountNum, ((KovanResponse) other).amountNum)) {
                return false;
            }
            if (!Intrinsics.areEqual(taxNum, ((KovanResponse) other).taxNum)) {
                return false;
            }
            if (!Intrinsics.areEqual(sevDate, ((KovanResponse) other).sevDate)) {
                return false;
            }
            if (!Intrinsics.areEqual(sevTime, ((KovanResponse) other).sevTime)) {
                return false;
            }
            if (!Intrinsics.areEqual(authno, ((KovanResponse) other).authno)) {
                return false;
            }
            if (!Intrinsics.areEqual(creditMbrCode, ((KovanResponse) other).creditMbrCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(issuerName, ((KovanResponse) other).issuerName)) {
                return false;
            }
            if (!Intrinsics.areEqual(purchaseName, ((KovanResponse) other).purchaseName)) {
                return false;
            }
            if (!Intrinsics.areEqual(serverMsg1, ((KovanResponse) other).serverMsg1)) {
                return false;
            }
            if (!Intrinsics.areEqual(printMsg1, ((KovanResponse) other).printMsg1)) {
                return false;
            }
            if (!Intrinsics.areEqual(issuerCode, ((KovanResponse) other).issuerCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(purchaseCode, ((KovanResponse) other).purchaseCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(balPoint, ((KovanResponse) other).balPoint)) {
                return false;
            }
            if (!Intrinsics.areEqual(gaPoint, ((KovanResponse) other).gaPoint)) {
                return false;
            }
            if (!Intrinsics.areEqual(nuPoint, ((KovanResponse) other).nuPoint)) {
                return false;
            }
            if (!Intrinsics.areEqual(cardTypeGubun, ((KovanResponse) other).cardTypeGubun)) {
                return false;
            }
            if (!Intrinsics.areEqual(vanUnqTranNum, ((KovanResponse) other).vanUnqTranNum)) {
                return false;
            }
            // This field is compared as plain text like the others; equals does not decode it.
            if (!Intrinsics.areEqual(signDataEncodingBase64,
                    ((KovanResponse) other).signDataEncodingBase64)) {
                return false;
            }
            if (!Intrinsics.areEqual(byActive, ((KovanResponse) other).byActive)) {
                return false;
            }
            if (!Intrinsics.areEqual(orgDate, ((KovanResponse) other).orgDate)) {
                return false;
            }
            if (!Intrinsics.areEqual(orgAuth, ((KovanResponse) other).orgAuth)) {
                return false;
            }
            if (!Intrinsics.areEqual(tranSerial, ((KovanResponse) other).tranSerial)) {
                return false;
            }
            if (!Intrinsics.areEqual(sfeeAmt, ((KovanResponse) other).sfeeAmt)) {
                return false;
            }
            if (!Intrinsics.areEqual(freeAmt, ((KovanResponse) other).freeAmt)) {
                return false;
            }
            if (!Intrinsics.areEqual(appCardNum, ((KovanResponse) other).appCardNum)) {
                return false;
            }
            if (!Intrinsics.areEqual(easyAuthInfo, ((KovanResponse) other).easyAuthInfo)) {
                return false;
            }
        }
        return true;
    }
}
