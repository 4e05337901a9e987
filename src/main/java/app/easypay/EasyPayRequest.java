/*
 * Holds one easy-pay payment request as public mutable fields: seven int fields (six amounts and
 * installment), the authorisation number and date, barcode or QR data and its type, two type
 * codes, a terminal id, a unique transaction number and an optional timestamp. Callers fill it
 * through the PaymentRequest setters, or through load, which hands this object and a JsonObject to
 * RequestJson.fill. getString, getInt and readTimestamp are the JsonObject readers that the
 * interface requires. equals, hashCode and toString treat the request as a value over all
 * seventeen fields.
 */
package app.easypay;

import app.json.RequestJson;
import app.request.PaymentRequest;
import util.MessageDisplay;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class EasyPayRequest implements PaymentRequest {
    /**
     * The constructor leaves this null and no setter here assigns it, so it stays null until it is
     * written directly.
     */
    public String authBarcodeNum;
    public String authDate;
    public String authNumber;
    public String barcodeQr;
    public String barcodeQrType;
    public int depositAmount;
    public String easyPayType;
    public String easyPayTypeSub;
    public int freeAmount;
    public int installment;
    public int payDiscount;
    public int paymentAmount;
    public int serviceAmount;
    public int vatAmount;
    /**
     * tId and transUniqueNumber start as empty strings and their setters reject null. timestamp
     * starts null, and setTimestamp accepts null to mean "no timestamp".
     */
    public String tId = "";
    public Long timestamp = null;
    public String transUniqueNumber = "";

    @Override
    public final String getString(JsonObject json, String field) {
        // Delegates to the shared RequestJson reader, so the result for a missing or null field is
        // decided there, not here.
        return RequestJson.getString(json, field);
    }

    @Override
    public final Long readTimestamp(JsonObject json) {
        return RequestJson.readTimestamp(json);
    }

    @Override
    public final int getInt(JsonObject json, String field) {
        // Gson's JsonObject.get returns null for an absent member, and a present JSON null is a
        // JsonNull; both yield 0. So {} and {"vatAmount": null} both read vatAmount as 0, while
        // {"vatAmount": 100} gives 100. Any other element goes to getAsInt, which throws if it
        // can't be read as an int.
        JsonElement readResult = json.get(field);
        if (readResult != null && !readResult.isJsonNull()) {
            return readResult.getAsInt();
        }
        return 0;
    }

    @Override
    public final void load(JsonObject json) {
        // Filling the fields is left entirely to RequestJson.fill, with this instance as the
        // target.
        RequestJson.fill(this, json);
    }

    @Override
    public final void setInstallment(int installment) {
        this.installment = installment;
    }

    @Override
    public final void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    @Override
    public final void setVatAmount(int vatAmount) {
        this.vatAmount = vatAmount;
    }

    @Override
    public final void setFreeAmount(int freeAmount) {
        this.freeAmount = freeAmount;
    }

    @Override
    public final void setServiceAmount(int serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    @Override
    public final void setDepositAmount(int depositAmount) {
        this.depositAmount = depositAmount;
    }

    @Override
    public final void setPayDiscount(int payDiscount) {
        this.payDiscount = payDiscount;
    }

    @Override
    public final void setAuthDate(String authDate) {
        // checkNotNullParameter throws on null before the field is written, so a rejected call
        // keeps the old value. The same guard protects authNumber, barcodeQr, easyPayTypeSub, tId
        // and transUniqueNumber.
        Intrinsics.checkNotNullParameter(authDate, "<set-?>");
        this.authDate = authDate;
    }

    @Override
    public final void setAuthNumber(String authNumber) {
        Intrinsics.checkNotNullParameter(authNumber, "<set-?>");
        this.authNumber = authNumber;
    }

    @Override
    public final void setBarcodeQr(String barcodeQr) {
        Intrinsics.checkNotNullParameter(barcodeQr, "<set-?>");
        this.barcodeQr = barcodeQr;
    }

    @Override
    public final void setEasyPayType(String easyPayType) {
        // There is no null check here, unlike the other string setters, so easyPayType can become
        // null even though the constructor starts it as empty.
        this.easyPayType = easyPayType;
    }

    @Override
    public final void setEasyPayTypeSub(String easyPayTypeSub) {
        Intrinsics.checkNotNullParameter(easyPayTypeSub, "<set-?>");
        this.easyPayTypeSub = easyPayTypeSub;
    }

    @Override
    public final void setTId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.tId = id;
    }

    @Override
    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final void setTransUniqueNumber(String transUniqueNumber) {
        Intrinsics.checkNotNullParameter(transUniqueNumber, "<set-?>");
        this.transUniqueNumber = transUniqueNumber;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EasyPayRequest)) {
            return false;
        }
        EasyPayRequest easyPayRequest = (EasyPayRequest) other;
        // Intrinsics.areEqual treats two nulls as equal, so two requests whose authBarcodeNum and
        // timestamp are both null can still be equal. Every one of the seventeen fields must
        // match.
        if (this.installment != easyPayRequest.installment || this.paymentAmount != easyPayRequest.paymentAmount || this.vatAmount != easyPayRequest.vatAmount || this.freeAmount != easyPayRequest.freeAmount || this.serviceAmount != easyPayRequest.serviceAmount || this.depositAmount != easyPayRequest.depositAmount || !Intrinsics.areEqual(this.authNumber, easyPayRequest.authNumber) || !Intrinsics.areEqual(this.authDate, easyPayRequest.authDate) || !Intrinsics.areEqual(this.barcodeQr, easyPayRequest.barcodeQr) || !Intrinsics.areEqual(this.barcodeQrType, easyPayRequest.barcodeQrType) || !Intrinsics.areEqual(this.easyPayType, easyPayRequest.easyPayType) || !Intrinsics.areEqual(this.easyPayTypeSub, easyPayRequest.easyPayTypeSub) || this.payDiscount != easyPayRequest.payDiscount || !Intrinsics.areEqual(this.transUniqueNumber, easyPayRequest.transUniqueNumber) || !Intrinsics.areEqual(this.authBarcodeNum, easyPayRequest.authBarcodeNum) || !Intrinsics.areEqual(this.tId, easyPayRequest.tId) || !Intrinsics.areEqual(this.timestamp, easyPayRequest.timestamp)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = Integer.hashCode(this.installment);
        // Folds the fields in the same order that equals compares them. It starts from
        // installment's hash times 31 and passes 31 to each MessageDisplay step, so a field
        // changed here must also change in equals.
        int hash = MessageDisplay.hashString(MessageDisplay.hashInt(this.payDiscount, MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashString(MessageDisplay.hashInt(this.depositAmount, MessageDisplay.hashInt(this.serviceAmount, MessageDisplay.hashInt(this.freeAmount, MessageDisplay.hashInt(this.vatAmount, MessageDisplay.hashInt(this.paymentAmount, result * 31, 31), 31), 31), 31), 31), 31, this.authNumber), 31, this.authDate), 31, this.barcodeQr), 31, this.barcodeQrType), 31, this.easyPayType), 31, this.easyPayTypeSub), 31), 31, this.transUniqueNumber);
        String authBarcodeNum = this.authBarcodeNum;
        // authBarcodeNum and timestamp are mixed in inline and add 0 when null.
        int hash2 = MessageDisplay.hashString((hash + (authBarcodeNum == null ? 0 : authBarcodeNum.hashCode())) * 31, 31, this.tId);
        Long timestamp = this.timestamp;
        return hash2 + (timestamp != null ? timestamp.hashCode() : 0);
    }

    public final String toString() {
        return "EasyPayRequest(installment=" + this.installment + ", paymentAmount=" + this.paymentAmount + ", vatAmount=" + this.vatAmount + ", freeAmount=" + this.freeAmount + ", serviceAmount=" + this.serviceAmount + ", depositAmount=" + this.depositAmount + ", authNumber=" + this.authNumber + ", authDate=" + this.authDate + ", barcodeQr=" + this.barcodeQr + ", barcodeQrType=" + this.barcodeQrType + ", easyPayType=" + this.easyPayType + ", easyPayTypeSub=" + this.easyPayTypeSub + ", payDiscount=" + this.payDiscount + ", transUniqueNumber=" + this.transUniqueNumber + ", authBarcodeNum=" + this.authBarcodeNum + ", tId=" + this.tId + ", timestamp=" + this.timestamp + ")";
    }

    /**
     * Sets the six remaining string fields to "", so a fresh request prints and compares with
     * empty strings instead of null.
     */
    public EasyPayRequest() {
        this.authNumber = "";
        this.authDate = "";
        this.barcodeQr = "";
        this.barcodeQrType = "";
        this.easyPayType = "";
        this.easyPayTypeSub = "";
    }
}
