/*
 * A mutable payment request that holds amounts, approval data, barcode or QR data, easy-pay type
 * codes and a terminal id, and that is filled from a Gson JsonObject. load hands the whole object
 * to RequestJson.fill and then overwrites timestamp with the result of RequestJson.readTimestamp.
 * getInt and getString read single values from a JsonObject. Every field is public, so the setters
 * are one way of writing them and direct assignment is another. equals, hashCode and toString all
 * cover the same seventeen fields in declaration order.
 */
package app.integration;

import kotlin.jvm.internal.Intrinsics;

import app.json.RequestJson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.request.PaymentRequest;
import util.MessageDisplay;

public final class IntegrationRequest implements PaymentRequest {
    /**
     * The int amounts and counters start at 0, so an amount that was never set and an explicit
     * zero look the same in this object.
     */
    public int installment;
    
    public int paymentAmount;
    
    public int vatAmount;
    
    public int freeAmount;
    
    public int serviceAmount;
    
    public int depositAmount;
    
    public String authNumber;
    
    public String authDate;
    
    public String barcodeQr;
    
    public String barcodeQrType;
    
    public String easyPayType;
    
    public String easyPayTypeSub;
    
    public int payDiscount;
    
    public String transUniqueNumber;
    
    /**
     * authBarcodeNum starts as null rather than an empty string and has no setter in this class.
     * equals treats null as equal only to null, and hashCode counts null as 0.
     */
    public String authBarcodeNum;
    
    public String tId;
    
    /**
     * timestamp is the only boxed field. It stays null until load or setTimestamp assigns it.
     */
    public Long timestamp;
    
    /**
     * String fields start as empty strings, so a fresh request holds no null strings except
     * authBarcodeNum.
     */
    public IntegrationRequest() {
        this.installment = 0;
        this.paymentAmount = 0;
        this.vatAmount = 0;
        this.freeAmount = 0;
        this.serviceAmount = 0;
        this.depositAmount = 0;
        this.authNumber = "";
        this.authDate = "";
        this.barcodeQr = "";
        this.barcodeQrType = "";
        this.easyPayType = "";
        this.easyPayTypeSub = "";
        this.payDiscount = 0;
        this.transUniqueNumber = "";
        this.authBarcodeNum = null;
        this.tId = "";
        this.timestamp = null;
    }
    
    @Override
    public final Long readTimestamp(final JsonObject jsonObject) {
        return RequestJson.readTimestamp(jsonObject);
    }
    
    @Override
    public final void setDepositAmount(final int depositAmount) {
        this.depositAmount = depositAmount;
    }
    
    @Override
    public final void setTimestamp(final Long timestamp) {
        this.timestamp = timestamp;
    }
    
    @Override
    public final int getInt(final JsonObject jsonObject, final String s) {
        final JsonElement element = jsonObject.get(s);
        int value;
        // A missing key (get returns null) and an explicit JSON null both map to 0. Any other
        // element goes to Gson's getAsInt, which throws when the value can't be read as an int,
        // such as an object or a non-numeric string.
        if (element != null && !element.isJsonNull()) {
            value = element.getAsInt();
        }
        else {
            value = 0;
        }
        return value;
    }
    
