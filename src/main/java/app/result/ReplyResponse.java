/*
 * Holds one agent reply as plain strings, with no parsing or checks of its own. Every field is
 * public and starts empty; values arrive through the setters or by direct assignment, and the
 * reader takes them from the fields. Amounts, dates and codes stay text here, so any number or
 * date conversion happens outside this class.
 */
package app.result;

/** The KIS CAT agent's reply: app.reply.IntentResultHandler fills it from the result intent's out* extras, app.reply.ResponseMapper reads it. */
public final class ReplyResponse {
    /**
     * Defaults are empty strings rather than null, so a field that is never assigned reads as ""
     * and toString prints it as an empty value.
     */
    public String replyCode = "";
    public String replyMsg1 = "";
    public String replyMsg2 = "";
    /**
     * replyMsg3 and replyMsg4 have no setter, and neither does any field from cardGubun on; they
     * can only be assigned through the public fields.
     */
    public String replyMsg3 = "";
    public String replyMsg4 = "";
    public String catId = "";
    public String wcc = "";
    public String cardNo = "";
    /**
     * totAmt, vatAmt and svcAmt are held as text, and nothing here checks that they hold digits.
     */
    public String totAmt = "";
    public String vatAmt = "";
    public String svcAmt = "";
    public String installment = "";
    public String authNo = "";
    public String authDate = "";
    public String accepterCode = "";
    public String accepterName = "";
    public String issuerCode = "";
    public String issuerName = "";
    public String merchantRegNo = "";
    public String cardGubun = "";
    public String vanKey = "";
    public String serialNo = "";
    public String signYn = "";
    public String cardBrand = "";
    public String posSerialNo = "";
    public String safeCardIcData = "";
    public String tradeNumber = "";
    public String janAmt = "";
    public String addData = "";
    public String payType = "";
    public String easyPayType = "";
    public String easyPayCardNo = "";
    public String easyPayTradeNo = "";

    /**
     * Each setter stores the value exactly as given, null included, replacing the empty default
     * with no trimming or validation.
     */
    public void setReplyCode(String value) {
        this.replyCode = value;
    }

    public void setReplyMsg1(String value) {
        this.replyMsg1 = value;
    }

    public void setReplyMsg2(String value) {
        this.replyMsg2 = value;
    }

    public void setCatId(String value) {
        this.catId = value;
    }

    public void setWcc(String value) {
        this.wcc = value;
    }

    public void setCardNo(String value) {
        this.cardNo = value;
    }

    public void setTotAmt(String value) {
        this.totAmt = value;
    }

    public void setVatAmt(String value) {
        this.vatAmt = value;
    }

    public void setSvcAmt(String value) {
        this.svcAmt = value;
    }

    public void setInstallment(String value) {
        this.installment = value;
    }

    public void setAuthNo(String value) {
        this.authNo = value;
    }

    public void setAuthDate(String value) {
        this.authDate = value;
    }

    public void setAccepterCode(String value) {
        this.accepterCode = value;
    }

    public void setAccepterName(String value) {
        this.accepterName = value;
    }

    public void setIssuerCode(String value) {
        this.issuerCode = value;
    }

    public void setIssuerName(String value) {
        this.issuerName = value;
    }

    public void setMerchantRegNo(String value) {
        this.merchantRegNo = value;
    }

    /**
     * Lists all 33 fields in declaration order as name=value. A field added to the class must also
     * be added here to appear in the output.
     */
    @Override
    public String toString() {
        return "ReplyResponse(" + "replyCode=" + replyCode
                + ", replyMsg1=" + replyMsg1
                + ", replyMsg2=" + replyMsg2
                + ", replyMsg3=" + replyMsg3
                + ", replyMsg4=" + replyMsg4
                + ", catId=" + catId
                + ", wcc=" + wcc
                + ", cardNo=" + cardNo
                + ", totAmt=" + totAmt
                + ", vatAmt=" + vatAmt
                + ", svcAmt=" + svcAmt
                + ", installment=" + installment
                + ", authNo=" + authNo
                + ", authDate=" + authDate
                + ", accepterCode=" + accepterCode
                + ", accepterName=" + accepterName
                + ", issuerCode=" + issuerCode
                + ", issuerName=" + issuerName
                + ", merchantRegNo=" + merchantRegNo
                + ", cardGubun=" + cardGubun
                + ", vanKey=" + vanKey
                + ", serialNo=" + serialNo
                + ", signYn=" + signYn
                + ", cardBrand=" + cardBrand
                + ", posSerialNo=" + posSerialNo
                + ", safeCardIcData=" + safeCardIcData
                + ", tradeNumber=" + tradeNumber
                + ", janAmt=" + janAmt
                + ", addData=" + addData
                + ", payType=" + payType
                + ", easyPayType=" + easyPayType
                + ", easyPayCardNo=" + easyPayCardNo
                + ", easyPayTradeNo=" + easyPayTradeNo + ")";
    }
}
