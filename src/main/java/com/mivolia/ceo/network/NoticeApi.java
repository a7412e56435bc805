/*
 * Lists and opens notices. find sends the company filter and the caller's offset with a fixed page
 * length of 20 sorted by seq descending, and findOne fetches a single notice by its seq in the
 * path.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.notice.NoticeInfo;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.response.PageResult;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Singleton
@lombok.AllArgsConstructor
public class NoticeApi {

    private Retrofit retrofit;

    /**
     * Only offset varies between requests, because length and sort are constants here. A caller
     * paging through notices advances offset itself, and each request asks for 20 entries.
     */
    public Flowable<ApiResult<PageResult<List<NoticeInfo>>>> find(NoticeInfo.Company company, int offset) {
        return retrofit
                .create(NoticeService.class)
                .find(
                   company,
                   offset,
                   20,
                   "seq,desc"
                );
    }

    /**
     * seq is a String here, unlike the Long keys used by the other APIs, and it goes into the path
     * unchanged.
     */
    public Flowable<ApiResult<NoticeInfo>> findOne(String seq){
        return retrofit
                .create(NoticeService.class)
                .findOne(seq);
    }

    interface NoticeService {
        @GET("api/v2/notices")
        Flowable<ApiResult<PageResult<List<NoticeInfo>>>> find(
                @Query("company") NoticeInfo.Company company,
                @Query("offset") int offset,
                @Query("length") int length,
                @Query("sort") String sort
        );

        @GET("api/v2/notices/{seq}")
        Flowable<ApiResult<NoticeInfo>> findOne(
                @Path("seq") String seq
        );
    }

}
