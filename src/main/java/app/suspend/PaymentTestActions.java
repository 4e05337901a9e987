/*
 * Holds the test board's button actions, with kind choosing the action. Kind 0 opens TestActivity,
 * kind 3 toggles the test board view and kind 4 zips the log folder and mails it in a coroutine.
 * The remaining kinds build a payment or cancel request with fixed amounts and pass it to the VAN
 * helper, together with a PaymentResultHandler whose kind matches that request. Each payment case
 * logs an opening banner to the presenter's logger before sending, and the handler logs the
 * matching closing banner when the result arrives. invoke always returns Unit without waiting for
 * any request or mail to finish.
 */
package app.suspend;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.easypay.EasyPayRequest;
import app.integration.IntegrationRequest;
import app.log.AppLog;
import app.payment.cash.CashRequest;
import app.support.LogManager;
import app.support.MailAuthenticator;
import app.zip.ZipArchive;

import card.dto.CreditCardRequest;

import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.activity.test.TestActivity;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Session;

import van.VanHelper;

public final class PaymentTestActions implements Function0
{
    public final TestBoardPresenter presenter;
    public final int kind;

    public PaymentTestActions(TestBoardPresenter testBoardPresenter, int i) {
        this.kind = i;
        this.presenter = testBoardPresenter;
    }

