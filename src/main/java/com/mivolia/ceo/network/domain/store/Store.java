package com.mivolia.ceo.network.domain.store;

import com.mivolia.ceo.network.domain.embeddables.Cellphone;
import com.mivolia.ceo.network.domain.embeddables.CidInfo;
import com.mivolia.ceo.network.domain.embeddables.Telephone;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryInfo;
import com.mivolia.ceo.network.domain.store.setting.ImmediateDiscountInfo;
import com.mivolia.ceo.network.domain.store.setting.TakeoutInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok builds equals, hashCode and toString from every field, including the counters and the
 * agent list, so any setter call changes equality and the hash.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Store {
    //시퀀스
    private Long seq;
    //상태
    private StoreState state;
    //매장 유형
    private StoreType type;
    //판매자 식별 번호
    private SellerId sellerId;
    //추천 매장 여부
    private boolean recommend;
    //매장 카테고리
    private StoreCategory category;
    //스토어 이름
    private String name;
    //유선 전화번호
    private Telephone telephone;
    //가상 전화번호
    private Telephone vtelephone;
    //휴대폰 전화번호
    private Cellphone cellphone;
    //보조 휴대폰 번호
    private Cellphone assistCellphone;
    //TTS Notify 번호
    private Cellphone ttsNotifyCellphone;
    //즉시 할인 정보
    private ImmediateDiscountInfo immediateDiscountInfo;
    //테이크 아웃 정보
    private TakeoutInfo takeoutInfo;
    //배달 관련 정보
    private DeliveryInfo deliveryInfo;
    //매장 주소
    private StoreAddress address;
    //CID 정보
    private CidInfo cidInfo;
    //전화 건 수
    private long callCount;
    //가상 전화 건 수
    private long vcallCount;
    //앱 주문 완료 전체 건 수
    private long appOrderCompleteCount;
    //리뷰 전체 개수
    private long reviewCount;
    //리뷰 답글 전체 개수
    private long reviewReplyCount;
    //누적 리뷰 포인트
    private int totalReviewPoint;
    //매장 정보 텍스트
    private String notice;
    //원산지 텍스트
    private String placeOfOrigin;
    //대표 로고 사진
    private String logoImage;
    //대표 종이 사진
    private String paperImage;
    //매장 배달 대행 정보
    private List<StoreDeliveryAgent> deliveryAgents = new ArrayList<>();

    /**
     * The list can still be null because the Lombok setter accepts null. This check lets the other
     * agent methods skip their loops in that case.
     */
    public boolean hasDeliveryAgent() {
        return deliveryAgents != null && deliveryAgents.size() > 0;
    }

    public boolean hasDeliveryAgentDf() {
        if (!hasDeliveryAgent()) {
            return false;
        }

        for (StoreDeliveryAgent storeDeliveryAgent : deliveryAgents) {
            // Every entry needs an agent with a non-null platform, or this call throws
            // NullPointerException.
            if (storeDeliveryAgent.getDeliveryAgent().getPlatform().equals(DeliveryAgent.Platform.DF)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDeliveryAgentBaedallo() {
        if (!hasDeliveryAgent()) {
            return false;
        }

        for (StoreDeliveryAgent storeDeliveryAgent : deliveryAgents) {
            if (storeDeliveryAgent.getDeliveryAgent().getPlatform().equals(DeliveryAgent.Platform.BAEDALLO)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first DF entry when several exist, and null when there is none or the list is
     * null or empty.
     */
    public StoreDeliveryAgent getDeliveryAgentDf() {
        if (!hasDeliveryAgentDf()) {
            return null;
        }

        // Safe to loop only because the check above has ruled out a null list.
        for (StoreDeliveryAgent storeDeliveryAgent : deliveryAgents) {
            if (storeDeliveryAgent.getDeliveryAgent().getPlatform().equals(DeliveryAgent.Platform.DF)) {
                return storeDeliveryAgent;
            }
        }
        return null;
    }

    /**
     * Returns the first BAEDALLO entry, or null, in the same way as the DF lookup.
     */
    public StoreDeliveryAgent getDeliveryAgentBaedallo() {
        if (!hasDeliveryAgentBaedallo()) {
            return null;
        }

        for (StoreDeliveryAgent storeDeliveryAgent : deliveryAgents) {
            if (storeDeliveryAgent.getDeliveryAgent().getPlatform().equals(DeliveryAgent.Platform.BAEDALLO)) {
                return storeDeliveryAgent;
            }
        }
        return null;
    }
}
