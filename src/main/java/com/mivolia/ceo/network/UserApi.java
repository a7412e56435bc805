/*
 * Wraps user endpoints for setting a new password and for reading and updating push settings keyed
 * by uuid, through two Retrofit interfaces created from the same injected instance on each call.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.response.ApiResult;

import io.reactivex.Flowable;

import java.util.Map;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

@Singleton
public class UserApi {

    private Retrofit retrofit;

    public UserApi (Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * When the base URL carries no path of its own, this request's path is /api/user/password,
     * whose body ResponseInterceptor leaves out of failure logs.
     */
    public Flowable<ApiResult<Boolean>> newPassword(Map<String, String> param) {
        UserService userService = retrofit.create( UserService.class
        );
        return userService.newPassword(param);
    }

    public Flowable<ApiResult<Map<String,Boolean>>> search(String uuid) {
        PushConfigService pushConfigService = retrofit.create( PushConfigService.class);
        return pushConfigService.search(uuid);
    }

    /**
     * Gson serializes the map as a JSON object of setting names to booleans; search returns
     * settings in the same shape.
     */
    public Flowable<ApiResult<Boolean>> update(String uuid, Map<String, Boolean> pushConfig) {
        PushConfigService pushConfigService = retrofit.create( PushConfigService.class);
        return pushConfigService.update(uuid, pushConfig);
    }

    interface UserService {
        @PATCH("api/user/password")
        Flowable<ApiResult<Boolean>> newPassword(@Body Map<String, String> param);
    }

    interface PushConfigService {
        @PATCH("api/user/pushConfig/{uuid}")
        Flowable<ApiResult<Boolean>> update(@Path("uuid") String uuid, @Body Map<String, Boolean> pushConfig);

        @GET("api/user/pushConfig/{uuid}")
        Flowable<ApiResult<Map<String,Boolean>>> search(@Path("uuid") String uuid);
    }
}
