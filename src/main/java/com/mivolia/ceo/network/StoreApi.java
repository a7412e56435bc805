/*
 * Exposes store endpoints as RxJava Flowables. Each public method creates a StoreService proxy
 * from the injected Retrofit and returns its call unchanged, so the base URL, headers, token
 * handling and JSON decoding all come from how that Retrofit was built, for example by
 * RetrofitCreator. A request is made only when the returned Flowable is subscribed. The paths have
 * no leading slash, so they resolve against the base URL including any path it carries.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.address.DeliveryArea;
import com.mivolia.ceo.network.domain.address.DestInfo;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.store.Store;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

@Singleton
public class StoreApi {

    private Retrofit retrofit;

    public StoreApi(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * A new proxy is created on each call. Retrofit builds its implementation from the
     * StoreService annotations, so a new endpoint needs an interface method and a wrapper method
     * here.
     */
    public Flowable<ApiResult<Store>> findOne(long seq) {
        StoreService storeService = retrofit.create(StoreService.class);
        return storeService.findOne(seq);
    }

    public Flowable<ApiResult<List<DeliveryArea>>> findAllDeliveryAreas(long storeSeq) {
        StoreService storeService = retrofit.create(StoreService.class);
        return storeService.findAllDeliveryAreas(storeSeq);
    }

    public Flowable<ApiResult<DeliveryArea>> saveDeliveryArea(long storeSeq, DeliveryArea deliveryArea) {
        StoreService storeService = retrofit.create(StoreService.class);
        return storeService.saveDeliveryArea(storeSeq, deliveryArea);
    }

    public Flowable<ApiResult<Boolean>> deleteDeliveryArea(long storeSeq, long deliveryAreaSeq) {
        StoreService storeService = retrofit.create(StoreService.class);
        return storeService.deleteDeliveryArea(storeSeq, deliveryAreaSeq);
    }

    public Flowable<ApiResult<Boolean>> updatePlaceOfOrigin(long storeSeq, Map<String, String> origin) {
        StoreService storeService = retrofit.create(StoreService.class);
        return storeService.updatePlaceOfOrigin(storeSeq, origin);
    }

    public Flowable<ApiResult<List<DestInfo>>> searchDestInfo(long storeSeq) {
        StoreService storeService = retrofit.create(StoreService.class);
        return storeService.searchDestInfo(storeSeq);
    }

    interface StoreService {

        @GET("api/store/{seq}")
        Flowable<ApiResult<Store>> findOne(@Path("seq") long shopId);

        @GET("api/store/deliveryArea/{storeSeq}")
        Flowable<ApiResult<List<DeliveryArea>>> findAllDeliveryAreas(@Path("storeSeq") long storeSeq);

        @POST("api/store/deliveryArea/{storeSeq}")
        Flowable<ApiResult<DeliveryArea>> saveDeliveryArea(@Path("storeSeq") long storeSeq, @Body DeliveryArea deliveryArea);

        @DELETE("api/store/deliveryArea/{storeSeq}/{seq}")
        Flowable<ApiResult<Boolean>> deleteDeliveryArea(@Path("storeSeq") long storeSeq, @Path("seq") long seq);

        /**
         * The map is sent as a flat JSON object of string keys and string values.
         */
        @PATCH("api/store/{seq}/placeOfOrigin")
        Flowable<ApiResult<Boolean>> updatePlaceOfOrigin(@Path("seq") long storeSeq, @Body Map<String, String> origin);

        @PATCH("api/store/{seq}/notice")
        Flowable<ApiResult<Boolean>> updateStoreNotice(@Path("seq") long storeSeq, @Body Map<String, String> content);

        @GET("api/thirdparty/insung/{storeSeq}/destInfo")
        Flowable<ApiResult<List<DestInfo>>> searchDestInfo(@Path("storeSeq") long storeSeq);

    }
}
