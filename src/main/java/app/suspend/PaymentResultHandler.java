package app.suspend;

import app.base.UnitValue;
import app.checks.NullChecks;
import app.easypay.EasyPayResponse;
import app.integration.IntegrationResponse;
import app.log.AppLog;
import app.payment.cash.CashResponse;

import card.dto.CreditCardResponse;

import functions.UnaryFunction;

/**
 * Kind picks the response type and which start marker this end marker closes, matching the
 * handlers PaymentTestActions passes. Kinds: 0 cash receipt approval, 1 cash receipt cancel, 2
 * easy pay approval, 3 credit card cancel, 4 integration cancel, 5 easy pay cancel, 6 integration
 * approval, any other kind credit card approval.
 */
public final class PaymentResultHandler implements UnaryFunction {
    public final TestBoardPresenter presenter;
    public final int kind;

    public PaymentResultHandler(TestBoardPresenter testBoardPresenter, int i) {
        this.kind = i;
        this.presenter = testBoardPresenter;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = UnitValue.INSTANCE;
        TestBoardPresenter testBoardPresenter = this.presenter;
        switch (i) {
            case 0:
                // A response of the wrong class fails here with ClassCastException. A null
                // response passes the cast and is rejected by checkParameter.
                CashResponse cashResponse = (CashResponse)obj;
                NullChecks.checkParameter(cashResponse, "cashResponse");
                // The whole response is logged through its toString before the presenter shows
                // resultCode and resultMsg.
                AppLog.info("TestBoard", "현금 승인 결과 = ".concat(String.valueOf(cashResponse)));
                testBoardPresenter.showMessage(cashResponse.resultCode, cashResponse.resultMsg);
                // The end marker is written after showMessage, so if showMessage throws, the log
                // keeps a start marker with no matching end.
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 현금영수증 승인 종료 -------------------------------------");
                return obj2;
            case 1:
                CashResponse cashResponse2 = (CashResponse)obj;
                NullChecks.checkParameter(cashResponse2, "cashResponse");
                AppLog.info("TestBoard", "현금 취소 결과 = ".concat(String.valueOf(cashResponse2)));
                testBoardPresenter.showMessage(cashResponse2.resultCode, cashResponse2.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 현금영수증 취소 종료 -------------------------------------");
                return obj2;
            case 2:
                EasyPayResponse easyPayResponse = (EasyPayResponse)obj;
                NullChecks.checkParameter(easyPayResponse, "easyPayResponse");
                AppLog.info("TestBoard", "간편결제 승인 결과 = ".concat(String.valueOf(easyPayResponse)));
                testBoardPresenter.showMessage(easyPayResponse.resultCode, easyPayResponse.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 간편결제 승인 종료 -------------------------------------");
                return obj2;
            case 3:
                CreditCardResponse creditCardResponse = (CreditCardResponse)obj;
                NullChecks.checkParameter(creditCardResponse, "creditCardResponse");
                AppLog.info("TestBoard", "신용카드 취소 결과 = ".concat(String.valueOf(creditCardResponse)));
                testBoardPresenter.showMessage(creditCardResponse.resultCode, creditCardResponse.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 신용카드 취소 종료 -------------------------------------");
                return obj2;
            case 4:
                IntegrationResponse integrationResponse = (IntegrationResponse)obj;
                NullChecks.checkParameter(integrationResponse, "integrationResponse");
                AppLog.info("TestBoard", "통합결제 취소 결과 = ".concat(String.valueOf(integrationResponse)));
                testBoardPresenter.showMessage(integrationResponse.resultCode, integrationResponse.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 통합결제 취소 종료 -------------------------------------");
                return obj2;
            case 5:
                EasyPayResponse easyPayResponse2 = (EasyPayResponse)obj;
                NullChecks.checkParameter(easyPayResponse2, "easyPayResponse");
                AppLog.info("TestBoard", "간편결제 취소 결과 = ".concat(String.valueOf(easyPayResponse2)));
                testBoardPresenter.showMessage(easyPayResponse2.resultCode, easyPayResponse2.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 간편결제 취소 종료 -------------------------------------");
                return obj2;
            case 6:
                IntegrationResponse integrationResponse2 = (IntegrationResponse)obj;
                NullChecks.checkParameter(integrationResponse2, "integrationResponse");
                AppLog.info("TestBoard", "통합결제 승인 결과 = ".concat(String.valueOf(integrationResponse2)));
                testBoardPresenter.showMessage(integrationResponse2.resultCode, integrationResponse2.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 통합결제 승인 종료 -------------------------------------");
                return obj2;
            default:
                CreditCardResponse creditCardResponse2 = (CreditCardResponse)obj;
                NullChecks.checkParameter(creditCardResponse2, "creditCardResponse");
                AppLog.info("TestBoard", "신용카드 승인 결과 = ".concat(String.valueOf(creditCardResponse2)));
                testBoardPresenter.showMessage(creditCardResponse2.resultCode, creditCardResponse2.resultMsg);
                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 신용카드 승인 종료 -------------------------------------");
                return obj2;
        }
    }
}
