/*
 * Mirrors the order screen on a secondary display. init puts a Presentation on that display,
 * starts two coroutine jobs and binds the sub-LCD service, and release cancels and undoes those
 * steps. Order totals are offered as SecondDisplayData to a conflated channel, while the logo is
 * published through bitmapFlow. The display and the view objects are lazies, built the first time
 * they are read.
 */
package app.secondDisplay;

import android.app.Presentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Display;
import android.widget.FrameLayout;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.Job;

import app.log.AppLog;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.support.LogManager;

import ipc.ServiceBindingConnection;
import sublcd.SubLcdHelper;

import kotlinx.coroutines.channels.BufferOverflow;

public final class SecondDisplayManager {
    /**
     * Conflated: a new element replaces one not yet received, so a burst of updates leaves only
     * the newest.
     */
    public final Channel channel;
    public final MutableStateFlow dataState;
    /**
     * Starts null. sendLogo writes the logo here, and SecondDisplayTask writes a rotated frame
     * here.
     */
    public final MutableStateFlow bitmapFlow;
    public final Lazy displayAvailable;
    public final Lazy logoBitmap;
    public final Lazy secondaryDisplay;
    public final Lazy displayContext;
    public final Lazy windowManager;
    public final Lazy container;
    public final Lazy composeView;
    public final AppCompatActivity activity;
    public final SubLcdHelper subLcdHelper;
    public final LogManager logManager;
    /**
     * Both jobs are set by init, then cancelled and cleared by release. They are null while the
     * manager is not initialised.
     */
    public Job channelJob;
    public Job presentationJob;

