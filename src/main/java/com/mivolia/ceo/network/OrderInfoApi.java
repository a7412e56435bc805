/*
 * Wraps the order endpoints: listing and counting orders under shared filters, reading one order,
 * and moving it through cancel, prep-complete and complete. It also saves and updates orders and
 * looks up past orders, calls and memos by a search keyword. Every method builds a proxy from the
 * injected Retrofit and forwards its arguments, adding fixed paging or sort values only where the
 * wrapper hides them. Integration SMS data goes through a second small interface on the same
 * Retrofit.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.OrderInfoCount;
import com.mivolia.ceo.network.domain.order.OrderInfoMemo;
import com.mivolia.ceo.network.domain.order.integration.IntegrationData;
import com.mivolia.ceo.network.domain.request.order.OrderInfoRequest;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.response.PageResult;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Singleton
@lombok.AllArgsConstructor
public class OrderInfoApi {

    private Retrofit retrofit;

    /**
     * Filter strings are passed through unchanged, and Retrofit leaves out any query parameter
     * whose value is null. Passing null therefore drops that filter from the URL instead of
     * sending an empty value. Sort is always seq,desc.
     */
    public Flowable<ApiResult<PageResult<List<OrderInfo>>>> listOfOrders(String st,
                                                                         String ed,
                                                                         String tags,
                                                                         String paymentTypes,
                                                                         String orderTypes,
                                                                         String statuses,
                                                                         String stores,
                                                                         String searchKeyword,
                                                                         int offset,
                                                                         int length) {
        return retrofit
                .create(OrderInfoService.class)
                .listOfOrders(
                        st,
                        ed,
                        tags,
                        paymentTypes,
                        orderTypes,
                        statuses,
                        stores,
                        searchKeyword,
                        offset,
                        length,
                        "seq,desc"
                );
    }

    /**
     * Sends the same eight filter parameters as listOfOrders, without paging or sort, to
     * api/v2/orders/count-status. A filter added to one method should be checked against the
     * other.
     */
    public Flowable<ApiResult<OrderInfoCount>> countOfOrders(String st,
                                                             String ed,
                                                             String tags,
                                                             String paymentTypes,
                                                             String orderTypes,
                                                             String statuses,
                                                             String stores,
                                                             String searchKeyword) {
        return retrofit
                .create(OrderInfoService.class)
                .countOfOrders(
                        st,
                        ed,
                        tags,
                        paymentTypes,
                        orderTypes,
                        statuses,
                        stores,
                        searchKeyword
                );
    }

    /**
     * Takes storeSeq first and seq second, the reverse of cancel, complete and prepComplete. Since
     * both are Long, swapping them still compiles and only shows up as a wrong path.
     */
    public Flowable<ApiResult<OrderInfo>> findOne(Long storeSeq, Long seq) {
        return retrofit.create(OrderInfoService.class)
                .findOne(storeSeq, seq);
    }

    /**
     * cancel, complete and prepComplete each send a bodiless PUT to
     * api/v2/orders/{seq}/stores/{storeSeq} plus their own action segment, and each returns a
     * Boolean in the ApiResult.
     */
    public Flowable<ApiResult<Boolean>> cancel(Long seq, Long storeSeq) {
        return retrofit.create(OrderInfoService.class)
                .cancel(seq, storeSeq);
    }

    public Flowable<ApiResult<Boolean>> complete(Long seq, Long storeSeq) {
        return retrofit.create(OrderInfoService.class)
                .complete(seq, storeSeq);
    }

    public Flowable<ApiResult<Boolean>> prepComplete(Long seq, Long storeSeq) {
        return retrofit.create(OrderInfoService.class)
                .prepComplete(seq, storeSeq);
    }

    /**
     * Phone history takes the store in the path and the keyword as a query. historyCount,
     * orderHistory and orderMemoHistory do the opposite: the keyword goes in the path and the
     * store in the stores query.
     */
    public Flowable<ApiResult<List<String>>> historyPhone(Long storeSeq , String searchKeyword){
        return retrofit.create(OrderInfoService.class)
                .historyPhone(storeSeq, searchKeyword);
    }

    /**
     * The keyword is a path segment here, so Retrofit URL-encodes it. A null keyword makes the
     * request fail, because Retrofit does not accept null path values.
     */
    public Flowable<ApiResult<Long>> historyCount(String searchKeyword, Long stores){
        return retrofit.create(OrderInfoService.class)
                .historyCount(searchKeyword, stores);
    }

    /**
     * orderSave POSTs a new order to the store's accept endpoint, while orderUpdate PUTs to an
     * existing order's update path. Both return the resulting OrderInfo.
     */
    public Flowable<ApiResult<OrderInfo>> orderSave(Long storeSeq, OrderInfoRequest orderInfo){
        return retrofit.create(OrderInfoService.class)
                .orderSave(storeSeq, orderInfo);
    }

    public Flowable<ApiResult<OrderInfo>> orderUpdate(Long orderInfoSeq, Long storeSeq, OrderInfoRequest orderInfo){
        return retrofit.create(OrderInfoService.class)
                .orderUpdate(orderInfoSeq, storeSeq, orderInfo);
    }

    /**
     * The wrapper takes stores before searchKeyword, but the service takes them in the reverse
     * order; the reordering here keeps each value on its matching parameter.
     */
    public Flowable<ApiResult<PageResult<List<OrderInfo>>>> orderHistory(Long stores, String searchKeyword){
        return retrofit.create(OrderInfoService.class)
                .orderHistory(searchKeyword, stores);
    }

    /**
     * Requests offset 0 with length 1, sorted by seq descending, so the query covers only the memo
     * with the highest seq.
     */
    public Flowable<ApiResult<List<OrderInfoMemo>>> orderMemoHistory(Long stores, String searchKeyword){
        return retrofit.create(OrderInfoService.class)
                .orderMemoHistory(searchKeyword, stores,0,1,"seq,desc");
    }

    /**
     * Differs from orderUpdate in its path, update-with-delivery, and in its result, which is only
     * a Boolean instead of the updated OrderInfo.
     */
    public Flowable<ApiResult<Boolean>> updateWithDelivery(Long orderInfoSeq, Long storeSeq, OrderInfoRequest orderInfoRequest){
        return retrofit.create(OrderInfoService.class)
                .updateWithDelivery(orderInfoSeq, storeSeq, orderInfoRequest);
    }

    /**
     * Uses the IntegrationService declared below in this class, a type separate from
     * IntegrationApi's interface of the same simple name, and posts to the sms path.
     */
    public Flowable<ApiResult<Map<String,String>>> save(IntegrationData integrationData){
        return retrofit.create(IntegrationService.class)
                    .save(integrationData);
    }

    interface OrderInfoService {
        @GET("api/v2/orders")
        Flowable<ApiResult<PageResult<List<OrderInfo>>>> listOfOrders(
                @Query("st") String st,
                @Query("ed") String ed,
                @Query("tags") String tags,
                @Query("paymentTypes") String paymentTypes,
                @Query("orderTypes") String orderTypes,
                @Query("statuses") String statuses,
                @Query("stores") String stores,
                @Query("searchKeyword") String searchKeyword,
                @Query("offset") int offset,
                @Query("length") int length,
                @Query("sort") String sort
        );

        @GET("api/v2/orders/count-status")
        Flowable<ApiResult<OrderInfoCount>> countOfOrders(
                @Query("st") String st,
                @Query("ed") String ed,
                @Query("tags") String tags,
                @Query("paymentTypes") String paymentTypes,
                @Query("orderTypes") String orderTypes,
                @Query("statuses") String statuses,
                @Query("stores") String stores,
                @Query("searchKeyword") String searchKeyword
        );

        @GET("api/v2/orders/{seq}/stores/{storeSeq}")
        Flowable<ApiResult<OrderInfo>> findOne(
                @Path("storeSeq") Long storeSeq,
                @Path("seq") Long seq
        );

        @PUT("api/v2/orders/{seq}/stores/{storeSeq}/cancel")
        Flowable<ApiResult<Boolean>> cancel(
                @Path("seq") Long seq,
                @Path("storeSeq") Long storeSeq
        );

        @PUT("api/v2/orders/{seq}/stores/{storeSeq}/complete")
        Flowable<ApiResult<Boolean>> complete(
                @Path("seq") Long seq,
                @Path("storeSeq") Long storeSeq
        );

        @PUT("api/v2/orders/{seq}/stores/{storeSeq}/prep-complete")
        Flowable<ApiResult<Boolean>> prepComplete(
                @Path("seq") Long seq,
                @Path("storeSeq") Long storeSeq
        );

        @GET("api/v2/orders/stores/{storeSeq}/histories-calls")
        Flowable<ApiResult<List<String>>> historyPhone(
                @Path("storeSeq") Long storeSeq ,
                @Query("searchKeyword") String searchKeyword
        );

        @GET("api/v2/orders/calls/{searchKeyword}/histories-orders-count")
        Flowable<ApiResult<Long>> historyCount(@Path("searchKeyword") String searchKeyword, @Query("stores") Long stores);

        @POST("api/v2/orders/stores/{storeSeq}/accept")
        Flowable<ApiResult<OrderInfo>> orderSave(@Path("storeSeq") Long storeSeq, @Body OrderInfoRequest orderInfo);

        @PUT("api/v2/orders/{orderInfoSeq}/stores/{storeSeq}/update")
        Flowable<ApiResult<OrderInfo>> orderUpdate(@Path("orderInfoSeq") Long orderInfoSeq, @Path("storeSeq") Long storeSeq, @Body OrderInfoRequest orderInfo);

        @GET("api/v2/orders/calls/{searchKeyword}/histories-orders")
        Flowable<ApiResult<PageResult<List<OrderInfo>>>> orderHistory(@Path("searchKeyword") String searchKeyword, @Query("stores") Long stores);

        @GET("api/v2/orders/calls/{searchKeyword}/histories-orders-memos")
        Flowable<ApiResult<List<OrderInfoMemo>>> orderMemoHistory(@Path("searchKeyword") String searchKeyword, @Query("stores") Long stores, @Query("offset") int offset, @Query("length") int length, @Query("sort") String sort);

        @PUT("api/v2/orders/{orderInfoSeq}/stores/{storeSeq}/update-with-delivery")
        Flowable<ApiResult<Boolean>> updateWithDelivery(@Path("orderInfoSeq") Long orderInfoSeq, @Path("storeSeq") Long storeSeq, @Body OrderInfoRequest orderInfo);
    }

    interface  IntegrationService{
        @POST("api/orderInfo/integration/sms")
        Flowable<ApiResult<Map<String,String>>> save(@Body IntegrationData integrationData);
    }
}
