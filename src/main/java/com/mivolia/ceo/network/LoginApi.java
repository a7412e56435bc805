/*
 * Handles sign-in, app version checks and push token registration against the server. login
 * chooses between two endpoints depending on whether the request carries an external auth token,
 * while checkVersion and savePushToken forward their arguments directly. The Retrofit field can be
 * replaced through setRetrofit, so every method uses whichever instance was set last.
 */
package com.mivolia.ceo.network;

import com.google.android.gms.common.util.Strings;
import com.mivolia.ceo.network.domain.request.login.AuthenticationRequest;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.response.login.AuthenticationResult;
import com.mivolia.ceo.network.domain.user.MarketType;
import com.mivolia.ceo.network.domain.user.PushToken;
import com.mivolia.ceo.network.domain.user.Version;

import io.reactivex.Flowable;

import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

@Singleton
public class LoginApi {

    private Retrofit retrofit;

    public LoginApi(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Only later calls see the new instance; a Flowable or Call returned earlier stays bound to
     * the Retrofit it was created from.
     */
    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * 로그인 요청을 보냅니다. 외부 인증 토큰이 있으면 하이브리드 로그인을 사용합니다.
     */
    public Flowable<ApiResult<AuthenticationResult>> login(AuthenticationRequest authenticationRequest) {
        // isEmptyOrWhitespace is true for null, empty and blank tokens. For example, a token of "
        // " goes to api/auth, while "abc" goes to api/v2/auth/ottergate.
        if (Strings.isEmptyOrWhitespace(authenticationRequest.getExternalAuthToken())) {
            return retrofit
                    .create(LoginService.class)
                    .login(authenticationRequest)
                    ;
        }
        return retrofit
                .create(LoginService.class)
                .hybridLogin(authenticationRequest)
                ;
    }


    public Flowable<ApiResult<Version>> checkVersion(MarketType marketType) {
        return retrofit
                .create(LoginService.class)
                .latestVersion(marketType)
                ;
    }

    /**
     * Returns a Retrofit Call instead of a Flowable, so nothing is sent until the caller executes
     * or enqueues it.
     */
    public Call<ApiResult<PushToken>> savePushToken(PushToken pushToken) {
        return retrofit
                .create(LoginService.class)
                .savePushToken(pushToken)
                ;
    }

    interface LoginService {
        @POST("api/v2/auth/ottergate")
        Flowable<ApiResult<AuthenticationResult>> hybridLogin(
                @Body AuthenticationRequest authenticationRequest
        );

        @POST("api/auth")
        Flowable<ApiResult<AuthenticationResult>> login(
                @Body AuthenticationRequest authenticationRequest
        );

        @GET("api/inform/version/android/{marketType}/latest")
        Flowable<ApiResult<Version>> latestVersion(
                @Path("marketType") MarketType marketType
        );

        @POST("api/user/pushToken")
        Call<ApiResult<PushToken>> savePushToken(
                @Body PushToken pushToken
        );
    }
}
