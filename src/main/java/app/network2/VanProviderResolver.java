/*
 * Turns a numeric VAN code or, failing that, a VAN name into a VanDevice constant, and builds the
 * VanApi client from the stored factory and the configured API URL. resolveVan tries the code
 * first, then an exact match against enum constant names, and returns null when neither yields a
 * device.
 */
package app.network2;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.api.VanApi;
import app.support.RetrofitServiceFactory;

import com.norretix.cloudpos.configs.ServerConfig;

import app.log.AppLog;

import text.StringUtils;

import van.VanDevice;

public final class VanProviderResolver {


    public final RetrofitServiceFactory retrofitManager;
    public final ServerConfig configs;


    /**
     * Only the factory is null-checked; configs is stored as given and is first read when vanApi
     * runs.
     */
    public VanProviderResolver(RetrofitServiceFactory retrofitServiceFactory, ServerConfig configs) {
        Intrinsics.checkNotNullParameter(retrofitServiceFactory, "retrofitManager");

        this.retrofitManager = retrofitServiceFactory;
        this.configs = configs;

    }

    /** The API server that lists each VAN's agent and support apps. */
    public final VanApi vanApi() {
        // Calls createService on every invocation; nothing is kept between calls.
        return (VanApi) RetrofitServiceFactory.createService(retrofitManager, configs.apiUrl, "", VanApi.class);
    }

    public static VanDevice resolveVan(int i, String vanName) {
        // Exits early only when there is neither a code nor a usable name, so code 0 with name
        // "KICC" goes on to the name lookup.
        if (i == 0 && StringUtils.isBlank(vanName)) {


            return null;
        }

        VanDevice van;
        switch (i) {
            case 1:
                van = VanDevice.KOVAN;
                break;
            case 2:
                van = VanDevice.SOLVOTIA;
                break;
            case 3:
                van = VanDevice.STARVAN;

                break;
            case 4:
                van = VanDevice.KOCES;
                break;
            case 5:
                van = VanDevice.KICC;

                break;
            case 6:
                van = VanDevice.GARVELIA;

                break;
            case 7:
                van = VanDevice.KCP;

                break;
            case 8:
                van = VanDevice.FISERV;

                break;
            case 9:
                van = VanDevice.NICE;
                break;
            case 10:
                van = VanDevice.DRANODEX;
                break;
            case 11:
                van = VanDevice.Secta9ine;

                break;
            case 12:
                van = VanDevice.DAOU;

                break;
            case 13:
                van = VanDevice.KFTC;


                break;
            case 14:
                van = VanDevice.KIS;

                break;
            // Any code outside 1 to 14, including 0, leaves van null so that the name lookup runs.
            default:
                van = null;
                break;
        }

        if (van != null) {
            AppLog.d("VanRepository", "vanCode로 VAN Provider 반환: " + van);
            return van;
        }


        // fall back to matching the enum constant name
        Iterator<VanDevice> it = VanDevice.ENTRIES.iterator();
        while (true) {
            if (!it.hasNext()) {
                van = null;
                break;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((VanDevice) next).name(), vanName)) {
                van = (VanDevice) next;
                break;
            }
        }

        // Reached only when the code gave no device; a name match is logged and returned,
        // otherwise the method returns null.
        if (van != null) {
            AppLog.d("VanRepository", "vanName으로 VAN Provider 반환: " + van);
            return van;
        }

        return null;
    }
}
