/*
 * Holds the app's shared constants in one class so that screens, stored settings, event tags,
 * network setup and push handling all read the same literal values. Nothing here runs beyond field
 * initialization. Every field is static and final. Most are compile-time literals that the
 * compiler copies into each class that reads them. SERVER_GOOGLE_API_URL and MARKET_TYPE are
 * instead set once, when the class is first initialized. The existing headings mark the groups:
 * data keys, tag strings, preference keys, filter keys, URLs, notification priorities, event
 * labels, network policy, push payload keys and error codes.
 */
package com.mivolia.ceo.common;

import com.mivolia.ceo.network.domain.user.MarketType;

public class Constants {
    //액티비티 간 데이터 전달 키
    public final static String INTENT_URL = "URL";
    /**
     * Keys are matched by exact text, so the side that stores a value and the side that reads it
     * must use the same constant. Because literal constants are copied into the classes that use
     * them, an edited value takes effect only in classes rebuilt against it.
     */
    public final static String INTENT_SUPPORT_ACTION_BAR_TITLE = "SUPPORT_ACTION_BAR_TITLE";
    public final static String INTENT_ADDRESS = "ADDRESS";
    public final static String INTENT_NEW_ADDRESS = "NEW_ADDRESS";
    public final static String INTENT_MODIFY = "MODIFY";
    /**
     * The key text is AGREEMENT_TAB_INDEX, while the field is named INTENT_TAB_INDEX. Callers
     * should reference the field rather than retype either string.
     */
    public final static String INTENT_TAB_INDEX = "AGREEMENT_TAB_INDEX";
    public final static String INTENT_NOTICE_CONTENT = "NOTICE_CONTENT";
    public final static String INTENT_NOTICE_TITLE = "NOTICE_TITLE";
    public final static String INTENT_NOTICE_REGTIME = "NOTICE_REGTIME";
    public final static String INTENT_CREATE_AT = "CREATE_AT";
    public final static String INTENT_RECEIPTOR_ADDRESS = "RECEIPTOR_ADDRESS";
    public final static String INTENT_LANDING_TYPE = "LANDING_TYPE"; // 랜딩 타입. ORDER / BROWSER / RESTART
    public final static String INTENT_STORE_SEQ = "STORE_SEQ";
    public final static String INTENT_ORDER_SEQ = "ORDER_SEQ";
    public final static String INTENT_IS_WITH_DELIVERY = "IS_WITH_DELIVERY";
    public final static String INTENT_POPUP_NOTICE_SEQ = "POPUP_NOTICE_SEQ";
    public final static String INTENT_SELECTED_STORE_INDEX = "SELECTED_STORE_INDEX";

    /**
     * These are the values a LANDING_TYPE entry can carry. They are String contents, not enum
     * members, so a receiver must compare them with equals rather than ==.
     */
    public final static String LANDING_TYPE_BROWSER = "BROWSER";
    public final static String LANDING_TYPE_RESTART = "RESTART";
    public final static String LANDING_TYPE_ORDER = "ORDER";

    /**
     * Tag strings tell one kind of event from another. Two tags with the same text could not be
     * told apart wherever they are compared, so any new tag needs text that is not already used.
     */
    public final static String BUS_ADDRESS_DATA = "ADDRESS_DATA";
    public final static String BUS_INSUNG_ADDRESS_DATA = "ADDRESS_INSUNG_DATA";
    public final static String BUS_ORDER_INFO_REFRESH = "ORDER_INFO_REFRESH";
    public final static String BUS_MANAGEMENT_REFRESH = "MANAGEMENT_REFRESH";
    public final static String BUS_INTEGRATIONDATA_REFRESH = "INTEGRATIONDATA_REFRESH";
    public final static String BUS_DELIVERY_PLACE_REFRESH = "DELIVERY_PLACE_REFRESH";
    public final static String BUS_DELIVERY_AREAS = "DELIVERY_AREAS";

    public final static String BUS_SEARCH_DONG = "SEARCH_DONG";


    /**
     * Unlike the tags above, these four keep the BUS_ prefix inside the string itself. For
     * example, BUS_MENU_ADD holds BUS_MENU_ADD, whereas BUS_SEARCH_DONG holds only SEARCH_DONG.
     */
    public final static String BUS_MENU_ADD = "BUS_MENU_ADD";
    public final static String BUS_SELECT_MENU = "BUS_SELECT_MENU";
    public final static String BUS_MENU_EDIT = "BUS_MENU_EDIT";
    public final static String BUS_OPTION_ADD = "BUS_OPTION_ADD";


