package andagent;

/**
 * The KIS agent ("andagent") request that PayLauncher's buildAndagent*Intent builders turn into
 * "in..." extras. toString is logged before each launch.
 */
public final class AndagentRequest {
    public boolean testMode;
    public String tranCode = "";
    public String secondTranCode = "";
    public String catId = "";
    public int resultType;
    public String totAmt = "";
    public String vatAmt = "";
    public String svcAmt = "";
    public String installment = "";
    public String orgAuthNo = "";
    public String orgAuthDate = "";
    public String wcc = "";
    public String cashAuthType = "";
    public boolean connectToCat;
    public String cardNo = "";
    public String catSimplePayGubun = "";
    public String merchantName = "";
    public String merchantAddr = "";
    public String merchantTelNo = "";
    public String pointGubun = "";
    public String barcodeNumber = "";
    public String reference = "";

    public void setTerminalId(String terminalId) { this.catId = terminalId; }
    public void setReference(String reference) { this.reference = reference; }
    public void setAmount(String amount) { this.totAmt = amount; }
    public void setVatAmount(String vatAmount) { this.vatAmt = vatAmount; }
    public void setServiceAmount(String serviceAmount) { this.svcAmt = serviceAmount; }
    public void setInstallment(String installment) { this.installment = installment; }
    public void setAuthNumber(String authNumber) { this.orgAuthNo = authNumber; }
    public void setAuthDate(String authDate) { this.orgAuthDate = authDate; }

    @Override
    public String toString() {
        return "AndagentRequest(testMode=" + testMode + ", tranCode=" + tranCode + ", secondTranCode=" + secondTranCode
                + ", catId=" + catId + ", resultType=" + resultType + ", totAmt=" + totAmt + ", vatAmt=" + vatAmt
                + ", svcAmt=" + svcAmt + ", installment=" + installment + ", orgAuthNo=" + orgAuthNo
                + ", orgAuthDate=" + orgAuthDate + ", wcc=" + wcc + ", cashAuthType=" + cashAuthType
                + ", connectToCat=" + connectToCat + ", cardNo=" + cardNo + ", catSimplePayGubun=" + catSimplePayGubun
                + ", merchantName=" + merchantName + ", merchantAddr=" + merchantAddr + ", merchantTelNo=" + merchantTelNo
                + ", pointGubun=" + pointGubun + ", barcodeNumber=" + barcodeNumber + ", reference=" + reference + ")";
    }
}
