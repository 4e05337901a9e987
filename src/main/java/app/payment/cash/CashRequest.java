/*
 * Holds the fields of a cash payment request and fills them from a Gson JsonObject. load runs
 * RequestJson.fill first and then overwrites transUniqueNumber, timestamp and cashType from their
 * own keys through the null-tolerant readers getString and getInt, so a missing key yields an
 * empty string or 0 rather than an exception. equals, hashCode and toString each cover all twelve
 * fields in the same order, so a new field has to be added to all three to take part in
 * comparison.
 */
package app.payment.cash;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.request.PaymentRequest;

import app.json.RequestJson;

public final class CashRequest implements PaymentRequest {
   /**
    * Number fields start at 0 and the strings at an empty string, so a fresh instance hashes
    * without any of them being null.
    */
   public int installment = 0;
   public int paymentAmount = 0;
   public int vatAmount = 0;
   public int freeAmount = 0;
   public int serviceAmount = 0;
   public int depositAmount = 0;
   public String authNumber = "";
   public String authDate = "";
   public String tId = "";
   public String transUniqueNumber = "";
   /**
    * The only nullable field: equals compares it with Intrinsics.areEqual and hashCode counts a
    * null as 0.
    */
   public Long timestamp = null;
   public int cashType = 0;

   public CashRequest() {
   }

   @Override
   public final Long readTimestamp(JsonObject json) {
      return RequestJson.readTimestamp(json);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CashRequest)) {
         return false;
      } else {
         CashRequest request = (CashRequest)other;
         // Checks the twelve fields in declaration order and returns false at the first that
         // differs; the strings and timestamp go through Intrinsics.areEqual, which treats two
         // nulls as equal.
         if (this.installment != request.installment) {
            return false;
         } else if (this.paymentAmount != request.paymentAmount) {
            return false;
         } else if (this.vatAmount != request.vatAmount) {
            return false;
         } else if (this.freeAmount != request.freeAmount) {
            return false;
         } else if (this.serviceAmount != request.serviceAmount) {
            return false;
         } else if (this.depositAmount != request.depositAmount) {
            return false;
         } else if (!Intrinsics.areEqual(this.authNumber, request.authNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.authDate, request.authDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.tId, request.tId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.transUniqueNumber, request.transUniqueNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.timestamp, request.timestamp)) {
            return false;
         } else {
            return this.cashType == request.cashType;
         }
      }
   }

   @Override
   public final String getString(JsonObject json, String key) {
      // A missing key and an explicit JSON null both fall through to the empty string; a number
      // such as 42 comes back as the text 42, while an object value makes getAsString throw.
      JsonElement element = json.get(key);
      if (element != null && !element.isJsonNull()) {
         String value = element.getAsString();
         if (value != null) {
            return value;
         }
      }

      return "";
   }

   @Override
   public final int getInt(JsonObject json, String key) {
      JsonElement element = json.get(key);
      int value = 0;
      if (element != null && !element.isJsonNull()) {
         // A numeric string such as "12" also yields 12; text that is not a number throws instead
         // of falling back to 0.
         value = element.getAsInt();
      }

      return value;
   }

   @Override
   public int hashCode() {
      int result = Integer.hashCode(this.installment);
      // Each field is folded into the running result with the multiplier 31, in the order equals
      // checks them; for installment 1, paymentAmount 1000 and vatAmount 91 this line gives (31 +
      // 1000) * 31 + 91 = 32052.
      result = (result * 31 + Integer.hashCode(this.paymentAmount)) * 31 + Integer.hashCode(this.vatAmount);
      result = (result * 31 + Integer.hashCode(this.freeAmount)) * 31 + Integer.hashCode(this.serviceAmount);
      // The four strings are hashed without a null check, so assigning null to one of them
      // directly makes hashCode throw; the string setters refuse null.
      result = (result * 31 + Integer.hashCode(this.depositAmount)) * 31 + this.authNumber.hashCode();
      result = (result * 31 + this.authDate.hashCode()) * 31 + this.tId.hashCode();
      result = (result * 31 + this.transUniqueNumber.hashCode()) * 31;
      Long ts = this.timestamp;
      int tsHash = 0;
      if (ts != null) {
         tsHash = ts.hashCode();
      }

      // A null timestamp adds 0 before the final multiply, and cashType is added last.
      return (result + tsHash) * 31 + Integer.hashCode(this.cashType);
   }

   @Override
   public final void load(JsonObject json) {
      // Runs first so the fields read below replace whatever it set. A missing
      // transUniqueNumber key leaves an empty string.
      RequestJson.fill(this, json);
      this.transUniqueNumber = this.getString(json, "transUniqueNumber");
      // The value RequestJson.readTimestamp returns replaces the field even when it is null.
      this.timestamp = this.readTimestamp(json);
      // The receipt's type (0 the consumer's, 1 the business's), which the KIS, Toss and KFTC requests carry.
      this.cashType = this.getInt(json, "cashType");
   }

   @Override
   public void setDepositAmount(int depositAmount) {
      this.depositAmount = depositAmount;
   }

   @Override
   public void setFreeAmount(int freeAmount) {
      this.freeAmount = freeAmount;
   }

   @Override
   public void setInstallment(int installment) {
      this.installment = installment;
   }

   @Override
   public void setServiceAmount(int serviceAmount) {
      this.serviceAmount = serviceAmount;
   }

   @Override
   public void setVatAmount(int vatAmount) {
      this.vatAmount = vatAmount;
   }

   @Override
   public void setPaymentAmount(int paymentAmount) {
      this.paymentAmount = paymentAmount;
   }

   @Override
   public void setAuthNumber(String authNumber) {
      // Rejects null before assigning, which keeps hashCode from failing on this field;
      // setTimestamp has no such check because that field may be null.
      Intrinsics.checkNotNullParameter(authNumber, "<set-?>");
      this.authNumber = authNumber;
   }

   @Override
   public void setAuthDate(String authDate) {
      Intrinsics.checkNotNullParameter(authDate, "<set-?>");
      this.authDate = authDate;
   }

   @Override
   public void setTId(String tId) {
      Intrinsics.checkNotNullParameter(tId, "<set-?>");
      this.tId = tId;
   }

   @Override
   public void setTransUniqueNumber(String transUniqueNumber) {
      Intrinsics.checkNotNullParameter(transUniqueNumber, "<set-?>");
      this.transUniqueNumber = transUniqueNumber;
   }

   @Override
   public void setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
   }

   @Override
   public String toString() {
      // Writes all twelve fields in declaration order; a null timestamp prints as null.
      StringBuilder builder = (new StringBuilder("CashRequest(installment=")).append(this.installment).append(", paymentAmount=").append(this.paymentAmount).append(", vatAmount=").append(this.vatAmount).append(", freeAmount=").append(this.freeAmount).append(", serviceAmount=").append(this.serviceAmount).append(", depositAmount=").append(this.depositAmount).append(", authNumber=").append(this.authNumber).append(", authDate=").append(this.authDate).append(", tId=").append(this.tId).append(", transUniqueNumber=").append(this.transUniqueNumber).append(", timestamp=").append(this.timestamp).append(", cashType=");
      builder.append(this.cashType);
      builder.append(')');
      return builder.toString();
   }
}
