/*
 * Checks the payment models' JSON mapping. It covers CashRequest.load from the page's JSON,
 * CreditCardResponse.fillFields from a WebPayField and a CreditCardResponse2, and
 * PaymentJsonBuilder's dummy cash result.
 */
package com.norretix.cloudpos

import app.payment.cash.CashRequest
import app.webview.PaymentJsonBuilder
import card.dto.CreditCardResponse2
import com.google.gson.JsonParser
import com.norretix.cloudpos.web.model.CreditCardResponse
import com.norretix.cloudpos.web.model.WebPayField
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentModelsTest {
    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    @Test
    fun requestIsFilledFromThePagesJson() {
        val request = CashRequest()
        request.load(json("""{"paymentAmount":1004,"vatAmount":91,"tId":"T-1","authNumber":"12345678","timestamp":1700000000000}"""))

        assertEquals(1004, request.paymentAmount)
        assertEquals(91, request.vatAmount)
        // Fields absent from the JSON take defaults: 0 here, and empty text for authDate.
        assertEquals(0, request.freeAmount)
        assertEquals("T-1", request.tId)
        assertEquals("12345678", request.authNumber)
        assertEquals("", request.authDate)
        assertEquals(1700000000000L, request.timestamp)
        // A second load replaces the earlier values. JSON without timestamp leaves it null, not
        // the previous 1700000000000.
        request.load(json("""{"paymentAmount":5}"""))
        assertNull(request.timestamp)
    }

    @Test
    fun pageResultTakesTheResponseAndThePayField() {
        val field = WebPayField()
        field.fillFields(json("""{"cardType":2,"businessNumber":"1234567890","tId":"T-9","isPg":true}"""))
        val response = CreditCardResponse2(0, "OK")
        response.paymentAmount = 1004
        response.issueCard = "KB"
        response.purchaseCard = "BC"
        response.payType = "3"

        val page = CreditCardResponse()
        page.fillFields(field, response)

        assertEquals("1234567890", page.businessNumber)
        assertEquals("T-9", page.tId)
        assertEquals("KB", page.issueName)
        assertEquals("BC", page.purchaseName)
        assertEquals(1004, page.paymentAmount)
        // Neither input carries a section, so PY136 comes from fillFields itself.
        assertEquals("PY136", page.paymentSection)
        assertEquals("3", page.payType)
    }

    @Test
    fun dummyCashResultEchoesTheRequest() {
        // Only paymentAmount and businessNumber are given, and the builder fills the rest.
        val result = JSONObject(PaymentJsonBuilder.buildBasicPaymentJson("""{"paymentAmount":1004,"businessNumber":"1234567890"}"""))

        assertEquals(0, result.getInt("resultCode"))
        assertEquals(1004, result.getInt("paymentAmount"))
        assertEquals("PY100", result.getString("paymentSection"))
        assertEquals("1234567890", result.getString("businessNumber"))
        assertEquals("0000000000", result.getString("tId"))
        // Only the length, nine, of authNumber is fixed by the test.
        assertEquals(9, result.getString("authNumber").length)
        assertEquals("010-****-5678", result.getString("cardNumber"))
    }
}
