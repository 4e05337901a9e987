/*
 * Creates a Retrofit implementation of a service interface. Each call builds a new OkHttp client
 * with 60-second connect, read and write timeouts. It forms the base URL from the host and an
 * optional port, and adds the Gson converter.
 */
package app.support;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import app.log.AppLog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * 网络服务请求管理器
 */
public final class RetrofitServiceFactory {

    /**
     * 获取HTTPRetrofit服务对象
     *
     * @param factory            工厂实例
     * @param baseUrl            网络请求的url地址
     * @param port               端口，为空时不追加
     * @param clazz              服务声明接口
     * @return 返回网络服务对象
     */
    public static Object createService(RetrofitServiceFactory factory, String baseUrl, String port, Class clazz) {
        // This is only a null check: a null factory throws here, and the factory is not used
        // otherwise.
        factory.getClass();
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();

        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        httpClient.connectTimeout(60L, timeUnit);

        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        httpClient.readTimeout(60L, timeUnit);

        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        httpClient.writeTimeout(60L, timeUnit);

        Retrofit.Builder client = builder.client(httpClient.build());
        StringBuilder stringBuilder = new StringBuilder();

        if (!StringsKt.startsWith(baseUrl, "http", true)) {
            stringBuilder.append("http://");
        }

        stringBuilder.append(baseUrl);
        // An empty port adds nothing. The port must not be null, because its length is read
        // directly.
        if (port.length() > 0) {
            stringBuilder.append(":");
            stringBuilder.append(port);
        }

        String urlString = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(urlString, "toString(...)");
        AppLog.debug("RetrofitManager", "url: " + urlString);

        // Retrofit parses the base URL while building, so a malformed URL fails here rather than
        // at the first request.
        Retrofit retrofit = client.baseUrl(urlString).addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(clazz);
    }
}
