/*
 * Carries the outcome of one GARVELIA call: a result code, two messages, the raw response bytes,
 * an error code and message, and thirty-two detail fields such as approval, issuer, card, pay-data
 * and balance values. The constructor sets only the first four values (each of which mask can
 * force to null), the error code and the error message. Every other field starts null and, being
 * public and non-final, can be assigned by any holder of the object afterwards. equals, hashCode
 * and toString cover all fields in the same order, with errorMsg placed right after errorCode
 * rather than at its declaration position.
 */
package app.garvelia;

import kotlin.jvm.internal.Intrinsics;
import util.MessageDisplay;

import java.util.Arrays;

/**
 * GARVELIA 업무 응답 데이터
 *
 * @param result 결과 값
 * @param message1 에러 메시지 1
 * @param message2 에러 메시지 2
 * @param responseTelegram 응답 전문(byte[])
 * @param authNo 승인번호/거래번호
 * @param authDate 승인일시
 * @param issuerCode 발행사코드
 * @param issuerName 발행사명
 * @param accepterCode 매입사코드
 * @param accepterName 매입사명
 * @param merchantRegNo 가맹점번호
 * @param cardNo 카드번호
 * @param vanKey VANKEY 데이터
 * @param notice1 특이사항 1
 * @param notice2 특이사항 2
 * @param errorCode 에러 코드
 * @param errorMsg 에러 메시지
 * @param garveliaResult GARVELIA 결과 코드
 * @param cardResult 카드 결과 코드
 * @param cardUniqueNumber 카드고유번호
 * @param msg1 응답 메시지 1
 * @param msg2 응답 메시지 2
 * @param barcodeQr 페이 공통 응답
 * @param barcodeQrType barcodeQr 타입
 * @param status 상태
 * @param agencyErrorCode 여신협회 응답코드
 * @param cardType 카드종류
 * @param transAuthNo 거래번호/승인번호
 * @param transUniqueNo 거래고유번호
 * @param balance 잔액
 * @param point1 포인트 정보 1
 * @param point2 포인트 정보 2
 * @param point3 포인트 정보 3
 * @param firmBankingCode 펌뱅킹 코드
 * @param firmBankingName 펌뱅킹 이름
 * @param firmBankingInfo 펌뱅킹 정보
 * @param reserved 여분 필드
 * @param posSerialNo POS 거래고유번호
 */
public final class GarveliaResponse {
    /**
     * result, message1 and message2 are final and fixed at construction; every other field can be
     * reassigned.
     */
    public final Integer result;
    public final String message1;
    public final String message2;
    /**
     * Stores the caller's array reference as is, so later writes to that array show up here and in
     * hashCode and toString.
     */
    public byte[] responseTelegram;
    public String authNo;
    public String authDate;
    public String issuerCode;
    public String issuerName;
    public String accepterCode;
    public String accepterName;
    public String merchantRegNo;
    public String cardNo;
    public String vanKey;
    public String notice1;
    public String notice2;
    public int errorCode;
    public String garveliaResult;
    public String cardResult;
    public String cardUniqueNumber;
    public String msg1;
    public String msg2;
    public String barcodeQr;
    public String barcodeQrType;
    public String status;
    public String agencyErrorCode;
    public String cardType;
    public String transAuthNo;
    public String transUniqueNo;
    public String balance;
    public String point1;
    public String point2;
    public String point3;
    public String firmBankingCode;
    public String firmBankingName;
    public String firmBankingInfo;
    public String reserved;
    public String posSerialNo;
    public String errorMsg;