    //탭
    public final static String TAB_WRITE_SIDO = "TAB_WRITE_SIDO";
    public final static String TAB_WRITE_SIGUNGU = "TAB_WRITE_SIGUNGU";
    public final static String TAB_WRITE_DONG = "TAB_WRITE_DONG";

    /**
     * These tags drop the BUS_ prefix from their text. For example, BUS_SEARCH_RI holds SEARCH_RI
     * and BUS_DONG_CLEAR holds DONG_CLEAR.
     */
    public final static String BUS_SEARCH_SIGUNGU = "SEARCH_SIGUNGU";
    public final static String BUS_SIGUNGU_CLEAR = "SIGUNGU_CLEAR";
    public final static String BUS_DONG_CLEAR = "DONG_CLEAR";
    public final static String BUS_RI_CLEAR = "RI_CLEAR";
    public final static String BUS_SEARCH_RI = "SEARCH_RI";

    //알림
    public final static String NOTI_ACTION = "com.mivolia.ceo.SEND_NOTI";
    public final static String EARCON = "EARCON";

    //SharedPreference key 값
    public final static String PREF_AUTH = "AUTH";
    /**
     * Preference keys name saved settings, so their text outlives an app update. Changing a value
     * leaves the setting saved under the old key unreachable, and the app then behaves as if it
     * was never set.
     */
    public final static String PREF_CURRENT_VERSION = "CURRENT_VERSION";
    public final static String PREF_LAST_VERSION = "LAST_VERSION";
    public final static String PREF_SMS_URL = "SMS_URL";
    public final static String PREF_SMS_CREATE_AT = "SMS_CREATE_AT";
    public final static String PREF_SMS_UPDATE = "SMS_UPDATE";
    /**
     * This value repeats the PREF_ prefix inside the string, unlike the SMS keys just above it.
     * Keep the text as it is so that the saved entry is still found.
     */
    public final static String PREF_SMS_WEB_FOREGROUND = "PREF_SMS_WEB_FOREGROUND";

    public final static String PREF_ENCRYPT = "ENCRYPT"; //암호화 여부
    public final static String PREF_AUTO_LOGIN = "AUTO_LOGIN";
    public final static String PREF_SMS_ALERT_ACTIVE = "SMS_ALERT_ACTIVE";
    public final static String PREF_DELIVERY_PUSH_ACTIVE = "DELIVERY_PUSH_ACTIVE";
    public final static String PREF_FIELD_DELV_PRICE_ACTIVE = "FIELD_DELV_PRICE_ACTIVE";
    public final static String PREF_ORDER_PUSH_ACTIVE = "ORDER_PUSH_ACTIVE";
    public final static String PREF_USER_ID = "USER_ID";
    public final static String PREF_USER_PASS = "USER_PASS";
    public final static String PREF_USER_INFO = "USER_INFO";
    /**
     * The stored key text differs from the field name. Keep the string unchanged so that users who
     * already turned the message off keep that choice.
     */
    public final static String PREF_NEVER_SHOW_UNSUPPORTED_ANDROID_MESSAGE = "DO_NOT_SHOW_KITKAT_NOT_SUPPORTED";
    public final static String PREF_LAST_LOGIN_DATE = "LAST_LOGIN_DATE";
    public final static String PREF_EXPIRED_TOKEN = "EXPIRED_TOKEN";
    public final static String PREF_INIT_DELIVERY_AGENT = "INIT_DELIVERY_AGENT";

    public final static String PREF_API_TOKEN = "API_TOKEN";

