package com.mivolia.ceo.network.domain.store;

public enum StoreState {
    /**
     * Declaration order fixes ordinal() values, so reordering these changes them.
     */
    OPEN,                   // 영업중
    CLOSE,                  // 영업전
    OFF,                    // 영업 마감
    ABSENT,                 // 부재중
    WAIT;                   // 휴식중
}
