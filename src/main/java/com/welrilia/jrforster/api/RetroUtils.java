package com.welrilia.jrforster.api;

import android.content.Context;

import com.google.gson.Gson;
import com.welrilia.jrforster.utils.PreferenceHandler;

import java.net.URI;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RetroUtils {

    /**
     * Java system property that, when set (e.g. "http://127.0.0.1:8765"), replaces the scheme, host
     * and port of every base URL; the URL's path is kept.
     */
    public static final String API_URL_PROPERTY = "api.url";

    public static RestAdapter getHostAdapter(final Context context, String url) {
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                String token = PreferenceHandler.readString(context, PreferenceHandler.TOKEN, "");
                if (token != null && !token.isEmpty()) {
                    request.addHeader("Authorization", "Bearer " + token);
                }
            }
        };
        return new RestAdapter.Builder()
                .setEndpoint(resolveUrl(url))
                .setConverter(new GsonConverter(new Gson()))
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
    }

    /**
     * Returns url unchanged unless the api.url property is set; then its scheme, host and port
     * replace those of url.
     */
    static String resolveUrl(String url) {
        String override = System.getProperty(API_URL_PROPERTY);
        if (override == null || override.trim().isEmpty()) {
            return url;
        }
        URI host = URI.create(override.trim());
        URI original = URI.create(url);
        StringBuilder builder = new StringBuilder();
        builder.append(host.getScheme()).append("://").append(host.getRawAuthority());
        if (original.getRawPath() != null) {
            builder.append(original.getRawPath());
        }
        return builder.toString();
    }
}
