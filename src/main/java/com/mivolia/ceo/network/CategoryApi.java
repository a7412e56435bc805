/*
 * Fetches a store's menu categories: listOfMenus puts storeSeq into the path of
 * api/v2/categories/stores/{storeSeq}/menus and returns the ApiResult-wrapped list as a Flowable.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.store.menu.Category;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

@Singleton
@lombok.AllArgsConstructor
public class CategoryApi {

    private Retrofit retrofit;

    public Flowable<ApiResult<List<Category>>> listOfMenus(Long storeSeq) {
        return retrofit
                .create(CategoryService.class)
                .listOfMenus(storeSeq);
    }

    interface CategoryService {
        /**
         * Retrofit rejects a null path value, so a null storeSeq makes the request fail instead of
         * reaching the server.
         */
        @GET("api/v2/categories/stores/{storeSeq}/menus")
        Flowable<ApiResult<List<Category>>> listOfMenus(
                @Path("storeSeq") Long storeSeq
        );
    }
}
