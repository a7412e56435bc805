/*
 * Wraps the store owner endpoints for requesting and checking validation codes, and for listing or
 * removing registered devices. Each call builds a StoreOwnerService proxy from the current
 * retrofit field. A Retrofit swapped in through setRetrofit therefore affects every call made
 * after it, while Flowables already returned keep the client they were built with.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.request.storeowner.StoreOwnerValidateRequest;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.response.storeowner.StoreOwnerDeviceListResponse;

import io.reactivex.Flowable;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

@Singleton
public class StoreOwnerApi {

    private Retrofit retrofit;

    public StoreOwnerApi(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Both validation steps send the same request type to the same path; the HTTP method tells
     * them apart: POST asks for a code, and PUT submits one.
     */
    public Flowable<ApiResult<String>> requestValidationCode(StoreOwnerValidateRequest body) {
        StoreOwnerService smsValidationService = retrofit.create(StoreOwnerService.class);
        return smsValidationService.requestValidationCode(body);
    }

    public Flowable<ApiResult<String>> validateCode(StoreOwnerValidateRequest body) {
        StoreOwnerService smsValidationService = retrofit.create(StoreOwnerService.class);
        return smsValidationService.validateCode(body);
    }

    public Flowable<ApiResult<StoreOwnerDeviceListResponse>> getDevices() {
        StoreOwnerService smsValidationService = retrofit.create(StoreOwnerService.class);
        return smsValidationService.getDevices();
    }

    public Flowable<ApiResult<Boolean>> deleteDevice(long seq) {
        StoreOwnerService storeOwnerService = retrofit.create(StoreOwnerService.class);
        return storeOwnerService.deleteDevice(seq);
    }

    interface StoreOwnerService {
        @POST("api/v2/storeowners/validate")
        Flowable<ApiResult<String>> requestValidationCode(@Body StoreOwnerValidateRequest body);

        @PUT("api/v2/storeowners/validate")
        Flowable<ApiResult<String>> validateCode(@Body StoreOwnerValidateRequest body);

        @GET("api/v2/storeowners/devices")
        Flowable<ApiResult<StoreOwnerDeviceListResponse>> getDevices();

        /**
         * The deviceSeq value is inserted into the path, so deleting a device needs the sequence
         * number from the devices list.
         */
        @DELETE("api/v2/storeowners/devices/{deviceSeq}")
        Flowable<ApiResult<Boolean>> deleteDevice(@Path("deviceSeq") long deviceSeq);
    }
}