    /**
     * Bits 1, 2, 4 and 8 of mask force num, message1D, message2D and responseTelegramNull to null,
     * matching parameter positions 0 to 3. Higher bits are ignored, and errorCode and errorMsg are
     * never masked. Example: mask 15 gives a response with only errorCode and errorMsg set.
     */
    public GarveliaResponse(Integer num, String message1D, String message2D, byte[] responseTelegramNull, int errorCodeCode, String errorMsg, int mask) {
        // Runs before masking and throws on a null errorMsg, so every instance starts with a
        // non-null message.
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");

        num = (mask & 1) != 0 ? null : num;
        message1D = (mask & 2) != 0 ? null : message1D;
        message2D = (mask & 4) != 0 ? null : message2D;
        responseTelegramNull = (mask & 8) != 0 ? null : responseTelegramNull;

        // No constructor parameter feeds these detail fields, so each stays null until something
        // writes it directly.
        this.authNo = null;
        this.authDate = null;
        this.issuerCode = null;
        this.issuerName = null;
        this.accepterCode = null;
        this.accepterName = null;
        this.merchantRegNo = null;
        this.cardNo = null;
        this.vanKey = null;
        this.notice1 = null;
        this.notice2 = null;
        this.garveliaResult = null;
        this.cardResult = null;
        this.cardUniqueNumber = null;
        this.msg1 = null;
        this.msg2 = null;
        this.barcodeQr = null;
        this.barcodeQrType = null;
        this.status = null;
        this.agencyErrorCode = null;
        this.cardType = null;
        this.transAuthNo = null;
        this.transUniqueNo = null;
        this.balance = null;
        this.point1 = null;
        this.point2 = null;
        this.point3 = null;
        this.firmBankingCode = null;
        this.firmBankingName = null;
        this.firmBankingInfo = null;
        this.reserved = null;
        this.posSerialNo = null;

        this.result = num;
        this.message1 = message1D;
        this.message2 = message2D;
        this.responseTelegram = responseTelegramNull;
        this.errorCode = errorCodeCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Refuses null as the constructor does; a direct write to the public errorMsg field bypasses
     * this check.
     */
    public void setErrorMsg(String errorMsg) {
        Intrinsics.checkNotNullParameter(errorMsg, "<set-?>");
        this.errorMsg = errorMsg;
    }

    /**
     * Compares every field in turn: the Integer, the strings and the array go through
     * Intrinsics.areEqual, which treats two nulls as equal, and errorCode is compared with !=.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GarveliaResponse)) return false;
        GarveliaResponse that = (GarveliaResponse) other;

        if (!Intrinsics.areEqual(result, that.result)) return false;
        if (!Intrinsics.areEqual(message1, that.message1)) return false;
        if (!Intrinsics.areEqual(message2, that.message2)) return false;
        // For byte[], Intrinsics.areEqual falls back to the array's own equals, which is identity.
        // Two responses holding equal bytes in separate arrays therefore compare unequal, while
        // equal responses still share one array and so one content hash.
        if (!Intrinsics.areEqual(responseTelegram, that.responseTelegram)) return false;
        if (!Intrinsics.areEqual(authNo, that.authNo)) return false;
        if (!Intrinsics.areEqual(authDate, that.authDate)) return false;
        if (!Intrinsics.areEqual(issuerCode, that.issuerCode)) return false;
        if (!Intrinsics.areEqual(issuerName, that.issuerName)) return false;
        if (!Intrinsics.areEqual(accepterCode, that.accepterCode)) return false;
        if (!Intrinsics.areEqual(accepterName, that.accepterName)) return false;
        if (!Intrinsics.areEqual(merchantRegNo, that.merchantRegNo)) return false;
        if (!Intrinsics.areEqual(cardNo, that.cardNo)) return false;
        if (!Intrinsics.areEqual(vanKey, that.vanKey)) return false;
        if (!Intrinsics.areEqual(notice1, that.notice1)) return false;
        if (!Intrinsics.areEqual(notice2, that.notice2)) return false;
        if (errorCode != that.errorCode) return false;
        if (!Intrinsics.areEqual(errorMsg, that.errorMsg)) return false;
        if (!Intrinsics.areEqual(garveliaResult, that.garveliaResult)) return false;
        if (!Intrinsics.areEqual(cardResult, that.cardResult)) return false;
        if (!Intrinsics.areEqual(cardUniqueNumber, that.cardUniqueNumber)) return false;
        if (!Intrinsics.areEqual(msg1, that.msg1)) return false;
        if (!Intrinsics.areEqual(msg2, that.msg2)) return false;
        if (!Intrinsics.areEqual(barcodeQr, that.barcodeQr)) return false;
        if (!Intrinsics.areEqual(barcodeQrType, that.barcodeQrType)) return false;
        if (!Intrinsics.areEqual(status, that.status)) return false;
        if (!Intrinsics.areEqual(agencyErrorCode, that.agencyErrorCode)) return false;
        if (!Intrinsics.areEqual(cardType, that.cardType)) return false;
        if (!Intrinsics.areEqual(transAuthNo, that.transAuthNo)) return false;
        if (!Intrinsics.areEqual(transUniqueNo, that.transUniqueNo)) return false;
        if (!Intrinsics.areEqual(balance, that.balance)) return false;
        if (!Intrinsics.areEqual(point1, that.point1)) return false;
        if (!Intrinsics.areEqual(point2, that.point2)) return false;
        if (!Intrinsics.areEqual(point3, that.point3)) return false;
        if (!Intrinsics.areEqual(firmBankingCode, that.firmBankingCode)) return false;
        if (!Intrinsics.areEqual(firmBankingName, that.firmBankingName)) return false;
        if (!Intrinsics.areEqual(firmBankingInfo, that.firmBankingInfo)) return false;
        if (!Intrinsics.areEqual(reserved, that.reserved)) return false;
        if (!Intrinsics.areEqual(posSerialNo, that.posSerialNo)) return false;

        return true;
    }

    /**
     * Builds the hash as a 31-multiplier fold in the same field order as equals, with 0 standing
     * for any null field. Example: result 1 and a null message1 give hr = 1 * 31 + 0 = 31 after
     * the second step.
     */
    @Override
    public int hashCode() {
        int hr = result == null ? 0 : result.hashCode();
        hr = hr * 31 + (message1 == null ? 0 : message1.hashCode());
        hr = hr * 31 + (message2 == null ? 0 : message2.hashCode());
        // Arrays.hashCode hashes the byte contents, so changing the shared array changes the hash
        // of a response already stored in a hash-based collection.
        hr = hr * 31 + (responseTelegram == null ? 0 : Arrays.hashCode(responseTelegram));
        hr = hr * 31 + (authNo == null ? 0 : authNo.hashCode());
        hr = hr * 31 + (authDate == null ? 0 : authDate.hashCode());
        hr = hr * 31 + (issuerCode == null ? 0 : issuerCode.hashCode());
        hr = hr * 31 + (issuerName == null ? 0 : issuerName.hashCode());
        hr = hr * 31 + (accepterCode == null ? 0 : accepterCode.hashCode());
        hr = hr * 31 + (accepterName == null ? 0 : accepterName.hashCode());
        hr = hr * 31 + (merchantRegNo == null ? 0 : merchantRegNo.hashCode());
        hr = hr * 31 + (cardNo == null ? 0 : cardNo.hashCode());
        hr = hr * 31 + (vanKey == null ? 0 : vanKey.hashCode());
        hr = hr * 31 + (notice1 == null ? 0 : notice1.hashCode());
        hr = hr * 31 + (notice2 == null ? 0 : notice2.hashCode());
        // errorCode and errorMsg join the hash here through MessageDisplay.hashInt and
        // combineHash, at the same point where equals compares them.
        hr = MessageDisplay.combineHash(MessageDisplay.hashInt(errorCode, hr * 31, 31), 31, errorMsg);
        // garveliaResult is added to the value those helpers return, with no extra multiply by 31
        // at this step.
        hr = hr + (garveliaResult == null ? 0 : garveliaResult.hashCode());
        hr = hr * 31 + (cardResult == null ? 0 : cardResult.hashCode());
        hr = hr * 31 + (cardUniqueNumber == null ? 0 : cardUniqueNumber.hashCode());
        hr = hr * 31 + (msg1 == null ? 0 : msg1.hashCode());
        hr = hr * 31 + (msg2 == null ? 0 : msg2.hashCode());
        hr = hr * 31 + (barcodeQr == null ? 0 : barcodeQr.hashCode());
        hr = hr * 31 + (barcodeQrType == null ? 0 : barcodeQrType.hashCode());
        hr = hr * 31 + (status == null ? 0 : status.hashCode());
        hr = hr * 31 + (agencyErrorCode == null ? 0 : agencyErrorCode.hashCode());
        hr = hr * 31 + (cardType == null ? 0 : cardType.hashCode());
        hr = hr * 31 + (transAuthNo == null ? 0 : transAuthNo.hashCode());
        hr = hr * 31 + (transUniqueNo == null ? 0 : transUniqueNo.hashCode());
        hr = hr * 31 + (balance == null ? 0 : balance.hashCode());
        hr = hr * 31 + (point1 == null ? 0 : point1.hashCode());
        hr = hr * 31 + (point2 == null ? 0 : point2.hashCode());
        hr = hr * 31 + (point3 == null ? 0 : point3.hashCode());
        hr = hr * 31 + (firmBankingCode == null ? 0 : firmBankingCode.hashCode());
        hr = hr * 31 + (firmBankingName == null ? 0 : firmBankingName.hashCode());
        hr = hr * 31 + (firmBankingInfo == null ? 0 : firmBankingInfo.hashCode());
        hr = hr * 31 + (reserved == null ? 0 : reserved.hashCode());
        hr = hr * 31 + (posSerialNo == null ? 0 : posSerialNo.hashCode());
        return hr;
    }

    /**
     * Prints every field, the byte array through Arrays.toString, which gives a bracketed list of
     * signed byte values or "null" when the array is absent.
     */
    @Override
    public String toString() {
        return MessageDisplay.buildString(
                new StringBuilder("GarveliaResponse(result=").append(result)
                        .append(", message1=").append(message1)
                        .append(", message2=").append(message2)
                        .append(", responseTelegram=").append(Arrays.toString(responseTelegram))
                        .append(", authNo=").append(authNo)
                        .append(", authDate=").append(authDate)
                        .append(", issuerCode=").append(issuerCode)
                        .append(", issuerName=").append(issuerName)
                        .append(", accepterCode=").append(accepterCode)
                        .append(", accepterName=").append(accepterName)
                        .append(", merchantRegNo=").append(merchantRegNo)
                        .append(", cardNo=").append(cardNo)
                        .append(", vanKey=").append(vanKey)
                        .append(", notice1=").append(notice1)
                        .append(", notice2=").append(notice2)
                        .append(", errorCode=").append(errorCode)
                        .append(", errorMsg=").append(errorMsg)
                        .append(", garveliaResult=").append(garveliaResult)
                        .append(", cardResult=").append(cardResult)
                        .append(", cardUniqueNumber=").append(cardUniqueNumber)
                        .append(", msg1=").append(msg1)
                        .append(", msg2=").append(msg2)
                        .append(", barcodeQr=").append(barcodeQr)
                        .append(", barcodeQrType=").append(barcodeQrType)
                        .append(", status=").append(status)
                        .append(", agencyErrorCode=").append(agencyErrorCode)
                        .append(", cardType=").append(cardType)
                        .append(", transAuthNo=").append(transAuthNo)
                        .append(", transUniqueNo=").append(transUniqueNo)
                        .append(", balance=").append(balance)
                        .append(", point1=").append(point1)
                        .append(", point2=").append(point2)
                        .append(", point3=").append(point3)
                        .append(", firmBankingCode=").append(firmBankingCode)
                        .append(", firmBankingName=").append(firmBankingName)
                        .append(", firmBankingInfo=").append(firmBankingInfo)
                        .append(", reserved=").append(reserved)
                        .append(", posSerialNo="),
                posSerialNo, ')');
    }
}