    // 영수증 설정 정보
    public final static String PREF_IS_NEED_SETTING_UPDATE = "IS_NEED_SETTING_UPDATE";
    /**
     * Receipt keys hold their full field name as text, PREF_ prefix included, unlike most keys
     * above them.
     */
    public final static String PREF_RECEIPT_MENU_INFO = "PREF_RECEIPT_MENU_INFO";
    // 영수증 ui 설정 정보
    public final static String PREF_RECEIPT_STORE_NAME = "PREF_RECEIPT_STORE_NAME";
    public final static String PREF_RECEIPT_CUSTOMER_CONTACT = "PREF_RECEIPT_CUSTOMER_CONTACT";
    public final static String PREF_RECEIPT_ADDRESS = "PREF_RECEIPT_ADDRESS";
    public final static String PREF_RECEIPT_BUSINESS_NUMBER = "PREF_RECEIPT_BUSINESS_NUMBER";
    public final static String PREF_RECEIPT_CONTACT = "PREF_RECEIPT_CONTACT";
    public final static String PREF_RECEIPT_COUNTRY_OF_ORIGIN = "PREF_RECEIPT_COUNTRY_OF_ORIGIN";
    public final static String PREF_RECEIPT_DELIVERY_ADDRESS = "PREF_RECEIPT_DELIVERY_ADDRESS";
    public final static String PREF_RECEIPT_ORDER_NUMBER = "PREF_RECEIPT_ORDER_NUMBER";
    public final static String PREF_RECEIPT_ORDER_TIME = "PREF_RECEIPT_ORDER_TIME";
    public final static String PREF_RECEIPT_ORDER_REQUESTED_TERM = "PREF_RECEIPT_ORDER_REQUESTED_TERM";
    public final static String PREF_RECEIPT_PAYMENT_METHOD = "PREF_RECEIPT_PAYMENT_METHOD";
    public final static String PREF_RECEIPT_DISCOUNT_INFO = "PREF_RECEIPT_DISCOUNT_INFO";
    public final static String PREF_RECEIPT_TOTAL_PAYMENT_PRICE = "PREF_RECEIPT_TOTAL_PAYMENT_PRICE";
    public final static String PREF_RECEIPT_TOTAL_ORDER_PRICE = "PREF_RECEIPT_TOTAL_ORDER_PRICE";
    public final static String PREF_RECEIPT_TOTAL_DISCOUNT_PRICE = "PREF_RECEIPT_TOTAL_DISCOUNT_PRICE";
    public final static String PREF_RECEIPT_MEMO = "PREF_RECEIPT_MEMO";
    public final static String PREF_RECEIPT_SUPPLY_AND_TAX = "PREF_RECEIPT_SUPPLY_AND_TAX";
    public final static String PREF_RECEIPT_ORDER_PATH = "PREF_RECEIPT_ORDER_PATH";

    //API 네트워킹 헤더 키
    public final static String HEADER_KEY_AUTH = "Authorization";
    /**
     * Although it sits under the networking header heading, this field is named as a preference
     * key. Of the fields under that heading, only HEADER_KEY_AUTH carries the standard
     * Authorization header name.
     */
    public final static String PREF_NOTICE_HIDE_SEQ = "NOTICE_HIDE_SEQ";

    public final static String PREF_OTTERGATE_USER_INFO = "OTTERGATE_USER_INFO";
    public final static String PREF_EXTERNAL_API_TOKEN = "EXTERNAL_API_TOKEN";  // JWT TOKEN
    public final static String PREF_EXTERNAL_REFRESH_TOKEN = "EXTERNAL_REFRESH_TOKEN"; // REFRESH TOKEN

    //필터 관련
    // 접수 / 배달 / 완료 / 취소
    public final static String PREF_FILTER_STATE_ACCEPT = "FILTER_STATE_ACCEPT";
    public final static String PREF_FILTER_STATE_COMPLETE = "FILTER_STATE_COMPLETE";
    public final static String PREF_FILTER_STATE_CANCEL = "FILTER_STATE_CANCEL";
    public final static String PREF_FILTER_STATE_DELIVERY_PICKUP = "FILTER_STATE_DELIVERY_PICKUP"; // 픽업
    public final static String PREF_FILTER_STATE_DELIVERY_ACCEPT = "FILTER_STATE_DELIVERY_ACCEPT"; // 접수
    public final static String PREF_FILTER_STATE_DELIVERY_ALLOCATE = "FILTER_STATE_DELIVERY_ALLOCATE";
    // 홀 / 포장 / 배달
    public final static String PREF_FILTER_ORDER_TYPE_HALL = "FILTER_ORDER_TYPE_HALL";
    public final static String PREF_FILTER_ORDER_TYPE_TAKEOUT = "FILTER_ORDER_TYPE_TAKEOUT";
    public final static String PREF_FILTER_ORDER_TYPE_DELIVERY = "FILTER_ORDER_TYPE_DELIVERY";

    // 카드 / 현금 / 선결제
    public final static String PREF_FILTER_PAYMENT_TYPE_CARD = "FILTER_PAYMENT_TYPE_CARD";
    public final static String PREF_FILTER_PAYMENT_TYPE_CASH = "FILTER_PAYMENT_TYPE_CASH";
    public final static String PREF_FILTER_PAYMENT_TYPE_PREPAID = "FILTER_PAYMENT_TYPE_PREPAID";

