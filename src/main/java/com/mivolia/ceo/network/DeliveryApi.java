/*
 * Turns delivery-agent operations for a store into HTTP calls built by Retrofit: dispatching an
 * order, re-dispatching it, cancelling it, putting a store's condition settings for one of many
 * agent platforms, and posting a fee-info request through a separate service. Each public method
 * of DeliveryApi creates a proxy from the shared Retrofit instance, maps its arguments onto the
 * path, query or body parameters declared in the nested DeliveryService or ZcallService interface,
 * and returns the resulting Flowable unchanged. The platform enum's constant name fills the
 * {platform} path segment. The Java method chosen decides which ApiResult payload type the reply
 * is parsed into. The Retrofit reference is the only state, and no call order is required.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.network.domain.request.thirdparty.delivery.ConditionRequest;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.DeliveryAcceptRequest;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.thirdparty.delivery.baedae.BaedaeCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.baedalyo.BaedalyoCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.barogo.BarogoCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.barogoV2.BarogoV2Condition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.ckds.CkdsCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.daligo.DaligoCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.ddok.DdokCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.dealver.DealverCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.delivera.DeliveraCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.df.DfCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.happydelivery.HappydeliveryCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.htong.HtongCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.insung.InsungCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.interdelivery.InterdeliveryCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.iudream.IudreamCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.leadcall.LeadcallCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.malmanhae.MalmanhaeCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.mannaplus.MannaplusCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.marketplace.MarketplaceCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.moacall.MoacallCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.modoocall.ModoocallCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.newtrackV2.NewtrackV2Condition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.nnbox.NnboxCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.onnaplus.OnnaplusCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.posfeed.PosfeedCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.ppalliwa.PpalliwaCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.roadvoy.RoadvoyCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.sgdrv2.SgdrV2Condition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.siktaksori.SiktaksoriCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.spidor.SpidorV2Condition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.vroong.VroongCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.windcall.WindcallCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.zcall.ZcallCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.zcall.ZcallFeeInfo;
import com.mivolia.ceo.network.domain.thirdparty.delivery.zcall.ZcallFeeInfoRequest;
import com.mivolia.ceo.network.domain.thirdparty.delivery.zendeli.ZendeliCondition;

import io.reactivex.Flowable;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Callers get cold Flowables. With Retrofit's RxJava 2 call adapter, nothing is sent when a method
 * here returns; the HTTP request starts on subscription, and each further subscription sends it
 * again. So retrying or subscribing twice repeats a dispatch, cancel or condition update on the
 * server. The interfaces declare ApiResult<T> as the body type, so a non-2xx status reaches the
 * subscriber through onError as an HTTP exception, not as an ApiResult.
 */
public class DeliveryApi {

    /**
     * All configuration comes from this instance: the base URL that the relative paths below
     * resolve against, the converter that writes request bodies and reads every ApiResult, and the
     * call adapter factory. An RxJava 2 call adapter must be registered, or Retrofit cannot build
     * a Flowable-returning method and throws when one is first invoked.
     */
    private Retrofit retrofit;

