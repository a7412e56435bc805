/*
 * Signs in to and refreshes tokens with the Ottergate users endpoints, building an AuthService
 * proxy from a Retrofit that is passed in once and kept final. Both methods return their response
 * type directly, unlike the ApiResult-wrapped calls elsewhere in this package.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.otter.request.OttergateAuthenticationRequest;
import com.mivolia.ceo.network.domain.otter.request.OttergateRefreshTokenRequest;
import com.mivolia.ceo.network.domain.otter.response.OttergateAuthResult;
import com.mivolia.ceo.network.domain.otter.response.OttergateRefreshTokenResult;

import io.reactivex.Flowable;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Singleton
public class OttergateApi {

    private final Retrofit retrofit;

    public OttergateApi(Retrofit retrofit) {
        this.retrofit = retrofit;
    }


    interface AuthService {

        @POST("users/sign_in")
        Flowable<OttergateAuthResult> signIn(@Body OttergateAuthenticationRequest request);

        @POST("users/auth_refresh")
        Flowable<OttergateRefreshTokenResult> refreshToken(@Body OttergateRefreshTokenRequest request);
    }


    public Flowable<OttergateAuthResult> signIn(OttergateAuthenticationRequest request) {
        return retrofit.create(AuthService.class).signIn(request);
    }

    /**
     * Posts to users/auth_refresh. The caller supplies the refresh request, so this class keeps no
     * token state of its own.
     */
    public Flowable<OttergateRefreshTokenResult> refreshToken(OttergateRefreshTokenRequest request) {
        return retrofit.create(AuthService.class).refreshToken(request);
    }

}
