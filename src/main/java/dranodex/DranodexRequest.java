/*
 * Holds the string fields of a request and gives the request value semantics. equals compares
 * every field in declaration order with Kotlin's null-safe Intrinsics.areEqual. hashCode folds the
 * same fields in the same order with the multiplier 31, and toString prints each field as
 * name=value. Because equals and hashCode read the same fields, two equal requests hash alike as
 * long as neither changes between the calls. Callers fill the mutable fields by assigning them
 * directly, and the class itself does not check their contents.
 */
package dranodex;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Request value for the dranodex path. All string fields start non-null. The final ones hold the
 * same literal in every instance, so two requests differ only through the mutable fields and the
 * contents of attribute.
 */
public final class DranodexRequest {
    /**
     * The non-final fields are public and are set by plain assignment. hashCode relies on each of
     * them still holding a non-null string when it runs.
     */
    public String type = "";
    public String deal = "";
    public String businessNo = "";
    public String catId = "";
    public final String mid = "";
    public String personalId = "";
    public final String code = "";
    public final String codeType = "";
    public String totalAmount = "";
    public String surtax = "";
    public String tip = "";
    public String installment = "";
    public final String pgFiller = "";
    public String approvalNo = "";
    public String approvalDate = "";
    public String cashType = "";
    public String cancelReason = "";
    public final String memberType = "";
    public final String payType = "";
    /**
     * Only the reference is final, so elements can still be added or removed. equals and hashCode
     * use List equality, which compares elements in order, so any change to the contents changes
     * both results.
     */
    public final List attribute = new ArrayList<>();
    public final String pgTranSeq = "";
    public final String billKey = "";
    public final String bonusType = "";
    public final String bonusUseType = "";
    public final String filler1 = "";
    public final String pgFilter1 = "";
    public final String pgFilter2 = "";
    public String cupDepositAmount = "";
    public final String portaCatId = "";
    public final String portaStoreInfo = "";
    public final String needCardNo = "";
    public final String appToAppEntry = "";
    /**
     * This is the one final field with a non-empty literal. It is the same in every instance, so
     * it never makes two requests unequal, but it adds a fixed term to hashCode.
     */
    public final String service = "function";
    public String externalManage = "";

