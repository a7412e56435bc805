/*
 * Wraps the address endpoints as RxJava streams. Each public method builds an AddressService proxy
 * from a Retrofit and forwards its arguments, so no request state is kept between calls. The
 * region lookups form a chain: sido, then sigungu, then emd, then ri, with each level queried
 * using the values chosen at the levels above it. Keyword search and batch geocoding use the
 * injected Retrofit, while googleGeocoding builds its own.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.network.domain.address.PostList;
import com.mivolia.ceo.network.domain.building.Address;
import com.mivolia.ceo.network.domain.google.GoogleGeocodingResponse;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Singleton
@lombok.AllArgsConstructor
public class AddressApi {
    /**
     * Injected client whose base URL resolves every AddressService path except googleGeocoding's.
     */
    private Retrofit retrofit;

    public Flowable<Address> sido() {
        return retrofit
                .create(AddressService.class)
                .sido()
                ;
    }

    public Flowable<Address> sigungu(String sido) {
        return retrofit
                .create(AddressService.class)
                .sigungu(sido)
                ;
    }

    public Flowable<Address> emd(String sido, String sigungu) {
        return retrofit
                .create(AddressService.class)
                .emd(sido, sigungu)
                ;
    }

    public Flowable<Address> ri(String sido, String sigungu, String emd) {
        return retrofit
                .create(AddressService.class)
                .ri(sido, sigungu, emd)
                ;
    }

    /**
     * Page size is fixed at 20 and sent as size. The page goes out as pageIndex and jibun goes out
     * as type, so a caller can only change which page is read.
     */
    public Maybe<PostList> search(String keyword, int page, String jibun) {
        return retrofit
                .create(AddressService.class)
                .search(keyword, page, 20, jibun)
                ;
    }

    public Flowable<PostList> geocoding(PostList postList){
        return retrofit
                .create(AddressService.class)
                .geocoding(postList);
    }

    /**
     * Uses a Retrofit from RetrofitCreator instead of the injected field, because the relative
     * path geocode/json must resolve against Constants.SERVER_GOOGLE_API_URL. The key travels as
     * the key query parameter.
     */
    public Flowable<GoogleGeocodingResponse> googleGeocoding(String address){
        String key = "YOUR_GOOGLE_API_KEY";
        return RetrofitCreator
                .provideRetrofitNotSSL(Constants.SERVER_GOOGLE_API_URL)
                .create(AddressService.class)
                .googleGeocoding(address,key);
    }

    interface AddressService {
        @GET("v2/address/sido")
        Flowable<Address> sido();

        @GET("v2/address/sigungu")
        Flowable<Address> sigungu(@Query("sido") String sido);

        @GET("v2/address/emd")
        Flowable<Address> emd(@Query("sido") String sido, @Query("sigungu") String sigungu);

        @GET("v2/address/ri")
        Flowable<Address> ri(@Query("sido") String sido, @Query("sigungu") String sigungu, @Query("emd") String emd);

        @GET("v2/address/Check")
        Maybe<PostList> search(@Query("keyword") String keyword, @Query("pageIndex") int page, @Query("size")int size, @Query("type")String jibun);

        @POST("v2/address/geocode")
        Flowable<PostList> geocoding(@Body PostList postList);

        @GET("geocode/json")
        Flowable<GoogleGeocodingResponse> googleGeocoding(@Query("address") String address, @Query("key") String key);
    }
}
