/*
 * Stores the external API access and refresh tokens in preferences and mirrors each auth result
 * into the App's in-memory auth state. A full login result and a refresh result update different
 * amounts of that state.
 */
package com.mivolia.ceo.util;

import android.content.Context;

import com.google.gson.Gson;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.otter.response.OttergateAuthResult;
import com.mivolia.ceo.network.domain.otter.response.OttergateRefreshTokenResult;

public class ExternalAuthTokenUtil {

    public static String getAuthToken(Context context) {
        return PrefsUtils.getString(context.getApplicationContext(), "EXTERNAL_API_TOKEN");
    }

    public static String getRefreshToken(Context context) {
        return PrefsUtils.getString(context.getApplicationContext(), "EXTERNAL_REFRESH_TOKEN");
    }

    /**
     * A full login replaces the App's auth object, stores both tokens, and saves the whole result
     * as Gson JSON under a user-info key.
     */
    public static void update(Context context, OttergateAuthResult ottergateAuth) {
        App.getApp().setOttergateAuth(ottergateAuth);

        updateTokens(context, ottergateAuth.getAccessToken(), ottergateAuth.getRefreshToken());
        PrefsUtils.setString(context, "OTTERGATE_USER_INFO", new Gson().toJson(ottergateAuth));
    }

    /**
     * A refresh updates the App's auth state and both stored tokens but does not rewrite the saved
     * user-info JSON.
     */
    public static void update(Context context, OttergateRefreshTokenResult ottergateRefreshToken) {
        App.getApp().updateOttergateAuth(ottergateRefreshToken);

        updateTokens(context, ottergateRefreshToken.getAccessToken(), ottergateRefreshToken.getRefreshToken());
    }

    /**
     * Removes only the two token keys; the user-info JSON and the App's in-memory auth state are
     * left as they are.
     */
    public static void clear(Context context) {
        PrefsUtils.remove(context.getApplicationContext(), "EXTERNAL_REFRESH_TOKEN", "EXTERNAL_API_TOKEN");
    }

    /**
     * Writes through the application context, so the caller's context does not need to outlive the
     * call.
     */
    private static void updateTokens(Context context, String accessToken, String refreshToken) {
        Context appContext = context.getApplicationContext();

        PrefsUtils.setString(appContext, "EXTERNAL_API_TOKEN", accessToken);
        PrefsUtils.setString(appContext, "EXTERNAL_REFRESH_TOKEN", refreshToken);
    }
}