    @Override
    public final boolean equals(final Object other) {
        // Identity shortcut: a request equals itself without walking all 34 fields.
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) returns false. The class is final, so no
        // subclass can make this check asymmetric.
        if (!(other instanceof DranodexRequest)) return false;
        final DranodexRequest that = (DranodexRequest) other;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so this method
        // stays null-safe even if a caller has nulled a mutable field. The first mismatch returns
        // false at once.
        if (!Intrinsics.areEqual(type, that.type)) return false;
        if (!Intrinsics.areEqual(deal, that.deal)) return false;
        if (!Intrinsics.areEqual(businessNo, that.businessNo)) return false;
        if (!Intrinsics.areEqual(catId, that.catId)) return false;
        if (!Intrinsics.areEqual(mid, that.mid)) return false;
        if (!Intrinsics.areEqual(personalId, that.personalId)) return false;
        if (!Intrinsics.areEqual(code, that.code)) return false;
        if (!Intrinsics.areEqual(codeType, that.codeType)) return false;
        if (!Intrinsics.areEqual(totalAmount, that.totalAmount)) return false;
        if (!Intrinsics.areEqual(surtax, that.surtax)) return false;
        if (!Intrinsics.areEqual(tip, that.tip)) return false;
        if (!Intrinsics.areEqual(installment, that.installment)) return false;
        if (!Intrinsics.areEqual(pgFiller, that.pgFiller)) return false;
        if (!Intrinsics.areEqual(approvalNo, that.approvalNo)) return false;
        if (!Intrinsics.areEqual(approvalDate, that.approvalDate)) return false;
        if (!Intrinsics.areEqual(cashType, that.cashType)) return false;
        if (!Intrinsics.areEqual(cancelReason, that.cancelReason)) return false;
        if (!Intrinsics.areEqual(memberType, that.memberType)) return false;
        if (!Intrinsics.areEqual(payType, that.payType)) return false;
        // For the list this uses ArrayList equality, which needs the same size and pairwise-equal
        // elements in the same order. For example, a list holding a then b is not equal to one
        // holding b then a.
        if (!Intrinsics.areEqual(attribute, that.attribute)) return false;
        if (!Intrinsics.areEqual(pgTranSeq, that.pgTranSeq)) return false;
        if (!Intrinsics.areEqual(billKey, that.billKey)) return false;
        if (!Intrinsics.areEqual(bonusType, that.bonusType)) return false;
        if (!Intrinsics.areEqual(bonusUseType, that.bonusUseType)) return false;
        if (!Intrinsics.areEqual(filler1, that.filler1)) return false;
        if (!Intrinsics.areEqual(pgFilter1, that.pgFilter1)) return false;
        if (!Intrinsics.areEqual(pgFilter2, that.pgFilter2)) return false;
        if (!Intrinsics.areEqual(cupDepositAmount, that.cupDepositAmount)) return false;
        if (!Intrinsics.areEqual(portaCatId, that.portaCatId)) return false;
        if (!Intrinsics.areEqual(portaStoreInfo, that.portaStoreInfo)) return false;
        if (!Intrinsics.areEqual(needCardNo, that.needCardNo)) return false;
        if (!Intrinsics.areEqual(appToAppEntry, that.appToAppEntry)) return false;
        if (!Intrinsics.areEqual(service, that.service)) return false;
        if (!Intrinsics.areEqual(externalManage, that.externalManage)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this calls hashCode on each field directly. Every field, attribute
        // included, must be non-null here, or a NullPointerException is thrown.
        int result = type.hashCode();
        // Each step multiplies the running value by 31 and then adds the next field's hash, in
        // wrapping int arithmetic. So a field's hash is weighted by 31 once for every field after
        // it: externalManage counts once, service 31 times and type 31 to the 33rd power. Example:
        // two requests that differ only in externalManage, one "A" (hash 65) and one "B" (hash
        // 66), get hashes exactly 1 apart.
        result = 31 * result + deal.hashCode();
        result = 31 * result + businessNo.hashCode();
        result = 31 * result + catId.hashCode();
        result = 31 * result + mid.hashCode();
        result = 31 * result + personalId.hashCode();
        result = 31 * result + code.hashCode();
        result = 31 * result + codeType.hashCode();
        result = 31 * result + totalAmount.hashCode();
        result = 31 * result + surtax.hashCode();
        result = 31 * result + tip.hashCode();
        result = 31 * result + installment.hashCode();
        result = 31 * result + pgFiller.hashCode();
        result = 31 * result + approvalNo.hashCode();
        result = 31 * result + approvalDate.hashCode();
        result = 31 * result + cashType.hashCode();
        result = 31 * result + cancelReason.hashCode();
        result = 31 * result + memberType.hashCode();
        result = 31 * result + payType.hashCode();
        // List.hashCode depends on element order and contents. Mutating attribute after the
        // request is stored in a hash-based collection leaves the request filed under a stale
        // hash.
        result = 31 * result + attribute.hashCode();
        result = 31 * result + pgTranSeq.hashCode();
        result = 31 * result + billKey.hashCode();
        result = 31 * result + bonusType.hashCode();
        result = 31 * result + bonusUseType.hashCode();
        result = 31 * result + filler1.hashCode();
        result = 31 * result + pgFilter1.hashCode();
        result = 31 * result + pgFilter2.hashCode();
        result = 31 * result + cupDepositAmount.hashCode();
        result = 31 * result + portaCatId.hashCode();
        result = 31 * result + portaStoreInfo.hashCode();
        result = 31 * result + needCardNo.hashCode();
        result = 31 * result + appToAppEntry.hashCode();
        result = 31 * result + service.hashCode();
        result = 31 * result + externalManage.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // String concatenation prints a null field as the text null instead of throwing, and
        // prints attribute through the list's own toString. The empty literals between the pieces
        // add nothing to the output.
        return "DranodexRequest(type=" + type + ", deal=" + deal + ", businessNo=" + businessNo + ", catId=" + catId + "" +
            ", mid=" + mid + ", personalId=" + personalId + ", code=" + code + ", codeType=" + codeType + "" +
            ", totalAmount=" + totalAmount + ", surtax=" + surtax + ", tip=" + tip + ", installment=" + installment + "" +
            ", pgFiller=" + pgFiller + ", approvalNo=" + approvalNo + ", approvalDate=" + approvalDate + ", " +
            "cashType=" + cashType + ", cancelReason=" + cancelReason + ", memberType=" + memberType + ", payType=" + payType + "" +
            ", attribute=" + attribute + ", pgTranSeq=" + pgTranSeq + ", billKey=" + billKey + ", bonusType=" + bonusType + "" +
            ", bonusUseType=" + bonusUseType + ", filler1=" + filler1 + ", pgFilter1=" + pgFilter1 + ", pgFilter2=" + pgFilter2 + "" +
            ", cupDepositAmount=" + cupDepositAmount + ", portaCatId=" + portaCatId + ", portaStoreInfo=" + portaStoreInfo + "" +
            ", needCardNo=" + needCardNo + ", appToAppEntry=" + appToAppEntry + ", service=" + service + ", externalManage=" + externalManage + ")";
    }
}
