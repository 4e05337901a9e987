/*
 * Carries the outcome of a cash payment: a result code and message fixed at construction, plus
 * approval, card, terminal and transaction details that start null and are assigned directly
 * through public fields. Eleven PaymentResponse getters expose part of that data. equals, hashCode
 * and toString walk the same fifteen fields in the same order and leave out installment and
 * payType, so a new field must be added to all three to take part in comparison.
 */
package app.payment.cash;

import kotlin.jvm.internal.Intrinsics;

import payment.PaymentResponse;

public final class CashResponse2 implements PaymentResponse {
   public String authDate;
   public String authNumber;
   public String cardNumber;
   /**
    * Boxed, unlike the int fields of CashRequest, so these start null and equals and hashCode must
    * allow for that.
    */
   public Integer cashType;
   public String issueCard;
   public String issueCode;
   public Integer paymentAmount;
   public String purchaseCard;
   public String purchaseCode;
   /**
    * Set only by the constructor; resultMsg is the one field hashCode dereferences without a null
    * check, so it must not be null if the object is hashed.
    */
   public final String resultMsg;
   public final int resultCode;
   public String terminalId;
   public Long timestamp;
   public String transUniqueNumber;
   public String merchantNumber;
   /** Installment months and pay type as the agent reported them; the KIS reply mappers fill them. */
   public Integer installment;
   public String payType;

   public CashResponse2(int resultCode, String resultMsg) {
      this.resultCode = resultCode;
      this.resultMsg = resultMsg;
      // Every field other than the two result fields starts null, including installment and
      // payType, which Java defaults to null without being listed here; there are no setters, so
      // the rest are filled by assigning the public fields.
      this.paymentAmount = null;
      this.authNumber = null;
      this.authDate = null;
      this.merchantNumber = null;
      this.issueCode = null;
      this.issueCard = null;
      this.purchaseCode = null;
      this.purchaseCard = null;
      this.terminalId = null;
      this.cardNumber = null;
      this.timestamp = null;
      this.transUniqueNumber = null;
      this.cashType = null;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CashResponse2)) {
         return false;
      } else {
         CashResponse2 response = (CashResponse2)other;
         // Compares fifteen fields starting with resultCode; installment and payType are left out,
         // so two responses that differ only there are equal and hash alike.
         if (this.resultCode != response.resultCode) {
            return false;
         } else if (!Intrinsics.areEqual(this.resultMsg, response.resultMsg)) {
            return false;
         } else if (!Intrinsics.areEqual(this.paymentAmount, response.paymentAmount)) {
            return false;
         } else if (!Intrinsics.areEqual(this.authNumber, response.authNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.authDate, response.authDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.merchantNumber, response.merchantNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.issueCode, response.issueCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.issueCard, response.issueCard)) {
            return false;
         } else if (!Intrinsics.areEqual(this.purchaseCode, response.purchaseCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.purchaseCard, response.purchaseCard)) {
            return false;
         } else if (!Intrinsics.areEqual(this.terminalId, response.terminalId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cardNumber, response.cardNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.timestamp, response.timestamp)) {
            return false;
         } else if (!Intrinsics.areEqual(this.transUniqueNumber, response.transUniqueNumber)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.cashType, response.cashType);
         }
      }
   }

   /**
    * One of eleven getters that return fields unchanged; terminalId, merchantNumber,
    * transUniqueNumber, cashType, installment and payType have none and are read through the
    * public fields.
    */
   @Override
   public final String getAuthDate() {
      return this.authDate;
   }

   @Override
   public final String getAuthNumber() {
      return this.authNumber;
   }

   @Override
   public final String getCardNumber() {
      return this.cardNumber;
   }

   @Override
   public final String getIssueCard() {
      return this.issueCard;
   }

   @Override
   public final String getIssueCode() {
      return this.issueCode;
   }

   @Override
   public final Integer getPaymentAmount() {
      return this.paymentAmount;
   }

   @Override
   public final String getPurchaseCard() {
      return this.purchaseCard;
   }

   @Override
   public final String getPurchaseCode() {
      return this.purchaseCode;
   }

   @Override
   public final int getResultCode() {
      return this.resultCode;
   }

   @Override
   public final String getResultMsg() {
      return this.resultMsg;
   }

   @Override
   public final Long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public int hashCode() {
      int result = Integer.hashCode(this.resultCode);
      // resultMsg is hashed directly, while every later field goes through a null test that
      // substitutes 0; with all nullable fields null the result works out to (resultCode * 31 +
      // resultMsg.hashCode()) * 31^13, wrapping on int overflow.
      result = (result * 31 + this.resultMsg.hashCode()) * 31;
      Integer amount = this.paymentAmount;
      // nullHash stays 0 and only seeds the cashType hash at the end.
      int nullHash = 0;
      int fieldHash;
      if (amount == null) {
         fieldHash = 0;
      } else {
         fieldHash = amount.hashCode();
      }

      result = (result + fieldHash) * 31;
      String text = this.authNumber;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.authDate;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.merchantNumber;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.issueCode;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.issueCard;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.purchaseCode;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.purchaseCard;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.terminalId;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.cardNumber;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      Long ts = this.timestamp;
      if (ts == null) {
         fieldHash = 0;
      } else {
         fieldHash = ts.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.transUniqueNumber;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      // Here the roles swap: fieldHash takes the running total and result is reused for the
      // cashType hash, which is added last without a further multiply.
      fieldHash = (result + fieldHash) * 31;
      Integer type = this.cashType;
      result = nullHash;
      if (type != null) {
         result = type.hashCode();
      }

      return fieldHash + result;
   }

   @Override
   public String toString() {
      // The text starts with CashResponse( and labels terminalId as terminalID; installment and
      // payType are not printed.
      StringBuilder builder = (new StringBuilder("CashResponse(resultCode=")).append(this.resultCode).append(", resultMsg=").append(this.resultMsg).append(", paymentAmount=").append(this.paymentAmount).append(", authNumber=").append(this.authNumber).append(", authDate=").append(this.authDate).append(", merchantNumber=").append(this.merchantNumber).append(", issueCode=").append(this.issueCode).append(", issueCard=").append(this.issueCard).append(", purchaseCode=").append(this.purchaseCode).append(", purchaseCard=").append(this.purchaseCard).append(", terminalID=").append(this.terminalId).append(", cardNumber=").append(this.cardNumber).append(", timestamp=").append(this.timestamp).append(", transUniqueNumber=").append(this.transUniqueNumber).append(", cashType=");
      builder.append(this.cashType);
      builder.append(')');
      return builder.toString();
   }
}
