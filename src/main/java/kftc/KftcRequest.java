/*
 * Mutable request record of fifteen string fields, with value-based equals, hashCode and toString
 * over every field in declaration order. Every field starts as an empty string. Ten fields can be
 * reassigned directly, price can also be set through a setter that rejects null, and five are
 * final and always empty. Callers fill the fields before the request is used, and nothing here
 * checks their format.
 */
package kftc;

import kotlin.jvm.internal.Intrinsics;

import util.MessageDisplay;

public final class KftcRequest {

    /**
     * Defaulting to an empty string keeps each field non-null unless a caller assigns null
     * directly.
     */
    public String code = "";

    public String price = "";

    public String tax = "";

    public String servFee = "";

    public String taxFree = "";

    public String creditMonth = "";

    /**
     * This field and the next four are final and empty, so they are identical on every instance
     * and never make equals fail.
     */
    public final String method = "";

    public final String deviceNum = "";

    public final String companyNum = "";

    public final String downloadNum = "";

    public final String transUbInfo = "";

    public String track2Data = "";

    public String approvalNo = "";

    public String tranDate = "";

    public String cashCancelFlag = "";

    /**
     * Throws NullPointerException on null; assigning the public price field directly skips this
     * check.
     */
    public final void setPrice(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.price = str;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KftcRequest)) {
            return false;
        }
        // Fields are compared in declaration order, and the first mismatch returns false.
        KftcRequest kVar = (KftcRequest) other;
        if (!Intrinsics.areEqual(this.code, kVar.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.price, kVar.price)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tax, kVar.tax)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.servFee, kVar.servFee)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taxFree, kVar.taxFree)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creditMonth, kVar.creditMonth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.method, kVar.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceNum, kVar.deviceNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.companyNum, kVar.companyNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadNum, kVar.downloadNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transUbInfo, kVar.transUbInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.track2Data, kVar.track2Data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.approvalNo, kVar.approvalNo)) {
            return false;
        }
        // tranDate and cashCancelFlag are the last two checks, and the result of the final
        // comparison is returned directly.
        if (Intrinsics.areEqual(this.tranDate, kVar.tranDate)) {
            return Intrinsics.areEqual(this.cashCancelFlag, kVar.cashCancelFlag);
        }
        return false;
    }

    /**
     * Every mutable field feeds the hash, so changing one after the object is placed in a
     * hash-based collection leaves it stored under the old hash.
     */
    @Override
    public int hashCode() {
        // code and cashCancelFlag are dereferenced directly, so hashCode throws if either was set
        // to null. The other fields go through MessageDisplay.combineHash, each call taking 31 as
        // its middle argument, starting from the hash of code times 31.
        return this.cashCancelFlag.hashCode() + MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(
                this.code.hashCode() * 31, 31, this.price), 31, this.tax), 31, this.servFee), 31, this.taxFree),
                31, this.creditMonth), 31, this.method), 31, this.deviceNum), 31, this.companyNum),
                31, this.downloadNum), 31, this.transUbInfo), 31, this.track2Data), 31, this.approvalNo),
                31, this.tranDate);
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, including track2Data and approvalNo; the last
        // value and the closing parenthesis are passed to MessageDisplay.buildString.
        StringBuilder sb2 = new StringBuilder("KftcRequest(code=");
        sb2.append(this.code);
        sb2.append(", price=");
        sb2.append(this.price);
        sb2.append(", tax=");
        sb2.append(this.tax);
        sb2.append(", servFee=");
        sb2.append(this.servFee);
        sb2.append(", taxFree=");
        sb2.append(this.taxFree);
        sb2.append(", creditMonth=");
        sb2.append(this.creditMonth);
        sb2.append(", method=");
        sb2.append(this.method);
        sb2.append(", deviceNum=");
        sb2.append(this.deviceNum);
        sb2.append(", companyNum=");
        sb2.append(this.companyNum);
        sb2.append(", downloadNum=");
        sb2.append(this.downloadNum);
        sb2.append(", transUbInfo=");
        sb2.append(this.transUbInfo);
        sb2.append(", track2Data=");
        sb2.append(this.track2Data);
        sb2.append(", approvalNo=");
        sb2.append(this.approvalNo);
        sb2.append(", tranDate=");
        sb2.append(this.tranDate);
        sb2.append(", cashCancelFlag=");
        return MessageDisplay.buildString(sb2, this.cashCancelFlag, ')');
    }
}
