// Stand-in for the app's backend (and the Ottergate sign-in service), not the real server:
// delivery agents - each platform's condition for a store and destination, dispatch, re-dispatch, cancel, fees.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static stub.backend.Http.*;

/**
 * Prices and books deliveries for a store's delivery agents, read from State, and returns each
 * answer in the JSON shape of the platform's group from GROUP; a platform not in that table is
 * refused with 400. quote() takes the straight distance from the store to the destination, a base
 * fee (INSUNG with a positive location price uses that price), and an extra fee for every started
 * 500 m beyond the base distance. With the defaults, 2600 m is 1100 m over, (1100 + 499) / 500 = 3
 * steps of 500, so the fee is 3000 + 1500 = 4500. condition() only reports the quote; for
 * MARKETPLACE it also stores a quote id, which accept() must get back. accept() and reaccept()
 * check the order's type, state and current delivery, then charge() takes the total from the
 * agent's deposit, first adding back an earlier charge when fresh is false. cancel() returns the
 * fee to the deposit, and feeInfo() recomputes the distance fee, using a distance from the request
 * when one is given.
 */
final class Deliveries {
    /** Which answer shape each platform's condition takes (the app's condition class for that platform). */
    private static final Map<String, String> GROUP = new HashMap<>();

    static {
        String[][] groups = {
                {"shop", "POSFEED BAEDALYO BAEDALHERO INTERDELIVERY LEADCALL DUBAKICALL CALL25 HAPPYDELIVERY SPIDOR BAENA9 ZABARA NEWTRACK"
                        + " GOGORA MODOOCALL SIKTAKSORI MRCALL DEALVER BAEDAE FACTONE MALMANHAE SPIDOR_V2 HERODELIVERY MANNAPLUS HTONG"},
                {"flat", "BAROGO_V2 NNBOX NEWTRACK_V2 WINDCALL SGDR_V2"}, {"df", "DF"}, {"marketplace", "MARKETPLACE"},
                {"insung", "INSUNG"}, {"barogo", "BAROGO"}, {"daligo", "DALIGO JEONBAELYEON DALIGO_RENEWAL SUPER_HERO ZENDELI"},
                {"ppalliwa", "PPALLIWA JANGGUN"}, {"moacall", "MOACALL WADDA TOMATO"}, {"zcall", "ZCALL DHP TAZAHANARO"},
                {"vroong", "VROONG"}, {"roadvoy", "ROADVOY"}, {"delivera", "DELIVERA WOORISAI"},
                {"ckds", "CKDS ISOK DSP VETERAN FOODING MTOUCH HANARO LOD"}, {"iudream", "IUDREAM GOHAGO ONNAPLUS"}, {"ddok", "DDOK"}};
        for (String[] g : groups) {
            for (String platform : g[1].split(" ")) GROUP.put(platform, g[0]);
        }
    }

    private static final String CLOSED = "배달대행사가 현재 접수를 받지 않습니다.";
    private final State st;

    Deliveries(State st) {
        this.st = st;
    }

    void register(BackendServer srv) {
        String base = "api/v2/deliveries/platform/{platform}/stores/{storeSeq}";
        srv.route("PUT", base + "/condition", true, this::condition);
        srv.route("POST", base + "/orders/{orderInfoSeq}/accept", true, r -> accept(r, false));
        srv.route("PUT", base + "/orders/{orderInfoSeq}/reaccept", true, r -> accept(r, true));
        srv.route("PUT", base + "/orders/{orderInfoSeq}/cancel", true, this::cancel);
        srv.route("POST", "api/v2/thirdparty/{platform}/stores/{storeSeq}/feeInfo", true, this::feeInfo);
    }

    /** Distance from the store to a destination and the agent's fee for it. */
    static final class Quote {
        int distance, base, extra, total, deposit;
        boolean open;
        int[] waits;
    }

