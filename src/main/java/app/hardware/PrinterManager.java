/*
 * Turns a JSON print request into output on one of two printer paths. sendPrintRequest parses
 * Connect, Option and LineDataList, then switches on Connect.Type. Type 1 sends the lines over the
 * built-in serial port and type 3 posts them to a network printer server. Anything else, including
 * a missing Type, is logged and handed to a DeviceTask on the main thread. Each path runs through
 * withContext and follows the Kotlin continuation convention: it returns COROUTINE_SUSPENDED when
 * the work suspends, so the caller's continuation is resumed later, or Unit once the work
 * finishes.
 */
package app.hardware;

import android.content.SharedPreferences;
import android.util.Log;

import com.norretix.cloudpos.MyApplication;
import com.norretix.cloudpos.api.model.PrinterServerJson;

import java.io.IOException;
import java.util.Map;

import app.jobs.SuspendJob;

import json.JsonAccessor;

import app.log.AppLog;

import logging.AppLogger;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.payment2.DeviceTask;

import lifecycle.coroutine.LifecycleBoundTask;
import lifecycle.coroutine.PrintJob;

import serial.SerialConnection;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import app.support.LogManager;
import app.support.PreferencesWrapper;
import app.support.RetrofitServiceFactory;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class PrinterManager {
    public final MyApplication application;

    public final CoroutineScope appScope;

    public final LogManager logManager;

    /**
     * Source of the saved ipAddress that printer-server requests fall back to.
     */
    public final PreferencesWrapper preferenceManager;

    public final RetrofitServiceFactory retrofitManager;

    public PrinterManager(final MyApplication application, final CoroutineScope appScope, final LogManager logManager, final PreferencesWrapper preferenceManager, final RetrofitServiceFactory retrofitManager) {
        this.application = application;
        this.appScope = appScope;
        this.logManager = logManager;
        this.preferenceManager = preferenceManager;
        this.retrofitManager = retrofitManager;
    }

    /**
     * Takes the manager as an explicit argument instead of using this, and needs a continuation
     * from a coroutine caller. If the JSON is malformed or its top level is not an object, Gson
     * throws before anything is logged or sent.
     */
    public static final Object sendPrintRequest(final PrinterManager printerManager, final String request, final Continuation continuation) throws IOException {
        final JsonObject jsonObject = JsonParser.parseString(request).getAsJsonObject();
        final JsonObject connect = JsonAccessor.getJsonObject(jsonObject, "Connect");
        final JsonObject option = JsonAccessor.getJsonObject(jsonObject, "Option");
        final JsonArray lineDataList = JsonAccessor.getJsonArray(jsonObject, "LineDataList");
        AppLog.debug("PrinterManager", "인쇄 요청 파라미터 파싱 결과. connect = " + connect + ", option = " + option + ", lineDataList = " + lineDataList);
        // A missing Type becomes 0, which falls into the invalid-connection branch.
        final JsonElement type = connect.get("Type");
        int connectionType;
        if (type != null) {
            connectionType = type.getAsInt();
        }
        else {
            connectionType = 0;
        }
        final Unit unit = Unit.INSTANCE;
        if (connectionType != 1) {
            if (connectionType != 3) {
                AppLog.warn("PrinterManager", "잘못된 프린터 연결 방식. Type: " + connectionType + ", Port: " + JsonAccessor.getString(connect, "Port"));
                // Only a suspended result is passed up; otherwise the method falls through to
                // return Unit.
                final Object result = BuildersKt.withContext(Dispatchers.getMain(), new DeviceTask(printerManager, null, 3), continuation);
                if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
            else {
                AppLog.info("PrinterManager", "프린터 서버로 전송");
                // The printer server address is read from the BaudRate field, falling back to the saved ipAddress
                String host = JsonAccessor.getString(connect, "BaudRate");
                // Blank covers an empty or whitespace-only field. The saved value defaults to an
                // empty string when none is stored.
                if (StringsKt.isBlank(host)) {
                    final SharedPreferences preferences = printerManager.preferenceManager.preferences;
                    host = String.valueOf(preferences.getString("ipAddress", ""));
                }
                final String port = JsonAccessor.getString(connect, "Port");
                final StringBuilder sb = new StringBuilder();
                // Keeps only the digits of Port, so for example "TCP 9100" gives 9100. A Port with
                // no digits leaves an empty string, and Integer.parseInt then throws
                // NumberFormatException.
                for (int length = port.length(), i = 0; i < length; ++i) {
                    final char ch = port.charAt(i);
                    if (Character.isDigit(ch)) {
                        sb.append(ch);
                    }
                }
                final String digits = sb.toString();
                final PrinterServerJson json = new PrinterServerJson(Integer.parseInt(digits), 1, lineDataList);
                final String printerHost = host;
                // The server call runs on the IO dispatcher inside a SuspendJob built with kind 8,
                // given the resolved host and the request body.
                Object result = BuildersKt.withContext(Dispatchers.getIO(), (kotlin.jvm.functions.Function2) (scope, cont) -> new SuspendJob(printerManager, printerHost, json, 8).invoke(null, (Continuation) cont), continuation);
                // Any completed result is reduced to Unit, so the method reports only done or
                // suspended.
                if (result != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = unit;
                }
                if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
        }
        else {
            AppLog.info("PrinterManager", "서멀 프린터로 전송");
            final Pair[] pairs = new Pair[2];
            // The serial device is always /dev/ttyS0; only the baud rate comes from the request.
            pairs[0] = new Pair("port", "/dev/ttyS0");
            final String baudRate = JsonAccessor.getString(connect, "BaudRate");
            Integer parsedBaud;
            try {
                // A BaudRate that does not parse as an integer becomes null here and later falls
                // back to 9600. For example "115200" is used as is, while "fast" gives 9600.
                parsedBaud = Integer.valueOf(baudRate);
            }
            catch (NumberFormatException ex) {
                parsedBaud = null;
            }
            pairs[1] = new Pair("baud", parsedBaud);
            final Map settings = MapsKt.mapOf(pairs);
            // The printer receives only the line list, serialized by Gson as a single-key object
            // such as {"LineDataList": [...]}. Option and the Connect fields are not part of it.
            final Map payload = MapsKt.mapOf(new Pair("LineDataList", lineDataList));
            Log.d("PrinterManager", "map: " + payload);
            final String json = new Gson().toJson(payload);
            Log.d("PrinterManager", "json: " + json);
            final Object portValue = settings.get("port");
            String serialPort;
            if (portValue instanceof String) {
                serialPort = (String)portValue;
            }
            else {
                serialPort = null;
            }
            if (serialPort == null) {
                throw new IllegalArgumentException("Port missing");
            }
            final Object baudValue = settings.get("baud");
            Integer baud;
            if (baudValue instanceof Integer) {
                baud = (Integer)baudValue;
            }
            else {
                baud = null;
            }
            int baudRateValue;
            if (baud != null) {
                baudRateValue = baud;
            }
            else {
                baudRateValue = 9600;
            }
            Log.d("PrinterFactory", "시리얼 프린터. port: " + serialPort + ", baud: " + baudRateValue);
            final SerialConnection connection = new SerialConnection(serialPort, baudRateValue);
            // The task wraps the opened serial connection and is given the log manager as its
            // dataSource before the print job runs.
            final LifecycleBoundTask printer = new LifecycleBoundTask(connection);
            printer.dataSource = printerManager.logManager;
            // PrintJob sends the JSON through that task on the IO dispatcher.
            Object result = BuildersKt.withContext(Dispatchers.getIO(), (kotlin.jvm.functions.Function2) (scope, cont) -> new PrintJob(json, printer).run((Continuation) cont), continuation);
            if (result != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                result = unit;
            }
            if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return unit;
    }
}
