/*
 * Holds the string fields of a request on the kcp path and gives it value semantics. equals checks
 * all 22 fields in declaration order with Kotlin's null-safe Intrinsics.areEqual, hashCode folds
 * the same fields with the multiplier 31, and toString prints each as name=value. Eight fields are
 * final: seven hold literals and applicationId is copied from VanHelper. The remaining fourteen
 * start as non-null strings and are assigned directly by callers.
 */
package kcp;

import kotlin.jvm.internal.Intrinsics;
import van.VanHelper;

public final class KcpRequest {
    /**
     * The mutable fields start non-null. hashCode needs them to stay non-null, so callers should
     * assign strings rather than null.
     */
    public String paymentMethod = "";
    public final String serviceDiv = "van";
    public String busiNo = "";
    public String termId = "";
    public final String callbackUrl = "imuposcallback";
    /**
     * This is read from the static VanHelper.appId once, when each request is constructed. A later
     * reassignment of that static does not reach requests that already exist.
     */
    public final String applicationId = VanHelper.appId;
    public String uniqueKey = "";
    public final String reserved = "";
    public final String userData = "";
    public String totAmt = "";
    public String orgAmt = "";
    public String dutyAmt = "";
    public String taxAmt = "";
    public String svcAmt = "";
    public String insMon = "";
    public String appNo = "";
    public String txDt = "";
    public final String transNo = "";
    public String cardGbn = "";
    public final String msData = "";
    public String cancelReason = "";
    public final String presentedMode = "";

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof KcpRequest)) return false;
        final KcpRequest that = (KcpRequest) other;

        // Any mismatch returns false immediately. The seven literal finals always match, so the
        // result depends on applicationId and the fourteen mutable fields.
        if (!Intrinsics.areEqual(paymentMethod, that.paymentMethod)) return false;
        if (!Intrinsics.areEqual(serviceDiv, that.serviceDiv)) return false;
        if (!Intrinsics.areEqual(busiNo, that.busiNo)) return false;
        if (!Intrinsics.areEqual(termId, that.termId)) return false;
        if (!Intrinsics.areEqual(callbackUrl, that.callbackUrl)) return false;
        if (!Intrinsics.areEqual(applicationId, that.applicationId)) return false;
        if (!Intrinsics.areEqual(uniqueKey, that.uniqueKey)) return false;
        if (!Intrinsics.areEqual(reserved, that.reserved)) return false;
        if (!Intrinsics.areEqual(userData, that.userData)) return false;
        if (!Intrinsics.areEqual(totAmt, that.totAmt)) return false;
        if (!Intrinsics.areEqual(orgAmt, that.orgAmt)) return false;
        if (!Intrinsics.areEqual(dutyAmt, that.dutyAmt)) return false;
        if (!Intrinsics.areEqual(taxAmt, that.taxAmt)) return false;
        if (!Intrinsics.areEqual(svcAmt, that.svcAmt)) return false;
        if (!Intrinsics.areEqual(insMon, that.insMon)) return false;
        if (!Intrinsics.areEqual(appNo, that.appNo)) return false;
        if (!Intrinsics.areEqual(txDt, that.txDt)) return false;
        if (!Intrinsics.areEqual(transNo, that.transNo)) return false;
        if (!Intrinsics.areEqual(cardGbn, that.cardGbn)) return false;
        if (!Intrinsics.areEqual(msData, that.msData)) return false;
        if (!Intrinsics.areEqual(cancelReason, that.cancelReason)) return false;
        if (!Intrinsics.areEqual(presentedMode, that.presentedMode)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Each field's hashCode is called directly, so a null field throws here. Each step
        // multiplies by 31 before adding the next hash. Example: requests that differ only in
        // cancelReason, "A" against "B", get hashes 31 apart, because one field follows
        // cancelReason.
        int result = paymentMethod.hashCode();
        result = 31 * result + serviceDiv.hashCode();
        result = 31 * result + busiNo.hashCode();
        result = 31 * result + termId.hashCode();
        result = 31 * result + callbackUrl.hashCode();
        result = 31 * result + applicationId.hashCode();
        result = 31 * result + uniqueKey.hashCode();
        result = 31 * result + reserved.hashCode();
        result = 31 * result + userData.hashCode();
        result = 31 * result + totAmt.hashCode();
        result = 31 * result + orgAmt.hashCode();
        result = 31 * result + dutyAmt.hashCode();
        result = 31 * result + taxAmt.hashCode();
        result = 31 * result + svcAmt.hashCode();
        result = 31 * result + insMon.hashCode();
        result = 31 * result + appNo.hashCode();
        result = 31 * result + txDt.hashCode();
        result = 31 * result + transNo.hashCode();
        result = 31 * result + cardGbn.hashCode();
        result = 31 * result + msData.hashCode();
        result = 31 * result + cancelReason.hashCode();
        result = 31 * result + presentedMode.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // Null fields print as the text null. The empty string literals between the pieces add
        // nothing to the output.
        return "KcpRequest(paymentMethod=" + paymentMethod + ", serviceDiv=" + serviceDiv + ", busiNo=" + busiNo + "" +
            ", termId=" + termId + ", callbackUrl=" + callbackUrl + ", applicationId=" + applicationId + "" +
            ", uniqueKey=" + uniqueKey + ", reserved=" + reserved + ", userData=" + userData + ", totAmt=" + totAmt + "" +
            ", orgAmt=" + orgAmt + ", dutyAmt=" + dutyAmt + ", taxAmt=" + taxAmt + ", svcAmt=" + svcAmt + ", " +
            "insMon=" + insMon + ", appNo=" + appNo + ", txDt=" + txDt + ", transNo=" + transNo + ", cardGbn=" + cardGbn + "" +
            ", msData=" + msData + ", cancelReason=" + cancelReason + ", presentedMode=" + presentedMode + ")";
    }
}