    @Override
    public final void setFreeAmount(final int freeAmount) {
        this.freeAmount = freeAmount;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntegrationRequest)) {
            return false;
        }
        final IntegrationRequest integrationRequest = (IntegrationRequest)o;
        return this.installment == integrationRequest.installment && this.paymentAmount == integrationRequest.paymentAmount && this.vatAmount == integrationRequest.vatAmount && this.freeAmount == integrationRequest.freeAmount && this.serviceAmount == integrationRequest.serviceAmount && this.depositAmount == integrationRequest.depositAmount && Intrinsics.areEqual(this.authNumber, integrationRequest.authNumber) && Intrinsics.areEqual(this.authDate, integrationRequest.authDate) && Intrinsics.areEqual(this.barcodeQr, integrationRequest.barcodeQr) && Intrinsics.areEqual(this.barcodeQrType, integrationRequest.barcodeQrType) && Intrinsics.areEqual(this.easyPayType, integrationRequest.easyPayType) && Intrinsics.areEqual(this.easyPayTypeSub, integrationRequest.easyPayTypeSub) && this.payDiscount == integrationRequest.payDiscount && Intrinsics.areEqual(this.transUniqueNumber, integrationRequest.transUniqueNumber) && Intrinsics.areEqual(this.authBarcodeNum, integrationRequest.authBarcodeNum) && Intrinsics.areEqual(this.tId, integrationRequest.tId) && Intrinsics.areEqual(this.timestamp, integrationRequest.timestamp);
    }
    
    @Override
    public final void setEasyPayTypeSub(final String easyPayTypeSub) {
        // checkNotNullParameter throws when given null, so this setter can't put a null into
        // easyPayTypeSub. The same guard appears in the setters for authDate, authNumber,
        // barcodeQr, tId and transUniqueNumber.
        Intrinsics.checkNotNullParameter(easyPayTypeSub, "<set-?>");
        this.easyPayTypeSub = easyPayTypeSub;
    }
    
    @Override
    public final String getString(final JsonObject jsonObject, final String s) {
        // Delegates to RequestJson, so missing-key and null handling for strings is whatever that
        // helper does, not the 0 default of getInt.
        return RequestJson.getString(jsonObject, s);
    }
    
    @Override
    public final void load(final JsonObject jsonObject) {
        // Order matters here: fill runs first, and whatever it leaves in timestamp is then
        // replaced by readTimestamp's result, even when that result is null.
        RequestJson.fill(this, jsonObject);
        this.setTimestamp(this.readTimestamp(jsonObject));
    }
    
    @Override
    public final int hashCode() {
        final int start = Integer.hashCode(this.installment) * 31;
        final int hash1 = MessageDisplay.hashInt(this.paymentAmount, start, 31);
        final int hash2 = MessageDisplay.hashInt(this.vatAmount, hash1, 31);
        final int hash3 = MessageDisplay.hashInt(this.freeAmount, hash2, 31);
        final int hash4 = MessageDisplay.hashInt(this.serviceAmount, hash3, 31);
        final int hash5 = MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashInt(this.depositAmount, hash4, 31), 31, this.authNumber), 31, this.authDate), 31, this.barcodeQr), 31, this.barcodeQrType), 31, this.easyPayType), 31, this.easyPayTypeSub);
        final int hash6 = MessageDisplay.hashString(MessageDisplay.hashInt(this.payDiscount, hash5, 31), 31, this.transUniqueNumber);
        // The two nullable fields are hashed inline, with null counted as 0. authBarcodeNum is
        // added and the sum is multiplied by 31 before tId is mixed in. timestamp's hash is added
        // last with no further multiplication.
        final String s = this.authBarcodeNum;
        int hashCode;
        if (s == null) {
            hashCode = 0;
        }
        else {
            hashCode = s.hashCode();
        }
        final int n = MessageDisplay.hashString((hash6 + hashCode) * 31, 31, this.tId);
        final Long b = this.timestamp;
        int hashCode2;
        if (b == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = b.hashCode();
        }
        return n + hashCode2;
    }
    
    @Override
    public final void setInstallment(final int installment) {
        this.installment = installment;
    }
    
    @Override
    public final void setVatAmount(final int vatAmount) {
        this.vatAmount = vatAmount;
    }
    
    @Override
    public final void setEasyPayType(final String easyPayType) {
        this.easyPayType = easyPayType;
    }
    
    @Override
    public final void setServiceAmount(final int serviceAmount) {
        this.serviceAmount = serviceAmount;
    }
    
    @Override
    public final void setAuthDate(final String authDate) {
        Intrinsics.checkNotNullParameter(authDate, "<set-?>");
        this.authDate = authDate;
    }
    
    @Override
    public final void setAuthNumber(final String authNumber) {
        Intrinsics.checkNotNullParameter(authNumber, "<set-?>");
        this.authNumber = authNumber;
    }
    
    @Override
    public final void setBarcodeQr(final String barcodeQr) {
        Intrinsics.checkNotNullParameter(barcodeQr, "<set-?>");
        this.barcodeQr = barcodeQr;
    }
    
    @Override
    public final void setPayDiscount(final int payDiscount) {
        this.payDiscount = payDiscount;
    }
    
    @Override
    public final void setPaymentAmount(final int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
    
    @Override
    public final void setTId(final String tId) {
        Intrinsics.checkNotNullParameter(tId, "<set-?>");
        this.tId = tId;
    }
    
    @Override
    public final void setTransUniqueNumber(final String transUniqueNumber) {
        Intrinsics.checkNotNullParameter(transUniqueNumber, "<set-?>");
        this.transUniqueNumber = transUniqueNumber;
    }
    
    @Override
    public final String toString() {
        return "IntegrationRequest(installment=" + this.installment + ", paymentAmount=" + this.paymentAmount + ", vatAmount=" + this.vatAmount + ", freeAmount=" + this.freeAmount + ", serviceAmount=" + this.serviceAmount + ", depositAmount=" + this.depositAmount + ", authNumber=" + this.authNumber + ", authDate=" + this.authDate + ", barcodeQr=" + this.barcodeQr + ", barcodeQrType=" + this.barcodeQrType + ", easyPayType=" + this.easyPayType + ", easyPayTypeSub=" + this.easyPayTypeSub + ", payDiscount=" + this.payDiscount + ", transUniqueNumber=" + this.transUniqueNumber + ", authBarcodeNum=" + this.authBarcodeNum + ", tId=" + this.tId + ", timestamp=" + this.timestamp + ")";
    }
}