    static Quote quote(JsonObject store, JsonObject agent, JsonObject destination, int locationPrice) {
        Quote q = new Quote();
        JsonObject address = o(store, "address");
        q.distance = State.distance(s(address, "gpsLat"), s(address, "gpsLng"), s(destination, "gpsLat"), s(destination, "gpsLng"));
        q.base = "INSUNG".equals(s(agent, "platform")) && locationPrice > 0 ? locationPrice : i(agent, "baseFee", 3000);
        int over = q.distance - i(agent, "baseDistance", 1500);
        q.extra = over > 0 ? (over + 499) / 500 * i(agent, "extraPer500m", 500) : 0;
        q.total = q.base + q.extra;
        q.deposit = i(agent, "deposit", 0);
        q.open = b(agent, "open", true);
        JsonArray waits = a(agent, "waitTimes");
        q.waits = new int[waits.size()];
        for (int k = 0; k < q.waits.length; k++) q.waits[k] = waits.get(k).getAsInt();
        return q;
    }

    private String platform(Req r) {
        String platform = r.p("platform").toUpperCase(Locale.ROOT);
        if (!GROUP.containsKey(platform)) throw bad("지원하지 않는 배달대행사입니다: " + r.p("platform"));
        return platform;
    }

    private JsonObject storeAgent(Req r, String platform, int status) {
        JsonObject agent = st.agent(r.pLong("storeSeq"), platform);
        if (agent == null) throw new Fail(status == 0 ? 400 : 500, status == 0 ? 400 : status, "No delivery agent " + platform,
                "매장에 등록되지 않은 배달대행사입니다.", platform);
        return agent;
    }

