/*
 * Turns a JSON parameter string into a payment-result JSON string in one of four fixed shapes.
 * These are a long card result with extra zero and empty fields, a shorter card result, a result
 * with another issuer code set, and a basic result with a phone-style number. Each builder reads
 * the amount, business number and tId from the input, and falls back to zeros when the input is
 * not valid JSON or lacks a key. The remaining fields are constants, the current yyMMdd date and
 * random digit strings. The builders share only the static helpers and keep no state between
 * calls.
 */
package app.webview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.CharRange;
import kotlin.ranges.IntRange;

public final class PaymentJsonBuilder {
    public static final PaymentJsonBuilder INSTANCE = new PaymentJsonBuilder();

    /**
     * Parses and defaults like the other builders, and this shape also carries the vat and
     * tax-free amounts and several zero- or empty-valued keys. Example: params
     * {"paymentAmount":1000,"vatAmount":91} give paymentAmount 1000, vat 91 and taxxpt 0, with
     * businessNumber and tId each ten zeros.
     */
    public static String buildFullPaymentJson(String string2) {
        try {
            Intrinsics.checkNotNullParameter(string2, (String)"params");
            JSONObject jSONObject = PaymentJsonBuilder.parseJsonOrNull(string2);
            // optInt returns 0 for a missing key and turns numeric strings such as "1000" into
            // 1000. Unparsable input leaves jSONObject null, which also yields 0.
            int n = jSONObject != null ? jSONObject.optInt("paymentAmount", 0) : 0;
            int n2 = jSONObject != null ? jSONObject.optInt("vatAmount", 0) : 0;
            int n3 = jSONObject != null ? jSONObject.optInt("freeAmount", 0) : 0;
            String string3 = jSONObject != null ? jSONObject.optString("businessNumber", "0000000000") : null;
            // optString already applies the default for a missing key, so this null check only
            // matters when parsing failed and jSONObject is null.
            if (string3 == null) {
                string3 = "0000000000";
            }
            String string4 = jSONObject != null ? jSONObject.optString("tId", "0000000000") : null;
            if (string4 == null) {
                string4 = "0000000000";
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("CupDeposit", 0);
            jSONObject2.put("TagSerial", (Object)"");
            jSONObject2.put("alipayTransId", (Object)"");
            jSONObject2.put("authDate", (Object)PaymentJsonBuilder.currentDateYymmdd());
            // Eight random decimal digits, for example 40718263. A leading zero is kept because
            // the value is a string.
            jSONObject2.put("authNumber", (Object)PaymentJsonBuilder.randomDigits(8));
            jSONObject2.put("barcodeQr", (Object)"");
            jSONObject2.put("businessNumber", (Object)string3);
            jSONObject2.put("cardNumber", (Object)"949094**");
            jSONObject2.put("exchngRate", (Object)"");
            jSONObject2.put("instlmtMonth", 0);
            jSONObject2.put("issueCode", (Object)"07");
            jSONObject2.put("issueName", (Object)"KB\uad6d\ubbfc\uce74");
            jSONObject2.put("payDiscount", 0);
            jSONObject2.put("paySubType", (Object)"");
            jSONObject2.put("payType", (Object)"CARD");
            jSONObject2.put("paymentAmount", n);
            jSONObject2.put("paymentSection", (Object)"PY101");
            jSONObject2.put("prtnrTransId", (Object)"");
            jSONObject2.put("purchaseCode", (Object)"07");
            jSONObject2.put("purchaseName", (Object)"KB\uad6d\ubbfc\uce74");
            jSONObject2.put("resultCode", 0);
            jSONObject2.put("resultMsg", (Object)"\uc815\uc0c1\uc644\ub8cc");
            jSONObject2.put("tId", (Object)string4);
            jSONObject2.put("taxxpt", n3);
            jSONObject2.put("transAmntCny", (Object)"");
            // Twelve characters in total: the seven-digit prefix followed by five random digits.
            jSONObject2.put("transUniqueNumber", (Object)("0527070" + PaymentJsonBuilder.randomDigits(5)));
            jSONObject2.put("uscMuf", (Object)"");
            jSONObject2.put("vat", n2);
            String string6 = jSONObject2.toString();
            Intrinsics.checkNotNullExpressionValue((Object)string6, (String)"toString(...)");
            return string6;
        } catch (JSONException jSONException) {
            // put only throws JSONException for a null key or a non-finite number, and none of
            // these calls pass either. The checked exception is rethrown unchanged through
            // sneakyThrow rather than wrapped.
            throw PaymentJsonBuilder.<RuntimeException>sneakyThrow(jSONException);
        }
    }

    /**
     * Works like buildFullPaymentJson but leaves out the vat, tax-free, exchange-rate and other
     * zero or empty keys. The input's vatAmount and freeAmount are not read.
     */
    public static String buildKbCardPaymentJson(String string2) {
        try {
            Intrinsics.checkNotNullParameter(string2, (String)"params");
            JSONObject jSONObject = PaymentJsonBuilder.parseJsonOrNull(string2);
            int n = jSONObject != null ? jSONObject.optInt("paymentAmount", 0) : 0;
            String string3 = jSONObject != null ? jSONObject.optString("businessNumber", "0000000000") : null;
            if (string3 == null) {
                string3 = "0000000000";
            }
            String string4 = jSONObject != null ? jSONObject.optString("tId", "0000000000") : null;
            if (string4 == null) {
                string4 = "0000000000";
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("authDate", (Object)PaymentJsonBuilder.currentDateYymmdd());
            jSONObject2.put("authNumber", (Object)PaymentJsonBuilder.randomDigits(8));
            jSONObject2.put("barcodeQr", (Object)"");
            jSONObject2.put("businessNumber", (Object)string3);
            jSONObject2.put("cardNumber", (Object)"949094**");
            jSONObject2.put("issueCode", (Object)"07");
            jSONObject2.put("issueName", (Object)"KB\uad6d\ubbfc\uce74");
            jSONObject2.put("payDiscount", 0);
            jSONObject2.put("paySubType", (Object)"");
            jSONObject2.put("payType", (Object)"CARD");
            jSONObject2.put("paymentAmount", n);
            jSONObject2.put("paymentSection", (Object)"PY101");
            jSONObject2.put("purchaseCode", (Object)"07");
            jSONObject2.put("purchaseName", (Object)"KB\uad6d\ubbfc\uce74");
            jSONObject2.put("resultCode", 0);
            jSONObject2.put("resultMsg", (Object)"\uc815\uc0c1\uc644\ub8cc");
            jSONObject2.put("tId", (Object)string4);
            jSONObject2.put("transUniqueNumber", (Object)("0527070" + PaymentJsonBuilder.randomDigits(5)));
            String string6 = jSONObject2.toString();
            Intrinsics.checkNotNullExpressionValue((Object)string6, (String)"toString(...)");
            return string6;
        } catch (JSONException jSONException) {
            throw PaymentJsonBuilder.<RuntimeException>sneakyThrow(jSONException);
        }
    }

    /**
     * Handles input like the card builders but uses issuer and purchase code 44, payType 4,
     * paySubType 0D and paymentSection PY136.
     */
    public static String buildKakaoPayJson(String string2) {
        try {
            Intrinsics.checkNotNullParameter(string2, (String)"params");
            JSONObject jSONObject = PaymentJsonBuilder.parseJsonOrNull(string2);
            int n = jSONObject != null ? jSONObject.optInt("paymentAmount", 0) : 0;
            String string3 = jSONObject != null ? jSONObject.optString("businessNumber", "0000000000") : null;
            if (string3 == null) {
                string3 = "0000000000";
            }
            String string4 = jSONObject != null ? jSONObject.optString("tId", "0000000000") : null;
            if (string4 == null) {
                string4 = "0000000000";
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("authDate", (Object)PaymentJsonBuilder.currentDateYymmdd());
            jSONObject2.put("authNumber", (Object)PaymentJsonBuilder.randomDigits(8));
            jSONObject2.put("barcodeQr", (Object)"");
            jSONObject2.put("businessNumber", (Object)string3);
            jSONObject2.put("cardNumber", (Object)"052744");
            jSONObject2.put("issueCode", (Object)"44");
            jSONObject2.put("issueName", (Object)"KakaoPay");
            jSONObject2.put("payDiscount", 0);
            jSONObject2.put("paySubType", (Object)"0D");
            jSONObject2.put("payType", (Object)"4");
            jSONObject2.put("paymentAmount", n);
            jSONObject2.put("paymentSection", (Object)"PY136");
            jSONObject2.put("purchaseCode", (Object)"44");
            jSONObject2.put("purchaseName", (Object)"KakaoPay");
            jSONObject2.put("resultCode", 0);
            jSONObject2.put("resultMsg", (Object)"\uc815\uc0c1\uc644\ub8cc");
            jSONObject2.put("tId", (Object)string4);
            // Same twelve-character layout as the card builders, but with the 0527440 prefix.
            jSONObject2.put("transUniqueNumber", (Object)("0527440" + PaymentJsonBuilder.randomDigits(5)));
            String string6 = jSONObject2.toString();
            Intrinsics.checkNotNullExpressionValue((Object)string6, (String)"toString(...)");
            return string6;
        } catch (JSONException jSONException) {
            throw PaymentJsonBuilder.<RuntimeException>sneakyThrow(jSONException);
        }
    }

    /**
     * The simplest shape: no transUniqueNumber, empty issuer and purchase fields, an empty
     * resultMsg and paymentSection PY100.
     */
    public static String buildBasicPaymentJson(String string2) {
        try {
            Intrinsics.checkNotNullParameter(string2, (String)"params");
            JSONObject jSONObject = PaymentJsonBuilder.parseJsonOrNull(string2);
            int n = jSONObject != null ? jSONObject.optInt("paymentAmount", 0) : 0;
            String string3 = jSONObject != null ? jSONObject.optString("businessNumber", "0000000000") : null;
            if (string3 == null) {
                string3 = "0000000000";
            }
            String string4 = jSONObject != null ? jSONObject.optString("tId", "0000000000") : null;
            if (string4 == null) {
                string4 = "0000000000";
            }
            // cashType picks the cardNumber text. A value of 0, a missing key or unparsable input
            // gives the masked form, and any other number gives the plain digit form, so cashType
            // 1 gives 01012345678.
            String string5 = ((jSONObject != null ? jSONObject.optInt("cashType", 0) : 0) == 0) ? "010-****-5678" : "01012345678";
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("authDate", (Object)PaymentJsonBuilder.currentDateYymmdd());
            // Nine digits: the 121 prefix plus six random digits, for example 121048377.
            jSONObject2.put("authNumber", (Object)("121" + PaymentJsonBuilder.randomDigits(6)));
            jSONObject2.put("businessNumber", (Object)string3);
            jSONObject2.put("cardNumber", (Object)string5);
            jSONObject2.put("issueCode", (Object)"");
            jSONObject2.put("issueName", (Object)"");
            jSONObject2.put("paymentAmount", n);
            jSONObject2.put("paymentSection", (Object)"PY100");
            jSONObject2.put("purchaseCode", (Object)"");
            jSONObject2.put("purchaseName", (Object)"");
            jSONObject2.put("resultCode", 0);
            jSONObject2.put("resultMsg", (Object)"");
            jSONObject2.put("tId", (Object)string4);
            String string6 = jSONObject2.toString();
            Intrinsics.checkNotNullExpressionValue((Object)string6, (String)"toString(...)");
            return string6;
        } catch (JSONException jSONException) {
            throw PaymentJsonBuilder.<RuntimeException>sneakyThrow(jSONException);
        }
    }

    /**
     * Catching every Throwable means malformed JSON, a non-object top level such as [1,2], and any
     * other failure all become null. The callers then use their defaults.
     */
    public static JSONObject parseJsonOrNull(String string2) {
        try {
            return new JSONObject(string2);
        }
        catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Builds n characters, each drawn independently and uniformly from '0' to '9'. For n of 0 or
     * less, the range 1..n is empty and the result is the empty string.
     */
    public static String randomDigits(int n) {
        IntRange intRange = new IntRange(1, n);
        ArrayList collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
        IntIterator iterator = intRange.iterator();
        while (iterator.hasNext()) {
            iterator.nextInt();
            CharRange charRange = new CharRange('0', '9');
            int c;
            try {
                // 48 is the code of '0', and getLast() + 1 is one past '9', so nextInt's exclusive
                // upper bound covers all ten digits.
                c = Random.Default.nextInt(48, charRange.getLast() + 1);
            } catch (IllegalArgumentException illegalArgumentException) {
                // nextInt rejects an empty bound pair. With the fixed 48..58 bounds that cannot
                // occur, and if it did the catch would report it as NoSuchElementException.
                throw new NoSuchElementException(illegalArgumentException.getMessage());
            }
            collection.add(Character.valueOf((char)c));
        }
        // Joins the characters with no separator. The -1 limit means no truncation, so the "..."
        // marker is never added.
        return CollectionsKt.joinToString(collection, "", "", "", -1, "...", null);
    }

    public static String currentDateYymmdd() {
        // Produces six characters: a two-digit year, month and day with leading zeros, taken in
        // the device's default time zone.
        String string2 = new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date());
        Intrinsics.checkNotNullExpressionValue((Object)string2, (String)"format(...)");
        return string2;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler treat a checked exception as unchecked. The
        // original exception object is what propagates, and the RuntimeException return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
