/*
 * Holds one reply as text fields, amounts included, that each start as an empty string. Only the
 * first seventeen fields have setters. Several setters are named for the agent's terms but store
 * into the field the mapper reads: total into paymentAmount, accepter into purchase, issuer into
 * issue, and merchant registration into merchantNumber. The fields after merchantNumber have no
 * setter and are written by direct assignment. toString prints every field in declaration order
 * for the log.
 */
package response;

/** The KIS agent app's reply: app.pos.callback.IntentResponseHandler fills it from the out* extras, app.pos.callback.ResponseMapper reads it. The agent's total, accepter, issuer and merchant numbers are the payment amount, purchase, issue and merchant number that the mapper hands on. */
public final class PosResponse {
    /**
     * A field nobody sets stays "", not null, so readers can test it with isEmpty without a null
     * check.
     */
    public String resultCode = "";
    public String resultMsg = "";
    public String resultMsg2 = "";
    public String catId = "";
    public String wcc = "";
    public String cardNumber = "";
    public String paymentAmount = "";
    public String vatAmount = "";
    public String svcAmount = "";
    public String installment = "";
    public String authNumber = "";
    public String authDate = "";
    public String purchaseCode = "";
    public String purchaseCard = "";
    public String issueCode = "";
    public String issueCard = "";
    public String merchantNumber = "";
    /**
     * cardGubun and every field below it have no setter, so a parser filling them must assign the
     * public field itself.
     */
    public String cardGubun = "";
    public String vanKey = "";
    public String serialNo = "";
    public String signYn = "";
    public String cardBrand = "";
    public String posSerialNo = "";
    public String safeCardICData = "";
    public String tradeNumber = "";
    public String barcodeNumber = "";
    public String payGubun = "";
    public String totalPoint = "";
    public String usablePoint = "";
    public String addedPoint = "";
    public String filler = "";
    public String otc = "";
    public String payType = "";
    public String orderNo = "";

    /**
     * Each setter stores its argument as given, without trimming or a null check, so passing null
     * replaces the empty default with null.
     */
    public void setResultCode(String value) {
        this.resultCode = value;
    }

    public void setResultMsg(String value) {
        this.resultMsg = value;
    }

    public void setResultMsg2(String value) {
        this.resultMsg2 = value;
    }

    public void setCatId(String value) {
        this.catId = value;
    }

    public void setWcc(String value) {
        this.wcc = value;
    }

    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     * The only method that writes paymentAmount; there is no setPaymentAmount, so code handling
     * the agent's total must call this one.
     */
    public void setTotalAmount(String value) {
        this.paymentAmount = value;
    }

    public void setVatAmount(String value) {
        this.vatAmount = value;
    }

    public void setSvcAmount(String value) {
        this.svcAmount = value;
    }

    public void setInstallment(String value) {
        this.installment = value;
    }

    public void setAuthNumber(String value) {
        this.authNumber = value;
    }

    public void setAuthDate(String value) {
        this.authDate = value;
    }

    public void setAccepterCode(String value) {
        this.purchaseCode = value;
    }

    /**
     * Names go to the Card fields: the accepter's name goes here into purchaseCard, and the
     * issuer's goes into issueCard through setIssuerName.
     */
    public void setAccepterName(String value) {
        this.purchaseCard = value;
    }

    public void setIssuerCode(String value) {
        this.issueCode = value;
    }

    public void setIssuerName(String value) {
        this.issueCard = value;
    }

    public void setMerchantRegNo(String value) {
        this.merchantNumber = value;
    }

    @Override
    public String toString() {
        // Concatenates all thirty-four fields in declaration order; a null stored through a setter
        // prints as "null".
        return "PosResponse(" + "resultCode=" + resultCode
                + ", resultMsg=" + resultMsg
                + ", resultMsg2=" + resultMsg2
                + ", catId=" + catId
                + ", wcc=" + wcc
                + ", cardNumber=" + cardNumber
                + ", paymentAmount=" + paymentAmount
                + ", vatAmount=" + vatAmount
                + ", svcAmount=" + svcAmount
                + ", installment=" + installment
                + ", authNumber=" + authNumber
                + ", authDate=" + authDate
                + ", purchaseCode=" + purchaseCode
                + ", purchaseCard=" + purchaseCard
                + ", issueCode=" + issueCode
                + ", issueCard=" + issueCard
                + ", merchantNumber=" + merchantNumber
                + ", cardGubun=" + cardGubun
                + ", vanKey=" + vanKey
                + ", serialNo=" + serialNo
                + ", signYn=" + signYn
                + ", cardBrand=" + cardBrand
                + ", posSerialNo=" + posSerialNo
                + ", safeCardICData=" + safeCardICData
                + ", tradeNumber=" + tradeNumber
                + ", barcodeNumber=" + barcodeNumber
                + ", payGubun=" + payGubun
                + ", totalPoint=" + totalPoint
                + ", usablePoint=" + usablePoint
                + ", addedPoint=" + addedPoint
                + ", filler=" + filler
                + ", otc=" + otc
                + ", payType=" + payType
                + ", orderNo=" + orderNo + ")";
    }
}