    public SecondDisplayManager(AppCompatActivity activity, SubLcdHelper subLcdHelper, LogManager logManager) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(subLcdHelper, "subLcdHelper");
        Intrinsics.checkNotNullParameter(logManager, "logManager");
        this.activity = activity;
        this.subLcdHelper = subLcdHelper;
        // The same connection object must reach both bindService in init and unbindService in
        // release.
        this.subLcdConnection = new ServiceBindingConnection(0, subLcdHelper);
        this.logManager = logManager;
        this.channel = ChannelKt.Channel(Channel.CONFLATED, BufferOverflow.SUSPEND, null);
        this.dataState = StateFlowKt.MutableStateFlow(null);
        this.bitmapFlow = StateFlowKt.MutableStateFlow(null);
        // Each lazy runs ViewLazyFactory with this manager and its own index on its first
        // getValue. Nothing is built in the constructor.
        this.displayAvailable = LazyKt.lazy(new ViewLazyFactory(this, 6));
        this.logoBitmap = LazyKt.lazy(new ViewLazyFactory(this, 0));
        this.secondaryDisplay = LazyKt.lazy(new ViewLazyFactory(this, 1));
        this.displayContext = LazyKt.lazy(new ViewLazyFactory(this, 2));
        this.windowManager = LazyKt.lazy(new ViewLazyFactory(this, 3));
        this.container = LazyKt.lazy(new ViewLazyFactory(this, 4));
        this.composeView = LazyKt.lazy(new ViewLazyFactory(this, 5));
    }

    public static final void sendData(SecondDisplayManager manager, SecondDisplayData data) {
        // offer does not suspend. It returns false when the element is refused; success is logged
        // at info level and refusal at warn level.
        boolean sent = manager.channel.offer(data);
        int logLevel = AppLog.level;
        if (sent) {
            AppLog.info("SecondDisplayManager", "채널에 데이터 전송 성공: " + data);
            return;
        }
        AppLog.warn("SecondDisplayManager", "채널에 데이터 전송 실패: " + data);
    }

    public final FrameLayout getContainer() {
        return (FrameLayout) this.container.getValue();
    }

    public final void sendLogo() {
        // Both checks are needed: without a secondary display there is nothing to show, and a null
        // logo would publish null into the flow.
        if (((Boolean) this.displayAvailable.getValue()).booleanValue() && ((Bitmap) this.logoBitmap.getValue()) != null) {
            AppLog.info("SecondDisplayManager", "로고 전송 예약");
            Bitmap bitmap = (Bitmap) this.logoBitmap.getValue();
            // StateFlow drops a value equal to the current one, so sending the same logo bitmap
            // again does not reach collectors a second time.
            this.bitmapFlow.setValue(bitmap);
        }
    }

    /** Whether the page's order list is shown: init sets it from displayAvailable. */
    public final MutableStateFlow<Boolean> logoEnabled = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public Presentation presentation;
    /**
     * Action of the intent bound in init. The intent's package is set to the part of this name
     * before the interface name.
     */
    public static final String SUB_LCD_SERVICE = "com.xcheng.sublcdservice.ISubLcdService";
    public final ServiceBindingConnection subLcdConnection;

    public final SubLcdHelper getSender() {
        return this.subLcdHelper;
    }

    public final LogManager getLogger() {
        return this.logManager;
    }

    /** Puts the frame view on the second display, starts drawing what the channel receives and shows the logo. */
    public final void init() {
        // The availability check runs first, and its result is copied into logoEnabled even when
        // init returns at this point.
        boolean available = (Boolean) this.displayAvailable.getValue();
        this.logoEnabled.setValue(available);
        if (!available) {
            return;
        }
        Presentation shown = new Presentation(this.activity, (Display) this.secondaryDisplay.getValue());
        // The content view is set and composeView is forced before show, so the lazily built
        // compose view exists before the presentation appears.
        shown.setContentView(getContainer());
        this.composeView.getValue();
        shown.show();
        // presentation is set only on this path, and release unbinds only when presentation is
        // non-null, which keeps bind and unbind paired.
        this.presentation = shown;
        // The job handles are kept so release can cancel them.
        this.channelJob = SecondDisplayJobs.render(this);
        this.presentationJob = SecondDisplayJobs.present(this);
        // The frames also go to the terminal's sub-LCD (the service's package and action are a guess from its interface name).
        Intent subLcd = new Intent(SUB_LCD_SERVICE).setPackage("com.xcheng.sublcdservice");
        this.activity.bindService(subLcd, this.subLcdConnection, Context.BIND_AUTO_CREATE);
        sendLogo();
    }

    /**
     * Cancels both jobs, then unbinds and dismisses only if init got as far as showing a
     * presentation. A second call finds every field null and does nothing.
     */
    public final void release() {
        if (this.channelJob != null) {
            this.channelJob.cancel(null);
        }
        if (this.presentationJob != null) {
            this.presentationJob.cancel(null);
        }
        this.channelJob = null;
        this.presentationJob = null;
        if (this.presentation != null) {
            this.activity.unbindService(this.subLcdConnection);
            this.presentation.dismiss();
        }
        this.presentation = null;
    }

    /**
     * Resetting the display shows the logo again, under the same checks sendLogo makes.
     */
    public final void clear() {
        sendLogo();
    }

    /** The page's order list: an empty orderItemList shows the logo, any other its totals. */
    public final Object showOrderList(String params, Continuation<? super Unit> completion) {
        // With Gson, bad JSON, a non-object root, a missing or non-array orderItemList, or
        // non-numeric totals all throw RuntimeException subclasses; they are logged, not rethrown.
        // Absent totals count as 0, e.g. {"orderItemList":[{}],"totalAmount":9000} sends (9000, 0,
        // 0, now).
        try {
            JsonObject json = JsonParser.parseString(params).getAsJsonObject();
            if (json.getAsJsonArray("orderItemList").isEmpty()) {
                sendLogo();
            } else {
                JsonElement totalAmount = json.get("totalAmount");
                JsonElement advancePayment = json.get("advancePayment");
                JsonElement balance = json.get("balance");
                sendData(this, new SecondDisplayData(totalAmount != null ? totalAmount.getAsInt() : 0,
                        advancePayment != null ? advancePayment.getAsInt() : 0,
                        balance != null ? balance.getAsInt() : 0, System.currentTimeMillis()));
            }
            AppLog.info("SecondDisplayManager", "주문내역 표시 성공: " + json);
        } catch (RuntimeException e) {
            AppLog.error("SecondDisplayManager", "주문내역 표시 실패: " + params, e);
        }
        // Returns Unit.INSTANCE directly, without suspending, on success and on failure alike.
        return Unit.INSTANCE;
    }
}
