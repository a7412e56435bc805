/*
 * Reads and writes the order integration configuration at one path,
 * api/orderInfo/integration/config: find issues a GET and save POSTs the given IntegrationConfig
 * as the body. Each method returns an ApiResult-wrapped Flowable from a fresh service proxy.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.order.integration.IntegrationConfig;
import com.mivolia.ceo.network.domain.response.ApiResult;

import io.reactivex.Flowable;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

@Singleton
@lombok.AllArgsConstructor
public class IntegrationApi {

    private Retrofit retrofit;

    public Flowable<ApiResult<IntegrationConfig>> find() {
        return retrofit
                .create(IntegrationService.class)
                .find();
    }

    /**
     * Uses the same path as find, so only the HTTP method tells the server to store the config
     * instead of reading it.
     */
    public Flowable<ApiResult<Boolean>> save(IntegrationConfig config) {
        return retrofit
                .create(IntegrationService.class)
                .save(config);
    }

    interface IntegrationService {
        @GET("api/orderInfo/integration/config")
        Flowable<ApiResult<IntegrationConfig>> find();

        @POST("api/orderInfo/integration/config")
        Flowable<ApiResult<Boolean>> save(@Body IntegrationConfig config);
    }
}
