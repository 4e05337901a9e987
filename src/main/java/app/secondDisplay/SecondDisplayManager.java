package app.secondDisplay;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import channels.Channel;
import channels.ChannelResult;

import androidx.appcompat.app.AppCompatActivity;

import concurrent.DeferredResult;

import device.DeviceInfoSupplier;

import app.log.AppLog;

import flows.StateFlowFactory;
import flows.StateFlowHolder;

import kotlin.jvm.internal.Intrinsics;

import lang.Lazy;

import lcd.LcdDriver;

import app.support.LogManager;

import sublcd.SubLcdHelper;

import uistate.DisplayState;
import uistate.FlowFactory;

public final class SecondDisplayManager {
    public final Channel channel;
    public final DisplayState dataState;
    public final StateFlowHolder bitmapFlow;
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
    public DeferredResult channelJob;
    public DeferredResult presentationJob;

    public SecondDisplayManager(AppCompatActivity activity, SubLcdHelper subLcdHelper, LogManager logManager) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(subLcdHelper, "subLcdHelper");
        Intrinsics.checkNotNullParameter(logManager, "logManager");
        this.activity = activity;
        this.subLcdHelper = subLcdHelper;
        this.logManager = logManager;
        this.channel = LcdDriver.createChannel(-1, 6, null);
        this.dataState = FlowFactory.newState(null);
        this.bitmapFlow = StateFlowFactory.create(null);
        this.displayAvailable = LcdDriver.lazy(new DeviceInfoSupplier(6));
        this.logoBitmap = LcdDriver.lazy(new ViewLazyFactory(this, 0));
        this.secondaryDisplay = LcdDriver.lazy(new ViewLazyFactory(this, 1));
        this.displayContext = LcdDriver.lazy(new ViewLazyFactory(this, 2));
        this.windowManager = LcdDriver.lazy(new ViewLazyFactory(this, 3));
        this.container = LcdDriver.lazy(new ViewLazyFactory(this, 4));
        this.composeView = LcdDriver.lazy(new ViewLazyFactory(this, 5));
    }

    public static final void sendData(SecondDisplayManager manager, SecondDisplayData data) {
        Object sendResult = manager.channel.offer(data);
        int logLevel = AppLog.level;
        if (!(sendResult instanceof ChannelResult)) {
            AppLog.info("SecondDisplayManager", "채널에 데이터 전송 성공: " + data);
            return;
        }
        AppLog.warn("SecondDisplayManager", "채널에 데이터 전송 실패: " + data);
    }

    public final FrameLayout getContainer() {
        return (FrameLayout) this.container.getValue();
    }

    public final void sendLogo() {
        if (((Boolean) this.displayAvailable.getValue()).booleanValue() && ((Bitmap) this.logoBitmap.getValue()) != null) {
            AppLog.info("SecondDisplayManager", "로고 전송 예약");
            Bitmap bitmap = (Bitmap) this.logoBitmap.getValue();
            this.bitmapFlow.update(bitmap);
        }
    }
}