    @Override // Function0
    public final Object invoke()
    {
        int i = this.kind;
        // Every payment case gets its VAN helper from this shared object; it is read even for
        // kinds that do not use it.
        AppLogger vanService = VanHelper.lock;
        Unit unit = Unit.INSTANCE;
        // Starts at 0, which is View.VISIBLE; case 3 changes it only when the view is already
        // visible.
        int i2 = 0;
        TestBoardPresenter testBoardPresenter = this.presenter;
        switch (i) {
            // Starts TestActivity from the presenter's activity.
            case 0:
                testBoardPresenter.activity.startActivity(new Intent(testBoardPresenter.activity, TestActivity.class));
                return unit;
            case 1:
                // Integration approval with a payment of 1004, VAT of 45 and a free amount of 502,
                // all other amounts zero; handler kind 6 reports the result.
                IntegrationRequest integrationRequest = new IntegrationRequest();

                integrationRequest.installment = 0;
                integrationRequest.paymentAmount = 1004;
                integrationRequest.vatAmount = 45;
                integrationRequest.freeAmount = 502;
                integrationRequest.serviceAmount = 0;
                integrationRequest.depositAmount = 0;

                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 통합결제 승인 시작 -------------------------------------");

                vanService.getVanHelper().requestIntegrationApproval(integrationRequest, new PaymentResultHandler(testBoardPresenter, 6));
                return unit;
            case 2:
                // Integration cancel with the same amounts as kind 1, plus the authorization
                // number and date of the approval to cancel and an easy-pay type; handler kind 4
                // reports the result.
                IntegrationRequest integrationRequest2 = new IntegrationRequest();

                integrationRequest2.installment = 0;
                integrationRequest2.paymentAmount = 1004;
                integrationRequest2.vatAmount = 45;
                integrationRequest2.freeAmount = 502;
                integrationRequest2.serviceAmount = 0;
                integrationRequest2.depositAmount = 0;

                integrationRequest2.authNumber = "76561986";
                integrationRequest2.authDate = "260304162033";
                integrationRequest2.barcodeQr = "";
                integrationRequest2.barcodeQrType = "";
                integrationRequest2.easyPayType = "NAVER_PAY";
                integrationRequest2.payDiscount = 0;
                integrationRequest2.easyPayTypeSub = "";
                integrationRequest2.transUniqueNumber = "";
                integrationRequest2.authBarcodeNum = "";

                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 통합결제 취소 시작 -------------------------------------");

                vanService.getVanHelper().requestIntegrationCancel(integrationRequest2, new PaymentResultHandler(testBoardPresenter, 4));
                return unit;
            case 3:
                View view = testBoardPresenter.activity.getBinding().testBoardView;
                Intrinsics.checkNotNull(view);
                // Toggles the view: visible (0) becomes GONE (8), and any other state (INVISIBLE 4
                // or GONE 8) becomes visible (0).
                if (view.getVisibility() == 0) {
                    i2 = 8;
                }
                view.setVisibility(i2);
                return unit;
            case 4:
                // Log export: zip the log folder, then mail the archive only if it exists.
                LogManager logManager = testBoardPresenter.logger;

                MainActivity mainActivity2 = testBoardPresenter.activity;

                // The timestamp has a resolution of one second, so two exports within the same
                // second build the same archive path.
                String logTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    .format(new Date(System.currentTimeMillis()));

                String zipFilePath = logManager.getLogDirPath() + "/cloudpos_" + logTimeStamp + "_log.zip";
                String LOGTAG = "LogManager";
                AppLog.info(LOGTAG, "압축 파일 경로 설정. 경로 = " + zipFilePath);

                // The folder that gets zipped is read from the log helper, not from getLogDirPath;
                // an unset value throws here, before any archive is written.
                String logDirPath = logManager.getLogHelper().logDirPath;
                if (logDirPath == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("logDirPath");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(zipFilePath, "zipFilePath");
                // Compression errors are logged and swallowed, so execution always reaches the
                // existence check below.
                try {
                    AppLog.debug("ZipManager", "폴더 압축 시작");
                    ZipArchive zipManager = new ZipArchive(zipFilePath);
                    File folder = new File(logDirPath);
                    // A missing or non-directory folder only logs a warning and adds nothing to
                    // the archive.
                    if (folder.exists() && folder.isDirectory()) {
                        zipManager.addFolder(folder);
                        AppLog.info("ZipManager", "폴더 압축 완료. zipFilePath = " + zipFilePath);
                    } else {
                        AppLog.warn("ZipManager", "폴더가 존재하지 않거나 디렉토리가 아닙니다. targetPath = " + logDirPath);
                    }
                    AppLog.debug("ZipManager", "폴더 압축 종료");
                } catch (Exception e2) {
                    AppLog.error("ZipManager", "폴더 압축 실패", e2);
                }

                File zipFile = new File(zipFilePath);
                // Whether a file exists at the archive path is the only thing that decides between
                // the toast and the mail; duration 0 is Toast.LENGTH_SHORT.
                if (!zipFile.exists()) {
                    AppLog.warn(LOGTAG, "로그 파일이 존재하지 않음, 로그 전송 중지. 경로 = " + zipFile.getPath());
                    Toast.makeText(mainActivity2, com.norretix.cloudpos.R.string.toast_log_is_not_exist, 0).show();
                } else {
                    Properties props = new Properties();
                    // Authenticated SMTP with STARTTLS on the settings' mail server. Credentials come from
                    // MailAuthenticator.
                    props.put("mail.smtp.auth", "true");
                    props.put("mail.smtp.starttls.enable", "true");
                    // Host and port are read from the activity's configs each time and placed in
                    // the properties unchanged.
                    props.put("mail.smtp.host", mainActivity2.getConfigs().mailHost);
                    props.put("mail.smtp.port", mainActivity2.getConfigs().mailPort);
                    // A new mail Session is built for every export.
                    Session session = Session.getInstance(props, new MailAuthenticator(mainActivity2.getConfigs()));
                    // Sending runs in LogMailTask on the activity's lifecycle scope, so it is tied
                    // to that activity's lifecycle, and this call returns without waiting for it.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogMailTask(session, mainActivity2, zipFile));
                }
                return unit;
            case 5:
                // Credit approval with the same amounts as the integration cases; handler kind 7
                // falls into the handler's default branch.
                CreditCardRequest creditCardRequest = new CreditCardRequest();

                creditCardRequest.installment = 0;
                creditCardRequest.paymentAmount = 1004;
                creditCardRequest.vatAmount = 45;
                creditCardRequest.freeAmount = 502;
                creditCardRequest.serviceAmount = 0;
                creditCardRequest.depositAmount = 0;

                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 신용카드 승인 시작 -------------------------------------");

                vanService.getVanHelper().requestCreditApproval(creditCardRequest, new PaymentResultHandler(testBoardPresenter, 7));
                return unit;
            case 6:
                // Credit cancel carrying the original authorization number and date, with easy-pay
                // type "CARD"; handler kind 3 reports the result.
                CreditCardRequest creditCardRequest2 = new CreditCardRequest();

                creditCardRequest2.installment = 0;
                creditCardRequest2.paymentAmount = 1004;
                creditCardRequest2.vatAmount = 45;
                creditCardRequest2.freeAmount = 502;
                creditCardRequest2.serviceAmount = 0;
                creditCardRequest2.depositAmount = 0;

                creditCardRequest2.authNumber = "03101029";
                creditCardRequest2.authDate = "20260303";
                creditCardRequest2.barcodeQr = "";
                creditCardRequest2.barcodeQrType = "";
                creditCardRequest2.easyPayType = "CARD";
                creditCardRequest2.easyPayTypeSub = "";
                creditCardRequest2.payDiscount = 0;
                creditCardRequest2.transUniqueNumber = "";

                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 신용카드 취소 시작 -------------------------------------");

                vanService.getVanHelper().requestCreditCancel(creditCardRequest2, new PaymentResultHandler(testBoardPresenter, 3));
                return unit;
            case 7:
                // Cash receipt approval with a payment of 1004 and no VAT or free amount; cashType
                // is 1, and handler kind 0 reports the result.
                CashRequest cashRequest = new CashRequest();

                cashRequest.installment = 0;
                cashRequest.paymentAmount = 1004;
                cashRequest.vatAmount = 0;
                cashRequest.freeAmount = 0;
                cashRequest.serviceAmount = 0;
                cashRequest.depositAmount = 0;

                cashRequest.cashType = 1;

                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 현금영수증 승인 시작 -------------------------------------");

                vanService.getVanHelper().requestCashApproval(cashRequest, new PaymentResultHandler(testBoardPresenter, 0));
                return unit;
            case 8:
                // Cash receipt cancel with the same amounts and cashType as kind 7, plus the
                // original authorization number and date; handler kind 1 reports the result.
                CashRequest cashRequest2 = new CashRequest();

                cashRequest2.installment = 0;
                cashRequest2.paymentAmount = 1004;
                cashRequest2.vatAmount = 0;
                cashRequest2.freeAmount = 0;
                cashRequest2.serviceAmount = 0;
                cashRequest2.depositAmount = 0;

                cashRequest2.authNumber = "130063173";
                cashRequest2.authDate = "260304103034";
                cashRequest2.cashType = 1;

                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 현금영수증 취소 시작 -------------------------------------");

                vanService.getVanHelper().requestCashCancel(cashRequest2, new PaymentResultHandler(testBoardPresenter, 1));
                return unit;
            case 9:
                // Easy-pay approval with the standard test amounts; handler kind 2 reports the
                // result.
                EasyPayRequest easyPayRequest = new EasyPayRequest();

                easyPayRequest.installment = 0;
                easyPayRequest.paymentAmount = 1004;
                easyPayRequest.vatAmount = 45;
                easyPayRequest.freeAmount = 502;
                easyPayRequest.serviceAmount = 0;
                easyPayRequest.depositAmount = 0;

                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 간편결제 승인 시작 -------------------------------------");

                vanService.getVanHelper().requestEasyPayApproval(easyPayRequest, new PaymentResultHandler(testBoardPresenter, 2));
                return unit;
            default:
                // Every kind from 10 up, and any negative kind, lands here and sends an easy-pay
                // cancel; handler kind 5 reports the result.
                EasyPayRequest easyPayRequest2 = new EasyPayRequest();

                easyPayRequest2.installment = 0;
                easyPayRequest2.paymentAmount = 1004;
                easyPayRequest2.vatAmount = 45;
                easyPayRequest2.freeAmount = 502;
                easyPayRequest2.serviceAmount = 0;
                easyPayRequest2.depositAmount = 0;

                easyPayRequest2.authNumber = "76589352";
                easyPayRequest2.authDate = "260304162359";
                easyPayRequest2.barcodeQr = "";
                easyPayRequest2.barcodeQrType = "";
                easyPayRequest2.easyPayType = "NAVER_PAY";
                easyPayRequest2.payDiscount = 0;
                easyPayRequest2.easyPayTypeSub = "";
                easyPayRequest2.transUniqueNumber = "";
                easyPayRequest2.authBarcodeNum = "";

                testBoardPresenter.logger.logInfo("TestBoard", "------------------------------------- 간편결제 취소 시작 -------------------------------------");

                vanService.getVanHelper().requestEasyPayCancel(easyPayRequest2, new PaymentResultHandler(testBoardPresenter, 5));
                return unit;
        }
    }
}
