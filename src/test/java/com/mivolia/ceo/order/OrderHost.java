package com.mivolia.ceo.order;

import android.content.Intent;
import android.view.View;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.delegate.LoginDelegate;
import com.mivolia.ceo.network.LoginApi;
import com.mivolia.ceo.network.OttergateApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.response.login.AuthenticationResult;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.activity.OrderInfoActivity;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import host.Host;
import host.HostRunner;

/** Steps the order tests share: a signed-in owner, an order on the backend stand-in, its detail screen. */
final class OrderHost {
    private OrderHost() {
    }

    /** Signs the seeded owner in with the app's own login code and keeps what a login keeps. */
    static void signIn() {
        LoginApi loginApi = new LoginApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        LoginDelegate delegate = new LoginDelegate(App.getApp(), loginApi,
                new OttergateApi(RetrofitCreator.provideOtterRetrofit()));
        ApiResult<AuthenticationResult> result = delegate.login("ceo1234", "pass1234").blockingFirst();
        AuthenticationResult auth = result.getResponse();
        App.getApp().setAuth(auth);
        PrefsUtils.setString(App.getApp(), "USER_INFO", new Gson().toJson(auth));
        PrefsUtils.setString(App.getApp(), "API_TOKEN", auth.getApiToken());
        App.getApp().clearDelv();
        App.getApp().initDeliveryAgents();
    }

    /** An order of store 1 added on the backend stand-in (fields as BackendServer.addOrder takes them). */
    static JsonObject addOrder(String json) {
        // Through the stand-in's own path (POST stub/orders): its Java methods hand out the host's Gson classes.
        Request request = new Request.Builder().url(HostRunner.backend().baseUrl() + "stub/orders")
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("response");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the order's detail as the order list does, and waits until it is shown. */
    static OrderInfoActivity open(JsonObject order) {
        Intent intent = new Intent(App.getApp(), OrderInfoActivity.class)
                .putExtra("STORE_SEQ", order.getAsJsonObject("storeId").get("seq").getAsLong())
                .putExtra("ORDER_SEQ", order.get("seq").getAsLong());
        OrderInfoActivity activity = Host.start(intent);
        View root = activity.findViewById(com.mivolia.ceo.R.id.rl_root);
        Host.waitFor("the order detail", () -> root.getVisibility() == View.VISIBLE);
        return activity;
    }
}