    // 전화 / 미스식 / 배고파 / 딩동 / 요기요 / 배민 /등등 필터
    public final static String PREF_FILTER_TAG_CALL = "FILTER_TAG_CALL";
    /**
     * Each tag filter key is FILTER_TAG_ followed by a code, with the field name and the stored
     * text identical. A new tag needs its own key whose text is unique here.
     */
    public final static String PREF_FILTER_TAG_MHJANG = "FILTER_TAG_MHJANG";
    public final static String PREF_FILTER_TAG_MSILSANG = "FILTER_TAG_MSILSANG";
    public final static String PREF_FILTER_TAG_BAEGOFA = "FILTER_TAG_BAEGOFA";
    public final static String PREF_FILTER_TAG_DDINGDONG = "FILTER_TAG_DDINGDONG";
    public final static String PREF_FILTER_TAG_UBEREATS = "FILTER_TAG_UBEREATS";
    public final static String PREF_FILTER_TAG_YOGIYO = "FILTER_TAG_YOGIYO";
    public final static String PREF_FILTER_TAG_BDTONG = "FILTER_TAG_BDTONG";
    public final static String PREF_FILTER_TAG_BAEMIN = "FILTER_TAG_BAEMIN";
    public final static String PREF_FILTER_TAG_BAEMINONE = "FILTER_TAG_BAEMINONE";
    public final static String PREF_FILTER_TAG_COUPANG = "FILTER_TAG_COUPANG";
    public final static String PREF_FILTER_TAG_WMPO = "FILTER_TAG_WMPO";
    public final static String PREF_FILTER_TAG_ETC = "FILTER_TAG_ETC";


    //기타
    public final static String ALERT_INFINITE = "INFINITE";
    /**
     * Alert modes are compared as text, so a stored or passed mode has to equal one of these three
     * strings exactly.
     */
    public final static String ALERT_ONCE = "ONCE";
    public final static String ALERT_OFF = "OFF";

    //URL 정보
    public final static String APP_DOWNLOAD_URL = "http://downloads.example/app/app.apk";
    /**
     * Base URLs end with a slash so that relative paths can be appended directly. Without the
     * slash, the last segment and the appended path would run together.
     */
    public final static String SERVER_URL = "https://api.example/";
    /**
     * Read once, at class initialization, from a JVM system property, and the Maps API base URL is
     * used when the property is unset. Setting the property after this class has loaded has no
     * effect.
     */
    public final static String SERVER_GOOGLE_API_URL = System.getProperty("SERVER_GOOGLE_API_URL", "https://maps.googleapis.com/maps/api/");
    public final static String SERVER_URL_ADDRESS = "https://address.example/";
    /**
     * The single %s takes the address. String.format with the value x yields the same URL ending
     * in map?address=x.
     */
    public final static String DAUM_MAP_QUERY_URL_FORMAT = "https://address.example/v2/map?address=%s";
    /**
     * Kept in percent-encoded form so it can be used as a URL without further encoding. Like the
     * base URLs, it ends with a slash.
     */
    public final static String ORIGN_LANDING_URL = "http://www.law.go.kr/%ED%96%89%EC%A0%95%EA%B7%9C%EC%B9%99/(%EB%86%8D%EB%A6%BC%EC%B6%95%EC%82%B0%EC%8B%9D%ED%92%88%EB%B6%80)%EB%86%8D%EC%88%98%EC%82%B0%EB%AC%BC%EC%9D%98%EC%9B%90%EC%82%B0%EC%A7%80%ED%91%9C%EC%8B%9C%EC%9A%94%EB%A0%B9/";
    public final static String OTTERGATE_SERVER_URL = "https://api.tryotter.com/";
    //알림 우선순위
    public final static int CHUL_NEW = 0;		//신규
    public final static int BAEMIN_NEW = 1;	//배민 신규
    public final static int YOGIYO_NEW = 2;		//요기요 신규
    public final static int BDTONG_NEW = 3;		//배달통 신규

    /**
     * Each FAIL value is five above its matching NEW value: 1 becomes 6, 2 becomes 7 and 3 becomes
     * 8. That leaves 4 and 5 unassigned, and a new code in this group should not reuse a number
     * that is already taken.
     */
    public final static int BAEMIN_FAIL = 6;
    public final static int YOGIYO_FAIL = 7;
    public final static int BDTONG_FAIL = 8;