    private Object condition(Req r) {
        String platform = platform(r);
        JsonObject store = st.ownedStore(r.session, r.pLong("storeSeq"));
        JsonObject agent = storeAgent(r, platform, 0);
        JsonObject req = r.obj();
        long orderSeq = l(req, "orderInfoSeq", 0);
        if (orderSeq != 0 && !st.orders.containsKey(orderSeq)) throw notFound("order " + orderSeq);
        Quote q = quote(store, agent, o(req, "destination"), i(req, "thirdpartyDeliveryPriceOfLocation", 0));
        String status = q.open ? s(agent, "status", "원활") : "접수불가";
        String waits = join(q.waits, ","), km = String.format(Locale.ROOT, "%.1f", q.distance / 1000.0);
        String bank = s(agent, "bank", ""), account = s(agent, "account", ""), name = s(store, "name");
        String error = q.open ? "" : CLOSED;
        int first = q.waits.length > 0 ? q.waits[0] : 0;
        switch (GROUP.get(platform)) {
            case "shop":
                return json("shopInfo", json("adminOpen", q.open ? "Y" : "N", "adminStatus", status, "waitTime", waits, "storeVBank", bank,
                        "storeVAccount", account, "storePoint", q.deposit, "distance", q.distance, "baseFee", q.base, "extraFee", q.extra,
                        "totalFee", q.total, "deposit", q.deposit), "error", "");
            case "flat":
                String open = "SGDR_V2".equals(platform) ? (q.open ? "1" : "0") : (q.open ? "Y" : "N");
                return json("adminOpen", open, "adminStatus", status, "waitTime", Http.GSON.toJsonTree(q.waits), "storeVBank", bank,
                        "storeVAccount", account, "storePoint", q.deposit, "deliveryDistance", q.distance, "baseFee", q.base,
                        "extraFee", q.extra, "totalFee", q.total, "deliveryError", "");
            case "df":
                JsonObject business = json("ceoName", s(st.owner(r.session), "name"), "businessNo", digits(s(st.owner(r.session), "bizNo")),
                        "cardReaderNo", "", "paymentCompany", json("name", ""),
                        "financeInfo", json("bankVirtualNo", account, "bankVirtualName", bank, "bankVirtualCode", "088"));
                return json("me", json("name", name, "grade", "NORMAL", "totalDeposit", q.deposit, "custBusiness", business,
                                "custSetting", json("riderComeInTime", first, "depositUseYn", "Y", "cardPaymentUseYn", "N")),
                        "corp", json("name", st.agentName(agent), "corpSetting", json("callWaitTime", 5, "callAcceptYn", "Y",
                                "currentCallAcceptYn", q.open ? "Y" : "N", "deliveryStatus", status)),
                        "distAmt", json("distance", q.distance, "baseFee", q.base, "normalExtraFee", q.extra, "amountExtraFee", 0, "timeExtraFee", 0),
                        "time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), "error", "");
            case "marketplace":
                String quoteId = "quote-" + orderSeq + "-" + st.nextSeq();
                st.quotes.put(orderSeq, quoteId);
                String provider = s(agent, "provider", "VROONG");
                return json("quote", json("id", quoteId, "status", q.open ? "AVAILABLE" : "UNAVAILABLE",
                        "waitTimeOptions", Http.GSON.toJsonTree(q.waits), "distance", q.distance, "baseFee", q.base, "extraFee", q.extra,
                        "totalFee", q.total, "currencyCode", "KRW", "provider", provider.toLowerCase(Locale.ROOT), "rPlatform", provider),
                        "errorCode", 0, "error", "");
            case "insung":
                JsonArray offsets = new JsonArray();
                if (q.open) for (int w : q.waits) offsets.add(w - first);
                JsonObject address = o(store, "address");
                return json("state", json("state", status, "delayTime", first, "times", offsets),
                        "distAmt", json("straight", q.distance, "moving", Math.round(q.distance * 1.3), "basic", q.base, "extra", q.extra),
                        "shopInfo", json("codeR", "R" + s(agent, "seq"), "name", st.agentName(agent), "ccCode", "C01", "ccName", st.agentName(agent),
                                "shopCode", "S" + s(store, "seq"), "shopName", name, "mobile", s(o(store, "cellphone"), "cn", ""),
                                "telNo", s(o(store, "telephone"), "tn", ""), "address", s(address, "addrLegacy", ""),
                                "lat", d(address, "gpsLat", 0), "lng", d(address, "gpsLng", 0), "openTime", "1100", "closeTime", "0200",
                                "remainAmt", q.deposit, "remainType", "선불", "virtualBankName", bank, "virtualBankCode", account),
                        "time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), "error", "");
            case "barogo":
                return json("feeInfo", json("IS_POSSIBLE", q.open ? "Y" : "N", "DVRY_STATUS", status, "DVRY_CHARGE", String.valueOf(q.total),
                                "DVRY_DISTANCE", km),
                        "shopInfo", json("BANK_NAME", bank, "BANK_ACC_NUM", account, "USEABLE_CASH", String.valueOf(q.deposit),
                                "BASE_COOK_TIME", String.valueOf(first), "ADD_COOK_TIME", "5"), "error", "");
            case "daligo":
                JsonObject info = json("ret_cd", "0000", "ret_msg", "success", "store_id", "D" + s(store, "seq"), "store_nm", name,
                        "store_tel", s(o(store, "telephone"), "tn", ""), "store_addr", s(o(store, "address"), "addrLegacy", ""),
                        "store_cash", String.valueOf(q.deposit), "store_status", "Y", "vbank", bank, "vaccount", account);
                return json("ret_cd", "0000", "ret_msg", "success", "store_id", "D" + s(store, "seq"), "is_run", q.open ? "Y" : "N",
                        "order_cost", String.valueOf(q.total), "pick_lst", join(q.waits, "/"), "run_status", status, "distance", q.distance,
                        "daligoStoreInfoResponse", info, "zendeliStoreInfoResponse", info, "error", "");
            case "ppalliwa":
                return json("error", "", "ret_bank", bank, "ret_vcode", account, "ret_dist", km, "ret_price", String.valueOf(q.base),
                        "ret_add_price", String.valueOf(q.extra), "ret_wait_time", q.open ? waits : "999", "ret_charge", String.valueOf(q.deposit));
            case "moacall":
                JsonObject moa = json("res_store_deposit", String.valueOf(q.deposit), "res_charge_info", bank + " " + account,
                        "res_pickup_limit", String.valueOf(first), "res_fee_method", "거리제", "res_delivery_distance", km,
                        "res_delivery_fee", String.valueOf(q.total), "res_manage_fee", "0", "res_extra_distance", String.valueOf(q.extra));
                for (String k : new String[]{"addr", "price", "rain", "snow", "freeze", "weekend", "holiday", "night"}) moa.addProperty("res_extra_" + k, "0");
                return json("shopInfo", moa, "error", error);
            case "zcall":
                JsonObject sa = o(store, "address");
                return json("shopInfo", json("name", name, "bossName", s(st.owner(r.session), "name"), "registrationNo", digits(s(st.owner(r.session), "bizNo")),
                                "telNo", s(o(store, "telephone"), "tn", ""), "address", s(sa, "addrLegacy", ""), "addressBunji", s(sa, "bunji", ""),
                                "addressDetail", s(sa, "etcaddr", ""), "addressStreet", s(sa, "addrRoad", ""), "addressBuilding", s(sa, "buildingName", ""),
                                "lat", d(sa, "gpsLat", 0), "lng", d(sa, "gpsLng", 0), "x", d(sa, "gpsLng", 0), "y", d(sa, "gpsLat", 0),
                                "bankCode", "088", "bankAccountNo", account, "bankAccountOwner", name, "vbankCode", "088", "vbankAccountNo", account,
                                "vbankAccountOwner", name, "depositPrice", q.deposit, "requestPickupSeconds", first * 60, "orderDelaySeconds", 300),
                        "distance", q.distance, "error", error);
            case "vroong":
                return json("feeInfo", json("base_fee", q.base, "extra_fee", q.extra, "sum_total", q.total, "distance", q.distance),
                        "shopInfo", json("pick_up_delay", first, "min_pickup_offset", 10, "point_account_is_used", true, "balance", q.deposit,
                                "virtual_bank_account_number", account, "bank_code", "088", "bank_name", bank, "account_owner", name),
                        "error", error);
            case "roadvoy":
            case "delivera":
                return json("shopInfo", json("RET_OPEN", q.open ? "Y" : "N", "RET_STATUS", status, "RET_BANK", bank, "RET_VCODE", account,
                        "RET_CHARGE", q.deposit, "RET_DIST", q.distance, "RET_PRICE", q.base, "RET_ADD_PRICE", q.extra,
                        "RET_WAIT_TIME", "roadvoy".equals(GROUP.get(platform)) ? (Object) first : waits), "error", "");
            case "ckds":
                return json("shopInfo", json("CenterState", q.open ? "0" : "1", "CenterDelay", String.valueOf(first),
                        "AccountNumber", bank + " " + account, "StoreAmt", String.valueOf(q.deposit), "TgDistAll", km,
                        "TgAmtAll", String.valueOf(q.total), "TgAmtDefault", String.valueOf(q.base)), "error", "");
            case "iudream":
                return json("costInfo", json("is_run", q.open ? "Y" : "N", "order_cost", q.total, "pick_lst", join(q.waits, "/"),
                        "run_status", status, "distance", q.distance),
                        "storeInfo", json("vbank", bank, "vaccount", account, "store_cash", q.deposit), "error", "");
            default: // ddok
                JsonObject fee = json("DVRY_PRICE", String.valueOf(q.total), "DVRY_BALANCE", String.valueOf(q.deposit),
                        "DVRY_DEPOSIT", String.valueOf(q.deposit), "DVRY_COUNT_FEE", "0", "DVRY_DISTANCE_RATE", String.valueOf(q.extra),
                        "DVRY_DISTANCE", String.valueOf(q.distance));
                for (String k : new String[]{"RAINY", "SNOW", "HOLIDAY", "WEEKEND", "ADDR", "ZONE", "TIME", "NIGHT"}) fee.addProperty("DVRY_" + k + "_RATE", "0");
                return json("shopInfo", json("DVRY_BALANCE", String.valueOf(q.deposit), "DVRY_PICKUP_TIME_MIN", String.valueOf(first),
                        "DVRY_DELAY_INFO", "0", "BANK_NAME", bank, "ACCOUNT_NO", account, "ACCOUNT_OWNER", name), "feeInfo", fee, "error", error);
        }
    }

    private static String join(int[] values, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) sb.append(sb.length() > 0 ? sep : "").append(v);
        return sb.toString();
    }

    /** POST accept / PUT reaccept: the order's delivery goes to the agent, which is paid from its deposit. */
    private Object accept(Req r, boolean retry) {
        String platform = platform(r);
        JsonObject order = new Orders(st).owned(r);
        JsonObject agent = storeAgent(r, platform, 20007);
        JsonObject delivery = o(order, "delivery");
        String state = s(delivery, "state", "NONE");
        if (!"DELIVERY".equals(Orders.type(order))) throw accepting(20007, "배달 주문만 배차 요청할 수 있습니다.", platform);
        if (!"ACCEPT".equals(s(order, "state")) && !"DELIVERY".equals(s(order, "state"))) {
            throw accepting(20007, "접수된 주문만 배차 요청할 수 있습니다.", platform);
        }
        if (retry ? !"CANCEL".equals(state) || !platform.equals(s(delivery, "platform")) : Orders.deliveryActive(order)) {
            throw accepting(20007, retry ? "재배차할 수 있는 배달이 없습니다." : "이미 배차 요청된 주문입니다.", platform);
        }
        if (!retry && "MARKETPLACE".equals(platform) && !String.valueOf(st.quotes.get(l(order, "seq", 0))).equals(r.q("quoteId"))) {
            throw accepting(20007, "배달 견적이 만료되었습니다. 다시 조회해주세요.", platform);
        }
        JsonObject params = new JsonObject();
        for (String k : new String[]{"delayTime", "delayInitTime", "reserveTime", "delayTimeAfterAlloc", "fieldDelvPrice"}) {
            if (r.q(k) != null) params.addProperty(k, r.q(k));
        }
        delivery = new JsonObject();
        charge(st, order, agent, delivery, params, true);
        order.add("delivery", delivery);
        return true;
    }

    private static Fail accepting(int status, String message, String platform) {
        return new Fail(500, status, "Delivery agent error " + status, message, platform);
    }

    /**
     * Prices the order's destination and books it on the agent: a new dispatch (fresh) or a change of a running
     * one, whose earlier charge is refunded first. params holds delayTime, reserveTime, delayTimeAfterAlloc,
     * fieldDelvPrice.
     */
    static void charge(State st, JsonObject order, JsonObject agent, JsonObject delivery, JsonObject params, boolean fresh) {
        String platform = s(agent, "platform");
        JsonObject receiptor = o(order, "receiptor");
        Quote q = quote(st.stores.get(l(o(order, "storeId"), "seq", 0)), agent, o(receiptor, "post"), i(receiptor, "thirdpartyDeliveryPriceOfLocation", 0));
        if (!q.open) throw accepting(20008, CLOSED, platform);
        int refund = fresh ? 0 : i(o(delivery, "amount"), "basicAmt", 0) + i(o(delivery, "amount"), "extraAmt", 0);
        if (q.deposit + refund < q.total) throw accepting(20009, "배달대행사 예치금이 부족합니다.", platform);
        agent.addProperty("deposit", q.deposit + refund - q.total);
        LocalDateTime now = LocalDateTime.now();
        String pay = s(o(order, "paymentInfo"), "payType", "");
        delivery.addProperty("seq", fresh ? st.nextSeq() : l(delivery, "seq", st.nextSeq()));
        delivery.addProperty("platform", platform);
        if (fresh) {
            delivery.addProperty("state", "ACCEPT");
            delivery.addProperty("reqtime", now.format(RAW));
            for (String k : new String[]{"allocTime", "pickTime", "compTime", "cancelTime", "cancelReason", "pickupExpectedAt"}) delivery.addProperty(k, "");
            delivery.add("rider", json("name", "", "cellphone", new JsonObject()));
        }
        // reqtime: when the agent was asked; rsvtime: when the delivery is booked for (later by the reservation's minutes)
        delivery.addProperty("rsvtime", LocalDateTime.parse(s(delivery, "reqtime"), RAW).plusMinutes(i(params, "reserveTime", 0)).format(RAW));
        delivery.addProperty("agentName", st.agentName(agent));
        delivery.add("agentTelephone", json("tn", s(agent, "tel", "")));
        delivery.addProperty("afterAlloc", b(params, "delayTimeAfterAlloc", false));
        delivery.addProperty("delayMinute", i(params, "delayTime", 0));
        delivery.add("distance", json("straight", q.distance, "moving", Math.round(q.distance * 1.3)));
        delivery.add("amount", json("basicAmt", q.base, "extraAmt", q.extra));
        delivery.addProperty("paymentType", "CASH".equals(pay) ? "PLACE_CASH" : "PLACE_CARD".equals(pay) ? "PLACE_CARD" : "PREPAID");
        if ("MARKETPLACE".equals(platform)) {
            delivery.addProperty("provider", s(agent, "provider", "VROONG").toLowerCase(Locale.ROOT));
            delivery.addProperty("rPlatform", s(agent, "provider", "VROONG"));
        }
        child(order, "paymentInfo").addProperty("fieldDelvPrice", i(params, "fieldDelvPrice", 0));
        order.addProperty("upttime", now.format(RAW));
    }

    /** PUT cancel: a running delivery of this platform is called off and its fee goes back to the deposit. */
    private Object cancel(Req r) {
        String platform = platform(r);
        JsonObject order = new Orders(st).owned(r);
        JsonObject delivery = o(order, "delivery");
        String state = s(delivery, "state", "NONE");
        boolean early = "BAROGO".equals(platform) || "DEALVER".equals(platform);
        if (!platform.equals(s(delivery, "platform")) || (early ? !"ACCEPT".equals(state) : !Orders.deliveryActive(order))) {
            throw bad("취소할 수 있는 배달이 없습니다.");
        }
        JsonObject agent = st.agent(r.pLong("storeSeq"), platform);
        if (agent != null) {
            agent.addProperty("deposit", i(agent, "deposit", 0) + i(o(delivery, "amount"), "basicAmt", 0) + i(o(delivery, "amount"), "extraAmt", 0));
        }
        delivery.addProperty("state", "CANCEL");
        delivery.addProperty("cancelTime", now());
        delivery.addProperty("cancelReason", "가맹점 요청 취소");
        order.addProperty("upttime", now());
        return true;
    }

    /** POST api/v2/thirdparty/{platform}/stores/{s}/feeInfo: the fee for a destination point and distance. */
    private Object feeInfo(Req r) {
        String platform = platform(r);
        JsonObject store = st.ownedStore(r.session, r.pLong("storeSeq"));
        JsonObject agent = storeAgent(r, platform, 0);
        JsonObject req = r.obj();
        JsonObject destination = json("gpsLat", d(req, "deliveryLat", 0) > 0 ? s(req, "deliveryLat") : null,
                "gpsLng", d(req, "deliveryLng", 0) > 0 ? s(req, "deliveryLng") : null);
        Quote q = quote(store, agent, destination, 0);
        int distance = i(req, "distance", 0) > 0 ? i(req, "distance", 0) : q.distance;
        int over = distance - i(agent, "baseDistance", 1500);
        int distanceFee = over > 0 ? (over + 499) / 500 * i(agent, "extraPer500m", 500) : 0;
        JsonObject fee = json("deliveryFee", q.base, "countFee", 0, "amountFee", 0, "distanceFee", distanceFee);
        for (String k : new String[]{"companyRegionFee", "shopRegionFee", "saturdayFee", "sundayFee", "holidayFee", "rainFee", "snowFee",
                "busyTimeFee", "freeTimeFee"}) {
            fee.addProperty(k, 0);
        }
        fee.addProperty("error", q.open ? "" : CLOSED);
        return fee;
    }
}
