/*
 * Reads and saves the user's agreement state through api/v2/inform/agreement, using GET for the
 * list and PUT to save. Each call builds a fresh service proxy from the injected Retrofit.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.agreement.Agreement;
import com.mivolia.ceo.network.domain.response.ApiResult;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.PUT;

@Singleton
public class AgreementApi {
    private Retrofit retrofit;

    public AgreementApi(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Flowable<ApiResult<List<Agreement>>> getAgreement(){
        return retrofit
                .create(AgremeentService.class)
                .getAagreement();
    }

    /**
     * The PUT sends no body and no parameters, and its reply carries only a Boolean inside
     * ApiResult.
     */
    public Flowable<ApiResult<Boolean>> saveAgreement(){
        return retrofit
                .create(AgremeentService.class)
                .saveAgreement();
    }

    interface AgremeentService {
        @GET("api/v2/inform/agreement")
        Flowable<ApiResult<List<Agreement>>> getAagreement();

        @PUT("api/v2/inform/agreement")
        Flowable<ApiResult<Boolean>> saveAgreement();
    }
}