    //EVENT LOG CODE
    public final static String EVENT_LOGIN = "로그인";
    /**
     * Event codes are readable label text, not identifiers. Editing a value changes the text that
     * gets recorded for that event.
     */
    public final static String EVENT_LOGOUT = "로그아웃";
    public final static String EVENT_PASSWORD_RESET = "비밀번호재설정";
    public final static String EVENT_INFINITE_ALERT = "무한알림";
    public final static String EVENT_ONCE_ALERT = "한번알림";
    public final static String EVENT_ALERT_OFF = "알림끄기";
    public final static String EVENT_NOT_TTS = "TTS불가능";
    public final static String EVENT_DELIVERY_ALERT = "배달대행알림";
    public final static String EVENT_PREP_COMPLETE = "조리완료";
    public final static String EVENT_DELIVERY_COMPLETE = "배달완료";
    public final static String EVENT_ORDER_CANCEL = "주문취소";
    public final static String EVENT_PLACE_OF_ORIGIN = "원산지등록";

    /**
     * These labels separate words with underscores, unlike the event labels above.
     */
    public final static String EVENT_SMS_LOADING = "페이지_로딩중";
    public final static String EVENT_SMS_YOGIYO_NOT_FOUND = "요기요_페이지만료";
    public final static String EVENT_SMS_BDTONG_CONTACT_MASK = "배달통_연락처_마스킹";
    public final static String EVENT_SMS_BDTONG_REDIRECT = "배달통_리디렉션중";
    public final static String EVENT_SMS_EXPIRED_CONTACT = "안심번호_사용종료";

    //호출 서버 정책
    public static final int CONNECT_TIMEOUT = 20;
    public static final int READ_TIMEOUT = 20;
    public static final int WRITE_TIMEOUT = 20;
    /**
     * Written as the standard charset name, so it can be passed to APIs that look up a charset by
     * name.
     */
    public static final String ENCODING_UTF8 = "UTF-8";
    public static final String MDEDIA_TYPE_HTML = "text/html";


    //FCM 푸쉬 메세지 KEY
    public static final String FCM_KEY_SEQ = "seq";
    public static final String FCM_KEY_STORE_ID = "storeId";
    public static final String FCM_KEY_SOURCE = "source";
    public static final String FCM_KEY_ALLOC_DATE = "allocDate";
    public static final String FCM_KEY_PICKUP_DATE = "pickupDate";
    public static final String FCM_KEY_PICKUP_EXPECTED_AT = "pickupExpectedAt";
    public static final String FCM_KEY_TYPE = "type";
    public static final String FCM_KEY_CANCEL_DATE = "cancelDate";
    public static final String FCM_KEY_FORCED = "forced";
    public static final String FCM_KEY_IS_PREP_COMPLETED = "isPrepCompleted";
    public static final String FCM_KEY_COMPLETE_DATE = "completeDate";
    public static final String FCM_KEY_MSG = "msg";
    public static final String FCM_KEY_RIDER_NAME = "riderName";
    public static final String FCM_KEY_RIDER_PHONE = "riderPhone";
    public static final String FCM_KEY_RESOURCE_URL = "resourceUrl";
    public static final String FCM_KEY_BY_DELIVERY_AGENT_RIDER = "byDeliveryAgentRider";
    public static final String FCM_KEY_STATE = "state";
    public static final String FCM_KEY_IS_LOGOUT = "isLogout";

    //FirebaseCrashlytics
    public static final boolean FIREBASE_LOGGING = true;
    public static final boolean DEBUGGING = false;

    //Overlay Permission
    public static final int REQUEST_CODE_MANAGE_OVERLAY_PERMISSION = 0;

    //APP_PACKAGE
    public static final String APP_PACKAGE = "com.mivolia.ceo";

    /**
     * Unlike the literals above, this enum reference is not copied into callers at compile time.
     * It is still one fixed value per build, because a final field is never reassigned.
     */
    public static final MarketType MARKET_TYPE = MarketType.GOOGLE_PLAY;



    //ERROR CODE
    public static final int DELIVERY_AGENT_READ_TIMED_OUT_ERROR_CODE = 20007, DELIVERY_AGENT_DUPLICATION_ERROR_CODE = 20008, DELIVERY_AGENT_SAVE_FAILED_ERROR_CODE = 20009;
    /**
     * Declared out of numeric order: 50002 is PAUSED and 50001 is CANCELED. Match on the field
     * names, not on the order in which they appear.
     */
    public static final int STORE_OWNER_PAUSED = 50002, STORE_OWNER_CANCELED = 50001;
}