    /**
     * Assigned only here and never replaced, so every call shares one Retrofit configuration. A
     * null argument is not checked and only fails, with NullPointerException, at the first
     * retrofit.create.
     */
    public DeliveryApi(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * 배차 요청
     */
    public Flowable<ApiResult<Boolean>> accept(final Long orderInfoSeq, final Long storeSeq, DeliveryAgent.Platform platform,
                                               final DeliveryAcceptRequest request) {
        // Every accept value except quoteId passes through String.valueOf, which never yields
        // null, and Retrofit drops only null @Query values. So delayTime, delayInitTime,
        // reserveTime, delayTimeAfterAlloc and fieldDelvPrice always appear on the query string,
        // while quoteId disappears when null. For storeSeq 7 and orderInfoSeq 100 the request is
        // POST .../stores/7/orders/100/accept with at most those six parameters. storeSeq and
        // orderInfoSeq are unboxed into long, so a null Long, like a null platform or request,
        // throws NullPointerException here, before any Flowable exists.
        return retrofit.create(DeliveryService.class).accept(
                platform.name(), storeSeq, orderInfoSeq,
                String.valueOf(request.getDelayTime()),
                String.valueOf(request.getDelayInitTime()),
                String.valueOf(request.getReserveTime()),
                String.valueOf(request.isDelayTimeAfterAlloc()),
                String.valueOf(request.getFieldDelvPrice()),
                request.getQuoteId());
    }

    /**
     * 재 배차 요청
     */
    public Flowable<ApiResult<Boolean>> acceptRetry(final Long orderInfoSeq, final Long storeSeq, DeliveryAgent.Platform platform,
                                                    final DeliveryAcceptRequest request) {
        // Differs from accept in two ways: it sends PUT to the reaccept path instead of POST to
        // accept, and getQuoteId() is never read, so any quote on the DeliveryAcceptRequest is
        // left out of a retry. The other five values are stringified the same way and so are
        // always sent. The same null rules for the Long keys, platform and request apply.
        return retrofit.create(DeliveryService.class).acceptRetry(
                platform.name(), storeSeq, orderInfoSeq,
                String.valueOf(request.getDelayTime()),
                String.valueOf(request.getDelayInitTime()),
                String.valueOf(request.getReserveTime()),
                String.valueOf(request.isDelayTimeAfterAlloc()),
                String.valueOf(request.getFieldDelvPrice()));
    }

    /**
     * 배달 취소
     */
    public Flowable<ApiResult<Boolean>> cancel(final Long orderInfoSeq, final Long storeSeq, DeliveryAgent.Platform platform) {
        // Store and order are identified only through the path. Both keys are Long, so swapping
        // storeSeq and orderInfoSeq in this call would still compile and would cancel under the
        // wrong path values. The order must stay platform, store, order, as the interface
        // declares.
        return retrofit.create(DeliveryService.class).cancel(platform.name(), storeSeq, orderInfoSeq);
    }

    /**
     * First of the per-platform condition wrappers. Each of them forwards the same three arguments
     * to a PUT on the same condition path and differs only in the response class it asks for.
     * Nothing compares the platform argument with that class, so the caller must pick the wrapper
     * that matches the platform passed in. The reply here is read as PosfeedCondition whatever
     * platform is named.
     */
    public Flowable<ApiResult<PosfeedCondition>> conditionPosfeed(final Long storeSeq,
                                                                  final DeliveryAgent.Platform platform,
                                                                  final ConditionRequest request) {
        // Worked example: a platform constant spelled FOO with storeSeq 42 becomes PUT
        // api/v2/deliveries/platform/FOO/stores/42/condition. name() keeps the constant's exact
        // case, and the Retrofit converter serializes request as the body.
        return retrofit.create(DeliveryService.class).putConditionPosfeed(platform.name(), storeSeq, request);
    }

    /**
     * storeSeq is a boxed Long, but the interface takes a primitive long. A null store key
     * therefore throws NullPointerException while this method runs, not later through the
     * Flowable's onError.
     */
    public Flowable<ApiResult<DfCondition>> conditionDf(final Long storeSeq,
                                                        final DeliveryAgent.Platform platform,
                                                        final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionDf(platform.name(), storeSeq, request);
    }

    /**
     * Calling this and discarding the result changes nothing on the server; only a subscription to
     * the returned Flowable triggers the PUT.
     */
    public Flowable<ApiResult<MarketplaceCondition>> conditionMarketplace(final Long storeSeq,
                                                                          final DeliveryAgent.Platform platform,
                                                                          final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionMarketplace(platform.name(), storeSeq, request);
    }

    /**
     * The same ConditionRequest type is the body for every platform, so its serialized form does
     * not depend on which wrapper sends it; only the response type varies.
     */
    public Flowable<ApiResult<InsungCondition>> conditionInsung(final Long storeSeq,
                                                                final DeliveryAgent.Platform platform,
                                                                final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionInsung(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<DaligoCondition>> conditionDaligo(final Long storeSeq,
                                                                final DeliveryAgent.Platform platform,
                                                                final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionDaligo(platform.name(), storeSeq, request);
    }

    /**
     * Kept apart from conditionBarogoV2 further down. Both hit the same path shape, and the reply
     * class, BarogoCondition or BarogoV2Condition, depends only on which wrapper is called, not on
     * anything inside the request.
     */
    public Flowable<ApiResult<BarogoCondition>> conditionBarogo(final Long storeSeq,
                                                                final DeliveryAgent.Platform platform,
                                                                final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionBarogo(platform.name(), storeSeq, request);
    }

    /**
     * retrofit.create runs on every invocation and builds a fresh DeliveryService proxy each time;
     * this class holds no proxy between calls.
     */
    public Flowable<ApiResult<PpalliwaCondition>> conditionPpalliwa(final Long storeSeq,
                                                                    final DeliveryAgent.Platform platform,
                                                                    final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionPpalliwa(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<RoadvoyCondition>> conditionRoadvoy(final Long storeSeq,
                                                                  final DeliveryAgent.Platform platform,
                                                                  final ConditionRequest request) {
        // The wrapper takes storeSeq, platform, request, but the interface takes platform,
        // storeSeq, request. Because the String and long types differ, mixing them up in this
        // forwarding line fails to compile rather than sending wrong values.
        return retrofit.create(DeliveryService.class).putConditionRoadvoy(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<DeliveraCondition>> conditionDelivera(final Long storeSeq,
                                                                    final DeliveryAgent.Platform platform,
                                                                    final ConditionRequest request) {
        // The ApiResult<DeliveraCondition> type parameter is what the converter uses to build the
        // payload. Retrofit's body adapter emits that single ApiResult and then completes, so
        // subscribers see at most one item.
        return retrofit.create(DeliveryService.class).putConditionDelivera(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<MoacallCondition>> conditionMoacall(final Long storeSeq,
                                                                  final DeliveryAgent.Platform platform,
                                                                  final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionMoacall(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<CkdsCondition>> conditionCkds(final Long storeSeq,
                                                            final DeliveryAgent.Platform platform,
                                                            final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionCkds(platform.name(), storeSeq, request);
    }

    /**
     * Each wrapper returns the Flowable untouched: no subscribeOn, observeOn, retry or error
     * mapping is added here, so threading and error handling are left entirely to the caller.
     */
    public Flowable<ApiResult<BaedalyoCondition>> conditionBaedalyo(final Long storeSeq,
                                                                    final DeliveryAgent.Platform platform,
                                                                    final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionBaedalyo(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<ZcallCondition>> conditionZcall(final Long storeSeq,
                                                              final DeliveryAgent.Platform platform,
                                                              final ConditionRequest request) {
        // Zcall has two calls in this class: this condition update on the shared deliveries path,
        // and zcallFeeInfo just below on a different path and HTTP method. The condition reply and
        // the fee info come from separate requests.
        return retrofit.create(DeliveryService.class).putConditionZcall(platform.name(), storeSeq, request);
    }

    /**
     * Unlike the other wrappers, this goes through ZcallService: a POST under api/v2/thirdparty
     * with its own ZcallFeeInfoRequest body and ZcallFeeInfo payload.
     */
    public Flowable<ApiResult<ZcallFeeInfo>> zcallFeeInfo(final Long storeSeq,
                                                          final DeliveryAgent.Platform platform,
                                                          final ZcallFeeInfoRequest request) {
        // Only this call lowercases the platform segment; every DeliveryService call keeps the
        // constant's case. A constant spelled FOO with storeSeq 42 gives POST
        // api/v2/thirdparty/foo/stores/42/feeInfo. toLowerCase() without a Locale follows the JVM
        // default locale.
        return retrofit.create(ZcallService.class).zcallFeeInfo(platform.name().toLowerCase(), storeSeq, request);
    }

    public Flowable<ApiResult<VroongCondition>> conditionVroong(final Long storeSeq,
                                                                final DeliveryAgent.Platform platform,
                                                                final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionVroong(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<InterdeliveryCondition>> conditionInterdelivery(final Long storeSeq,
                                                                              final DeliveryAgent.Platform platform,
                                                                              final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionInterdelivery(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<LeadcallCondition>> conditionLeadcall(final Long storeSeq,
                                                                    final DeliveryAgent.Platform platform,
                                                                    final ConditionRequest request) {
        // Failures before sending, such as null keys or a null platform, are thrown synchronously
        // from this method. Network failures, non-2xx statuses and unreadable replies arrive
        // through onError after subscription, so callers need to handle both.
        return retrofit.create(DeliveryService.class).putConditionLeadcall(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<HappydeliveryCondition>> conditionHappydelivery(final Long storeSeq,
                                                                              final DeliveryAgent.Platform platform,
                                                                              final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionHappydelivery(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<IudreamCondition>> conditionIudream(final Long storeSeq,
                                                                  final DeliveryAgent.Platform platform,
                                                                  final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionIudream(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<ModoocallCondition>> conditionModoocall(final Long storeSeq,
                                                                      final DeliveryAgent.Platform platform,
                                                                      final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionModoocall(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<SiktaksoriCondition>> conditionSiktaksori(final Long storeSeq,
                                                                        final DeliveryAgent.Platform platform,
                                                                        final ConditionRequest request) {
        // Disposing the subscription before the reply arrives cancels the underlying HTTP call,
        // but the server may already have applied the condition update.
        return retrofit.create(DeliveryService.class).putConditionSiktaksori(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<DealverCondition>> conditionDealver(final Long storeSeq,
                                                                  final DeliveryAgent.Platform platform,
                                                                  final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionDealver(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<BaedaeCondition>> conditionBaedae(final Long storeSeq,
                                                                final DeliveryAgent.Platform platform,
                                                                final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionBaedae(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<ZendeliCondition>> conditionZendeli(final Long storeSeq,
                                                                  final DeliveryAgent.Platform platform,
                                                                  final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionZendeli(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<DdokCondition>> conditionDdok(final Long storeSeq,
                                                            final DeliveryAgent.Platform platform,
                                                            final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionDdok(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<MalmanhaeCondition>> conditionMalmanhae(final Long storeSeq,
                                                                      final DeliveryAgent.Platform platform,
                                                                      final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionMalmanhae(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<SpidorV2Condition>> conditionSpidorV2(final Long storeSeq,
                                                                    final DeliveryAgent.Platform platform,
                                                                    final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionSpidorV2(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<MannaplusCondition>> conditionMannaplus(final Long storeSeq,
                                                                      final DeliveryAgent.Platform platform,
                                                                      final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionMannaplus(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<HtongCondition>> conditionHtong(final Long storeSeq,
                                                              final DeliveryAgent.Platform platform,
                                                              final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionHtong(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<BarogoV2Condition>> conditionBarogoV2(final Long storeSeq,
                                                                    final DeliveryAgent.Platform platform,
                                                                    final ConditionRequest request) {
        // Counterpart of conditionBarogo: same path and body, but the reply is read as
        // BarogoV2Condition, so picking the wrong one of the pair parses the reply into the other
        // class.
        return retrofit.create(DeliveryService.class).putConditionBarogoV2(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<NnboxCondition>> conditionNnbox(final Long storeSeq,
                                                              final DeliveryAgent.Platform platform,
                                                              final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionNnbox(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<NewtrackV2Condition>> conditionNewtrackV2(final Long storeSeq,
                                                                        final DeliveryAgent.Platform platform,
                                                                        final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionNewtrackV2(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<WindcallCondition>> conditionWindcall(final Long storeSeq,
                                                                    final DeliveryAgent.Platform platform,
                                                                    final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionWindcall(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<OnnaplusCondition>> conditionOnnaplus(final Long storeSeq,
                                                                    final DeliveryAgent.Platform platform,
                                                                    final ConditionRequest request) {
        return retrofit.create(DeliveryService.class).putConditionOnnaplus(platform.name(), storeSeq, request);
    }

    public Flowable<ApiResult<SgdrV2Condition>> conditionSgdrV2(final Long storeSeq,
                                                                final DeliveryAgent.Platform platform,
                                                                final ConditionRequest request) {
        // Last of the condition wrappers. Supporting another platform takes both a wrapper like
        // this and a matching declaration in DeliveryService with its own method name and response
        // class, since each wrapper calls exactly one interface method.
        return retrofit.create(DeliveryService.class).putConditionSgdrV2(platform.name(), storeSeq, request);
    }

    interface DeliveryService {
        @POST("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/orders/{orderInfoSeq}/accept")
        Flowable<ApiResult<Boolean>> accept(@Path("platform") String platform,
                                            @Path("storeSeq") long storeSeq,
                                            @Path("orderInfoSeq") long orderInfoSeq,
                                            @Query("delayTime") String delayTime,
                                            @Query("delayInitTime") String delayInitTime,
                                            @Query("reserveTime") String reserveTime,
                                            @Query("delayTimeAfterAlloc") String delayTimeAfterAlloc,
                                            @Query("fieldDelvPrice") String fieldDelvPrice,
                                            @Query("quoteId") String quoteId);

        /**
         * There is no quoteId parameter here, which is why acceptRetry has nothing to pass a quote
         * to.
         */
        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/orders/{orderInfoSeq}/reaccept")
        Flowable<ApiResult<Boolean>> acceptRetry(@Path("platform") String platform,
                                                 @Path("storeSeq") long storeSeq,
                                                 @Path("orderInfoSeq") long orderInfoSeq,
                                                 @Query("delayTime") String delayTime,
                                                 @Query("delayInitTime") String delayInitTime,
                                                 @Query("reserveTime") String reserveTime,
                                                 @Query("delayTimeAfterAlloc") String delayTimeAfterAlloc,
                                                 @Query("fieldDelvPrice") String fieldDelvPrice);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/orders/{orderInfoSeq}/cancel")
        Flowable<ApiResult<Boolean>> cancel(@Path("platform") String platform,
                                            @Path("storeSeq") long storeSeq,
                                            @Path("orderInfoSeq") long orderInfoSeq);

        /**
         * Retrofit reads the response type from each method's declared return type and does not
         * accept a type variable there. So a single generic condition method cannot serve every
         * platform, and each payload class needs its own declaration.
         */
        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<PosfeedCondition>> putConditionPosfeed(@Path("platform") String platform,
                                                                  @Path("storeSeq") long storeSeq,
                                                                  @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<DfCondition>> putConditionDf(@Path("platform") String platform,
                                                        @Path("storeSeq") long storeSeq,
                                                        @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<MarketplaceCondition>> putConditionMarketplace(@Path("platform") String platform,
                                                                          @Path("storeSeq") long storeSeq,
                                                                          @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<InsungCondition>> putConditionInsung(@Path("platform") String platform,
                                                                @Path("storeSeq") long storeSeq,
                                                                @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<DaligoCondition>> putConditionDaligo(@Path("platform") String platform,
                                                                @Path("storeSeq") long storeSeq,
                                                                @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<BarogoCondition>> putConditionBarogo(@Path("platform") String platform,
                                                                @Path("storeSeq") long storeSeq,
                                                                @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<PpalliwaCondition>> putConditionPpalliwa(@Path("platform") String platform,
                                                                    @Path("storeSeq") long storeSeq,
                                                                    @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<RoadvoyCondition>> putConditionRoadvoy(@Path("platform") String platform,
                                                                  @Path("storeSeq") long storeSeq,
                                                                  @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<DeliveraCondition>> putConditionDelivera(@Path("platform") String platform,
                                                                    @Path("storeSeq") long storeSeq,
                                                                    @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<MoacallCondition>> putConditionMoacall(@Path("platform") String platform,
                                                                  @Path("storeSeq") long storeSeq,
                                                                  @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<CkdsCondition>> putConditionCkds(@Path("platform") String platform,
                                                            @Path("storeSeq") long storeSeq,
                                                            @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<BaedalyoCondition>> putConditionBaedalyo(@Path("platform") String platform,
                                                                    @Path("storeSeq") long storeSeq,
                                                                    @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<ZcallCondition>> putConditionZcall(@Path("platform") String platform,
                                                              @Path("storeSeq") long storeSeq,
                                                              @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<VroongCondition>> putConditionVroong(@Path("platform") String platform,
                                                                @Path("storeSeq") long storeSeq,
                                                                @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<InterdeliveryCondition>> putConditionInterdelivery(@Path("platform") String platform,
                                                                              @Path("storeSeq") long storeSeq,
                                                                              @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<LeadcallCondition>> putConditionLeadcall(@Path("platform") String platform,
                                                                    @Path("storeSeq") long storeSeq,
                                                                    @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<HappydeliveryCondition>> putConditionHappydelivery(@Path("platform") String platform,
                                                                              @Path("storeSeq") long storeSeq,
                                                                              @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<IudreamCondition>> putConditionIudream(@Path("platform") String platform,
                                                                  @Path("storeSeq") long storeSeq,
                                                                  @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<ModoocallCondition>> putConditionModoocall(@Path("platform") String platform,
                                                                      @Path("storeSeq") long storeSeq,
                                                                      @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<SiktaksoriCondition>> putConditionSiktaksori(@Path("platform") String platform,
                                                                        @Path("storeSeq") long storeSeq,
                                                                        @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<DealverCondition>> putConditionDealver(@Path("platform") String platform,
                                                                  @Path("storeSeq") long storeSeq,
                                                                  @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<BaedaeCondition>> putConditionBaedae(@Path("platform") String platform,
                                                                @Path("storeSeq") long storeSeq,
                                                                @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<ZendeliCondition>> putConditionZendeli(@Path("platform") String platform,
                                                                  @Path("storeSeq") long storeSeq,
                                                                  @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<DdokCondition>> putConditionDdok(@Path("platform") String platform,
                                                            @Path("storeSeq") long storeSeq,
                                                            @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<MalmanhaeCondition>> putConditionMalmanhae(@Path("platform") String platform,
                                                                      @Path("storeSeq") long storeSeq,
                                                                      @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<SpidorV2Condition>> putConditionSpidorV2(@Path("platform") String platform,
                                                                    @Path("storeSeq") long storeSeq,
                                                                    @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<MannaplusCondition>> putConditionMannaplus(@Path("platform") String platform,
                                                                      @Path("storeSeq") long storeSeq,
                                                                      @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<HtongCondition>> putConditionHtong(@Path("platform") String platform,
                                                              @Path("storeSeq") long storeSeq,
                                                              @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<BarogoV2Condition>> putConditionBarogoV2(@Path("platform") String platform,
                                                                    @Path("storeSeq") long storeSeq,
                                                                    @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<NnboxCondition>> putConditionNnbox(@Path("platform") String platform,
                                                              @Path("storeSeq") long storeSeq,
                                                              @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<NewtrackV2Condition>> putConditionNewtrackV2(@Path("platform") String platform,
                                                                        @Path("storeSeq") long storeSeq,
                                                                        @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<WindcallCondition>> putConditionWindcall(@Path("platform") String platform,
                                                                    @Path("storeSeq") long storeSeq,
                                                                    @Body ConditionRequest request);

        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<OnnaplusCondition>> putConditionOnnaplus(@Path("platform") String platform,
                                                                    @Path("storeSeq") long storeSeq,
                                                                    @Body ConditionRequest request);

        /**
         * Java cannot overload methods that differ only in return type, so each platform needs its
         * own method name here even though the annotation, path and parameters are identical.
         */
        @PUT("api/v2/deliveries/platform/{platform}/stores/{storeSeq}/condition")
        Flowable<ApiResult<SgdrV2Condition>> putConditionSgdrV2(@Path("platform") String platform,
                                                                @Path("storeSeq") long storeSeq,
                                                                @Body ConditionRequest request);
    }

    /**
     * Kept separate because fee info lives under api/v2/thirdparty and uses POST; only
     * zcallFeeInfo in DeliveryApi goes through this interface.
     */
    interface ZcallService {
        /**
         * Here {platform} receives the lowercased constant name from zcallFeeInfo, and the reply
         * is read as ZcallFeeInfo.
         */
        @POST("api/v2/thirdparty/{platform}/stores/{storeSeq}/feeInfo")
        Flowable<ApiResult<ZcallFeeInfo>> zcallFeeInfo(@Path("platform") String platform,
                                                       @Path("storeSeq") long storeSeq,
                                                       @Body ZcallFeeInfoRequest request);
    }
}
