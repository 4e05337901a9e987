/*
 * Receives the result of a payment request and reports it through the TestBoardPresenter; kind
 * selects the expected response type and the log wording. PaymentTestActions creates one for each
 * request it sends, pairing kind 0 with cash approval, 1 with cash cancel, 2 with easy-pay
 * approval, 3 with credit cancel, 4 with integration cancel, 5 with easy-pay cancel, 6 with
 * integration approval, and 7, through the default branch, with credit approval. Every branch
 * casts the argument, rejects null, logs the response's string form through AppLog, passes
 * resultCode and resultMsg to showMessage, and writes a closing banner to the presenter's logger.
 * This banner matches the opening banner logged before the request.
 */
package app.suspend;

import app.easypay.EasyPayResponse2;
import app.integration.IntegrationResponse;
import app.log.AppLog;
import app.payment.cash.CashResponse2;

import card.dto.CreditCardResponse2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentResultHandler implements Function1 {
    public final TestBoardPresenter presenter;
    public final int kind;

    public PaymentResultHandler(TestBoardPresenter testBoardPresenter, int i) {
        this.kind = i;
        this.presenter = testBoardPresenter;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Every branch returns Unit, which is all a Function1 callback here is expected to yield.
        Object obj2 = Unit.INSTANCE;
        TestBoardPresenter testBoardPresenter = this.presenter;
        switch (i) {
            // Paired with requestCashApproval; a response of any other type makes the cast throw
            // ClassCastException.
            case 0:
                CashResponse2 cashResponse = (CashResponse2)obj;
                // A null response throws here, before anything is logged or shown.
                Intrinsics.checkNotNullParameter(cashResponse, "cashResponse");
                AppLog.info("TestBoard", "현금 승인 결과 = ".concat(String.valueOf(cashResponse)));
                testBoardPresenter.showMessage(cashResponse.resultCode, cashResponse.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 현금영수증 승인 종료 -------------------------------------");
                return obj2;
            // Paired with requestCashCancel; the response type is the same as in kind 0, and only
            // the log text differs.
            case 1:
                CashResponse2 cashResponse2 = (CashResponse2)obj;
                Intrinsics.checkNotNullParameter(cashResponse2, "cashResponse");
                AppLog.info("TestBoard", "현금 취소 결과 = ".concat(String.valueOf(cashResponse2)));
                testBoardPresenter.showMessage(cashResponse2.resultCode, cashResponse2.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 현금영수증 취소 종료 -------------------------------------");
                return obj2;
            // Paired with requestEasyPayApproval.
            case 2:
                EasyPayResponse2 easyPayResponse = (EasyPayResponse2)obj;
                Intrinsics.checkNotNullParameter(easyPayResponse, "easyPayResponse");
                AppLog.info("TestBoard", "간편결제 승인 결과 = ".concat(String.valueOf(easyPayResponse)));
                testBoardPresenter.showMessage(easyPayResponse.resultCode, easyPayResponse.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 간편결제 승인 종료 -------------------------------------");
                return obj2;
            // Paired with requestCreditCancel.
            case 3:
                CreditCardResponse2 creditCardResponse = (CreditCardResponse2)obj;
                Intrinsics.checkNotNullParameter(creditCardResponse, "creditCardResponse");
                AppLog.info("TestBoard", "신용카드 취소 결과 = ".concat(String.valueOf(creditCardResponse)));
                testBoardPresenter.showMessage(creditCardResponse.resultCode, creditCardResponse.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 신용카드 취소 종료 -------------------------------------");
                return obj2;
            // Paired with requestIntegrationCancel.
            case 4:
                IntegrationResponse integrationResponse = (IntegrationResponse)obj;
                Intrinsics.checkNotNullParameter(integrationResponse, "integrationResponse");
                AppLog.info("TestBoard", "통합결제 취소 결과 = ".concat(String.valueOf(integrationResponse)));
                testBoardPresenter.showMessage(integrationResponse.resultCode, integrationResponse.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 통합결제 취소 종료 -------------------------------------");
                return obj2;
            // Paired with requestEasyPayCancel.
            case 5:
                EasyPayResponse2 easyPayResponse2 = (EasyPayResponse2)obj;
                Intrinsics.checkNotNullParameter(easyPayResponse2, "easyPayResponse");
                AppLog.info("TestBoard", "간편결제 취소 결과 = ".concat(String.valueOf(easyPayResponse2)));
                testBoardPresenter.showMessage(easyPayResponse2.resultCode, easyPayResponse2.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 간편결제 취소 종료 -------------------------------------");
                return obj2;
            // Paired with requestIntegrationApproval.
            case 6:
                IntegrationResponse integrationResponse2 = (IntegrationResponse)obj;
                Intrinsics.checkNotNullParameter(integrationResponse2, "integrationResponse");
                AppLog.info("TestBoard", "통합결제 승인 결과 = ".concat(String.valueOf(integrationResponse2)));
                testBoardPresenter.showMessage(integrationResponse2.resultCode, integrationResponse2.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 통합결제 승인 종료 -------------------------------------");
                return obj2;
            // Any kind not listed above is treated as a credit card approval result;
            // PaymentTestActions passes 7 for requestCreditApproval.
            default:
                CreditCardResponse2 creditCardResponse2 = (CreditCardResponse2)obj;
                Intrinsics.checkNotNullParameter(creditCardResponse2, "creditCardResponse");
                AppLog.info("TestBoard", "신용카드 승인 결과 = ".concat(String.valueOf(creditCardResponse2)));
                testBoardPresenter.showMessage(creditCardResponse2.resultCode, creditCardResponse2.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 신용카드 승인 종료 -------------------------------------");
                return obj2;
        }
    }
}
