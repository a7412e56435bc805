// Stand-in for the app's backend (and the Ottergate sign-in service), not the real server:
// orders (new, list, count, detail, state changes, updates, phone histories) and SMS orders.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.backend.Http.*;

final class Orders {
    private static final List<String> TAGS = Arrays.asList("BAEMIN", "YOGIYO", "BDTONG", "CHULAPP", "CALL", "ETC", "WMPO",
            "BAEGOFA", "COUPANG", "UBEREATS", "MSILSANG", "DDINGDONG", "MHJANG", "BAEMINONE");
    private static final List<String> TYPES = Arrays.asList("DELIVERY", "TAKEOUT", "HALL");
    private static final Set<String> ACTIVE_DELIVERY = new HashSet<>(Arrays.asList("ACCEPT", "ALLOC", "PICKUP"));
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})(?:[ T](\\d{2}):(\\d{2})(?::(\\d{2}))?)?");
    private static final Pattern PHONE = Pattern.compile("0\\d{1,3}[-\\s]?\\d{3,4}[-\\s]?\\d{4}");
    private static final Pattern ITEM = Pattern.compile("([^\\n]+?)\\s*(?:[xX×]\\s*(\\d+)|(\\d+)\\s*개)\\s*:?\\s*([\\d,]+)\\s*원");
    private final State st;
    private int serial;

    Orders(State st) {
        this.st = st;
    }

    void register(BackendServer srv) {
        srv.route("POST", "api/v2/orders/stores/{storeSeq}/accept", true, this::create);
        srv.route("GET", "api/v2/orders", true, this::list);
        srv.route("GET", "api/v2/orders/count-status", true, this::count);
        srv.route("GET", "api/v2/orders/{seq}/stores/{storeSeq}", true, this::owned);
        srv.route("PUT", "api/v2/orders/{seq}/stores/{storeSeq}/cancel", true, this::cancel);
        srv.route("PUT", "api/v2/orders/{seq}/stores/{storeSeq}/complete", true, this::complete);
        srv.route("PUT", "api/v2/orders/{seq}/stores/{storeSeq}/prep-complete", true, this::prepComplete);
        srv.route("PUT", "api/v2/orders/{seq}/stores/{storeSeq}/update", true, r -> update(r, false));
        srv.route("PUT", "api/v2/orders/{seq}/stores/{storeSeq}/update-with-delivery", true, r -> update(r, true));
        srv.route("GET", "api/v2/orders/stores/{storeSeq}/histories-calls", true, this::phones);
        srv.route("GET", "api/v2/orders/calls/{phone}/histories-orders-count", true, r -> (long) history(r).size());
        srv.route("GET", "api/v2/orders/calls/{phone}/histories-orders", true, this::historyOrders);
        srv.route("GET", "api/v2/orders/calls/{phone}/histories-orders-memos", true, this::memos);
        srv.route("POST", "api/orderInfo/integration/sms", true, this::sms);
        srv.route("POST", "stub/orders", false, r -> add(r.obj()));
    }

    // ---- creating orders

    /** A new order in a store, ACCEPT, numbered yyMMdd + a five-digit serial. */
    private JsonObject newOrder(long storeSeq, String tag, String path, LocalDateTime at) {
        long seq = st.nextSeq();
        long number = Long.parseLong(at.format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%05d", ++serial));
        JsonObject order = json("seq", seq, "orderNumber", number, "state", "ACCEPT", "storeId", json("seq", storeSeq),
                "storeName", s(st.stores.get(storeSeq), "name"), "tag", tag, "posfeedTag", tagOf(tag), "path", path,
                "delivery", json("platform", "NONE", "state", "NONE"), "regtime", at.format(RAW), "upttime", at.format(RAW),
                "paymentInfo", new JsonObject(), "receiptor", new JsonObject(), "memo", "", "items", new JsonArray(),
                "platformOfError", "");
        // The preparation step applies to CSS franchise owners and to stores that deliver through the marketplace.
        boolean prep = st.agent(storeSeq, "MARKETPLACE") != null;
        for (JsonObject owner : st.owners.values()) {
            prep |= st.storeSeqs(owner).contains(storeSeq) && "CSS".equals(s(owner, "franchise"));
        }
        if (prep) order.addProperty("prepCompleted", false);
        st.orders.put(seq, order);
        return order;
    }

    static String tagOf(String tag) {
        String upper = tag == null ? "" : tag.toUpperCase(Locale.ROOT);
        return TAGS.contains(upper) ? upper : "ETC";
    }

    /** POST .../stores/{s}/accept: the order the app enters (OrderInfoRequest). */
    private Object create(Req r) {
        long storeSeq = r.pLong("storeSeq");
        st.ownedStore(r.session, storeSeq);
        JsonObject req = r.obj();
        validate(req);
        JsonObject order = newOrder(storeSeq, s(req, "tag", "etc"), s(req, "orderPath", "SF_CREATE"), LocalDateTime.now());
        apply(order, req);
        return order;
    }

    private static void validate(JsonObject req) {
        if (a(req, "items").size() == 0) throw bad("주문 메뉴를 입력해주세요.");
        // as the app's own check: a contact is needed for a delivery; takeout and hall may go without
        if (i(req, "takeout", 0) == 0 && digits(s(o(req, "contact"), "cn")).isEmpty() && digits(s(o(req, "contact"), "cellMiddleCode")).isEmpty()) {
            throw bad("연락처를 입력해주세요.");
        }
        JsonObject dest = o(req, "destination");
        boolean hasAddress = !blank(s(dest, "postAddress")) || !blank(s(dest, "selectedLegacyPostAddress")) || a(dest, "LegacyPostAddress").size() > 0;
        if (i(req, "takeout", 0) == 0 && !hasAddress) throw bad("배달 주소를 입력해주세요.");
    }

    /** Writes an OrderInfoRequest's fields into the order. */
    private void apply(JsonObject order, JsonObject req) {
        order.addProperty("tag", s(req, "tag", s(order, "tag")));
        order.addProperty("posfeedTag", tagOf(s(order, "tag")));
        JsonObject contact = o(req, "contact");
        String cn = !blank(s(contact, "cn")) ? s(contact, "cn")
                : s(contact, "cellFirstCode", "") + s(contact, "cellMiddleCode", "") + s(contact, "cellLastCode", "");
        JsonObject receiptor = child(order, "receiptor");
        receiptor.add("cellphone", State.cellphone(cn));
        int takeout = i(req, "takeout", 0);
        receiptor.add("post", takeout == 0 ? o(req, "destination").deepCopy() : new JsonObject());
        receiptor.addProperty("thirdpartyDeliveryPriceOfLocation", i(req, "thirdpartyDeliveryPriceOfLocation", 0));
        receiptor.addProperty("memo", s(req, "requestMemo", ""));
        order.addProperty("memo", s(req, "memo", ""));
        JsonObject pay = o(req, "paymentInfo").deepCopy();
        JsonObject old = o(order, "paymentInfo");
        pay.addProperty("payType", s(req, "payType", s(pay, "payType", "ALREADY_COMPLETED")));
        pay.addProperty("payTypeOrigin", s(old, "payTypeOrigin", s(pay, "payType")));
        pay.addProperty("takeout", takeout);
        pay.addProperty("takeoutAfterMinute", i(req, "takeoutAfterMinute", i(pay, "takeoutAfterMinute", 0)));
        pay.addProperty("fieldDelvPrice", i(req, "fieldDelvPrice", i(old, "fieldDelvPrice", 0)));
        if (!pay.has("extraDelvPricePolicy")) pay.addProperty("extraDelvPricePolicy", "MINIMUM_PRICE_POLICY");
        JsonArray items = new JsonArray();
        int total = i(pay, "extraDelvPrice", 0);
        int discount = 0;
        for (JsonElement e : a(req, "items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("seq", st.nextSeq());
            if (!item.has("totalPrice")) item.addProperty("totalPrice", i(item, "unitPrice", 0) * i(item, "unitCount", 1));
            total += i(item, "unitPrice", 0) * i(item, "unitCount", 1);
            discount += i(item, "discountPrice", 0);
            items.add(item);
        }
        order.add("items", items);
        // An order the app didn't send gets the app's figures: the total before discounts, the item discounts
        // in the discount of the order's type, and the payment after them. The app's own request carries them.
        if (!pay.has("totalPrice")) {
            pay.addProperty(new String[]{"discountPrice", "takeoutDiscountPrice", "hallDiscountPrice"}[takeout], discount);
            pay.addProperty("totalPrice", total);
            pay.addProperty("paymentPrice", total - discount);
        }
        order.add("paymentInfo", pay);
        order.addProperty("upttime", now());
    }

    /** The stand-in's own entry: an order arriving from a delivery platform (see BackendServer.addOrder). */
    JsonObject add(JsonObject body) {
        long storeSeq = l(body, "store", st.stores.keySet().iterator().next());
        if (!st.stores.containsKey(storeSeq)) throw notFound("store " + storeSeq);
        String type = s(body, "type", "DELIVERY").toUpperCase(Locale.ROOT);
        if (!TYPES.contains(type)) throw bad("알 수 없는 주문 유형입니다: " + type);
        JsonObject req = json("tag", s(body, "tag", "baemin"), "contact", json("cn", s(body, "phone", "010-9876-5432")),
                "takeout", TYPES.indexOf(type), "takeoutAfterMinute", i(body, "takeoutAfterMinute", 0),
                "payType", s(body, "payType", "ALREADY_COMPLETED"), "memo", s(body, "memo", ""), "requestMemo", s(body, "requestMemo", ""));
        if (type.equals("DELIVERY")) {
            String address = s(body, "address", s(o(st.stores.get(storeSeq), "address"), "gugun", ""));
            List<JsonObject> posts = st.searchPosts(address);
            JsonObject post = posts.isEmpty() ? json("selectedLegacyPostAddress", address) : posts.get(0).deepCopy();
            post.addProperty("detailPostAddress", s(body, "detail", ""));
            req.add("destination", post);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : a(body, "items")) {
            JsonObject it = e.getAsJsonObject();
            items.add(json("name", s(it, "name"), "unitPrice", i(it, "price", 0), "unitCount", i(it, "count", 1),
                    "discountPrice", i(it, "discount", 0), "totalPrice", i(it, "price", 0) * i(it, "count", 1), "menuSeq", l(it, "menuSeq", 0)));
        }
        if (items.size() == 0) {
            for (JsonObject c : st.categories) {
                if (l(c, "storeSeq", 0) == storeSeq && a(c, "menus").size() > 0 && items.size() == 0) {
                    JsonObject menu = a(c, "menus").get(0).getAsJsonObject();
                    items.add(json("name", s(menu, "name"), "unitPrice", i(menu, "price", 0), "unitCount", 1, "discountPrice", 0,
                            "totalPrice", i(menu, "price", 0), "menuSeq", l(menu, "seq", 0)));
                }
            }
        }
        req.add("items", items);
        validate(req);
        JsonObject order = newOrder(storeSeq, s(req, "tag"), s(body, "path", "CSS"), LocalDateTime.now().minusMinutes(l(body, "minutesAgo", 0)));
        apply(order, req);
        order.addProperty("upttime", s(order, "regtime"));
        if (body.has("state")) order.addProperty("state", s(body, "state"));
        return order;
    }

    // ---- list and count

    /** The orders the list's query selects (st/ed, stores, tags, paymentTypes, orderTypes, statuses, searchKeyword). */
    private List<JsonObject> select(Req r) {
        List<Long> storeSeqs = new ArrayList<>();
        if (r.q("stores") == null) {
            storeSeqs.addAll(st.storeSeqs(st.owner(r.session)));
        } else {
            for (String seq : r.q("stores").split(",")) {
                try {
                    storeSeqs.add(Long.parseLong(seq.trim()));
                } catch (NumberFormatException e) {
                    throw bad("잘못된 매장입니다.");
                }
                st.ownedStore(r.session, storeSeqs.get(storeSeqs.size() - 1));
            }
        }
        LocalDateTime from = date(r.q("st"), false), to = date(r.q("ed"), true);
        Set<String> tags = set(r.q("tags")), pays = set(r.q("paymentTypes")), types = set(r.q("orderTypes")), states = set(r.q("statuses"));
        String keyword = r.q("searchKeyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : st.orders.values()) {
            LocalDateTime at = time(s(order, "regtime"));
            String tag = s(order, "posfeedTag");
            String payType = s(o(order, "paymentInfo"), "payType", "");
            if (!storeSeqs.contains(l(o(order, "storeId"), "seq", 0))
                    || (from != null && at.isBefore(from)) || (to != null && at.isAfter(to))
                    || (tags != null && !tags.contains(TAGS.contains(tag) && !tag.equals("CHULAPP") ? tag : "ETC"))
                    || (pays != null && !pays.contains(payGroup(payType)) && !pays.contains(payType))
                    || (types != null && !types.contains(type(order)))
                    || (states != null && !states.contains(stateGroup(order)) && !states.contains(s(order, "state")))
                    || (keyword != null && !matches(order, keyword))) {
                continue;
            }
            found.add(order);
        }
        return found;
    }

    private static LocalDateTime date(String value, boolean end) {
        Matcher m = value == null ? null : DATE.matcher(value);
        if (m == null || !m.find()) return null;
        LocalDate day = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        if (m.group(4) == null) return end ? day.atTime(23, 59, 59) : day.atStartOfDay();
        return day.atTime(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), m.group(6) == null ? (end ? 59 : 0) : Integer.parseInt(m.group(6)));
    }

    /** A comma list of names, upper-cased; null when the filter is not given. */
    private static Set<String> set(String value) {
        if (value == null) return null;
        Set<String> names = new HashSet<>();
        for (String name : value.split(",")) {
            if (!name.trim().isEmpty()) names.add(name.trim().toUpperCase(Locale.ROOT));
        }
        return names;
    }

    static String payGroup(String payType) {
        if ("CASH".equals(payType)) return "CASH";
        if ("PLACE_CARD".equals(payType) || "PAYNOW_CARD".equals(payType) || "SMILEPAY_CARD".equals(payType)) return "CARD";
        return "PREPAID";
    }

    static String type(JsonObject order) {
        int takeout = i(o(order, "paymentInfo"), "takeout", 0);
        return takeout >= 0 && takeout < TYPES.size() ? TYPES.get(takeout) : "DELIVERY";
    }

    /** The list's state groups, as the app names its filter: delivery sub-states split accepted orders. */
    static String stateGroup(JsonObject order) {
        String state = s(order, "state");
        if (!"ACCEPT".equals(state) && !"DELIVERY".equals(state)) return state;
        switch (s(o(order, "delivery"), "state", "NONE")) {
            case "ACCEPT": return "DELIVERY_ACCEPT";
            case "ALLOC": return "DELIVERY_ALLOCATE";
            case "PICKUP": return "DELIVERY_PICKUP";
            default: return "ACCEPT";
        }
    }

    private static boolean matches(JsonObject order, String keyword) {
        String d = digits(keyword);
        if (d.length() >= 3 && (digits(s(o(o(order, "receiptor"), "cellphone"), "cn")).contains(d) || s(order, "orderNumber", "").contains(d))) {
            return true;
        }
        StringBuilder text = new StringBuilder(State.postText(o(o(order, "receiptor"), "post")));
        text.append(' ').append(s(order, "memo", "")).append(' ').append(s(o(order, "receiptor"), "memo", ""));
        for (JsonElement e : a(order, "items")) text.append(' ').append(s(e.getAsJsonObject(), "name", ""));
        return text.toString().toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    private static void sort(List<JsonObject> orders, String sort) {
        String[] by = (sort == null ? "seq,desc" : sort).split(",");
        Comparator<JsonObject> c = by[0].equals("regtime") ? Comparator.comparing(o -> s(o, "regtime", ""))
                : Comparator.comparingLong(o -> l(o, "seq", 0));
        orders.sort(by.length > 1 && by[1].equalsIgnoreCase("asc") ? c : c.reversed());
    }

    private static JsonObject page(List<JsonObject> orders, int offset, int length) {
        JsonArray content = new JsonArray();
        for (int k = Math.max(0, offset); k < orders.size() && k < offset + length; k++) content.add(orders.get(k));
        return json("content", content, "total", orders.size());
    }

    private Object list(Req r) {
        List<JsonObject> found = select(r);
        sort(found, r.q("sort"));
        return page(found, r.qInt("offset", 0), r.qInt("length", 20));
    }

    private Object count(Req r) {
        int sum = 0;
        int[] n = new int[9];
        List<String> groups = Arrays.asList("ACCEPT", "DELIVERY_ACCEPT", "DELIVERY_ALLOCATE", "DELIVERY_PICKUP", "COMPLETE", "CANCEL", "NEW", "REJECT");
        List<JsonObject> found = select(r);
        for (JsonObject order : found) {
            String group = stateGroup(order);
            if (groups.contains(group)) n[groups.indexOf(group)]++;
            if (!"CANCEL".equals(group) && !"REJECT".equals(group)) sum += i(o(order, "paymentInfo"), "paymentPrice", 0);
        }
        return json("statusSumPrice", sum, "statusTotalCount", found.size(), "statusAcceptTotalCount", n[0],
                "statusDeliveryAcceptTotalCount", n[1], "statusDeliveryAllocateTotalCount", n[2], "statusDeliveryPickupTotalCount", n[3],
                "statusCompleteTotalCount", n[4], "statusCancelTotalCount", n[5], "statusNewTotalCount", n[6], "statusRejectTotalCount", n[7]);
    }

    // ---- one order

    /** The order {seq} of the session's store {storeSeq}. */
    JsonObject owned(Req r) {
        long storeSeq = r.pLong("storeSeq");
        st.ownedStore(r.session, storeSeq);
        JsonObject order = st.orders.get(r.pLong(r.params.containsKey("seq") ? "seq" : "orderInfoSeq"));
        if (order == null || l(o(order, "storeId"), "seq", 0) != storeSeq) {
            throw new Fail(404, 404, "Not found order", "주문 정보를 찾을 수 없습니다.");
        }
        return order;
    }

    static boolean deliveryActive(JsonObject order) {
        return ACTIVE_DELIVERY.contains(s(o(order, "delivery"), "state", "NONE"));
    }

    private Object cancel(Req r) {
        JsonObject order = owned(r);
        String state = s(order, "state");
        if ("COMPLETE".equals(state) || "CANCEL".equals(state)) throw bad("이미 완료되었거나 취소된 주문입니다.");
        if (!"SF_CREATE".equals(s(order, "path")) && !"CSS".equals(s(order, "path"))) throw bad("주문 플랫폼에서 취소해주세요.");
        if (deliveryActive(order)) throw bad("배달대행 접수를 먼저 취소해주세요.");
        order.addProperty("state", "CANCEL");
        order.addProperty("cancelTime", now());
        order.addProperty("upttime", now());
        return true;
    }

    private Object complete(Req r) {
        JsonObject order = owned(r);
        if (!"ACCEPT".equals(s(order, "state")) && !"DELIVERY".equals(s(order, "state"))) throw bad("접수된 주문만 완료할 수 있습니다.");
        if (deliveryActive(order)) throw bad("배달이 진행 중인 주문입니다.");
        order.addProperty("state", "COMPLETE");
        order.addProperty("completeTime", now());
        order.addProperty("upttime", now());
        return true;
    }

    private Object prepComplete(Req r) {
        JsonObject order = owned(r);
        if (!"ACCEPT".equals(s(order, "state")) || !"false".equals(s(order, "prepCompleted"))) throw bad("조리완료 처리할 수 없는 주문입니다.");
        order.addProperty("prepCompleted", true);
        order.addProperty("upttime", now());
        return true;
    }

    /** PUT update / update-with-delivery: the order takes the request; with delivery, its running delivery too. */
    private Object update(Req r, boolean withDelivery) {
        JsonObject order = owned(r);
        JsonObject req = r.obj();
        if ("CANCEL".equals(s(order, "state")) || "REJECT".equals(s(order, "state"))) throw bad("취소된 주문은 수정할 수 없습니다.");
        validate(req);
        if (withDelivery && !deliveryActive(order)) throw bad("진행 중인 배달이 없습니다.");
        apply(order, req);
        if (!withDelivery) return order;
        JsonObject delivery = o(order, "delivery");
        JsonObject agent = st.agent(l(o(order, "storeId"), "seq", 0), s(delivery, "platform"));
        if (agent != null) Deliveries.charge(st, order, agent, delivery, req, false);
        return true;
    }

    // ---- phone histories

    private List<JsonObject> history(Req r) {
        long storeSeq = r.qInt("stores", 0);
        st.ownedStore(r.session, storeSeq);
        String phone = digits(r.p("phone"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : st.orders.values()) {
            if (l(o(order, "storeId"), "seq", 0) == storeSeq && !phone.isEmpty()
                    && phone.equals(digits(s(o(o(order, "receiptor"), "cellphone"), "cn")))) {
                found.add(order);
            }
        }
        sort(found, r.q("sort"));
        return found;
    }

    private Object historyOrders(Req r) {
        return page(history(r), 0, 10);
    }

    private Object memos(Req r) {
        JsonArray memos = new JsonArray();
        List<JsonObject> found = history(r);
        found.removeIf(order -> blank(s(order, "memo")));
        int offset = r.qInt("offset", 0);
        for (int k = offset; k < found.size() && k < offset + r.qInt("length", 10); k++) {
            JsonObject order = found.get(k);
            memos.add(json("cellphone", o(o(order, "receiptor"), "cellphone"), "memo", s(order, "memo"), "regtime", s(order, "regtime")));
        }
        return memos;
    }

    private Object phones(Req r) {
        long storeSeq = r.pLong("storeSeq");
        st.ownedStore(r.session, storeSeq);
        String part = digits(r.q("searchKeyword"));
        List<JsonObject> found = new ArrayList<>(st.orders.values());
        sort(found, "seq,desc");
        Set<String> phones = new LinkedHashSet<>();
        for (JsonObject order : found) {
            String cn = s(o(o(order, "receiptor"), "cellphone"), "cn", "");
            if (l(o(order, "storeId"), "seq", 0) == storeSeq && !part.isEmpty() && digits(cn).contains(part) && phones.size() < 10) {
                phones.add(cn);
            }
        }
        JsonArray list = new JsonArray();
        phones.forEach(list::add);
        return list;
    }

    // ---- SMS orders

    /**
     * POST api/orderInfo/integration/sms: an order read from the platform's order page (html) and the text
     * message (data). The store is the one whose name or SMS alias the page names.
     */
    private Object sms(Req r) {
        JsonObject body = r.obj();
        JsonObject owner = st.owner(r.session);
        String source = s(body, "source", "");
        String text = s(body, "html", "").replaceAll("(?i)<br\\s*/?>|</(p|div|tr|li|h\\d)>", "\n").replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ").replace("&amp;", "&") + "\n" + s(body, "data", "");
        for (JsonObject order : st.orders.values()) {
            if (source.equals(s(order, "tag")) && s(body, "createAt", "-").equals(s(order, "smsCreateAt"))) {
                return json("result", "false", "msg", "이미 접수된 주문입니다.");
            }
        }
        Long storeSeq = null;
        for (long seq : st.storeSeqs(owner)) {
            List<String> names = new ArrayList<>();
            names.add(s(st.stores.get(seq), "name"));
            for (JsonElement e : a(o(o(owner, "integration"), "aliases"), "names")) {
                if (l(e.getAsJsonObject(), "storeId", 0) == seq) {
                    names.addAll(Arrays.asList(s(o(e.getAsJsonObject(), "alias"), source, "").split(",")));
                }
            }
            for (String name : names) {
                if (storeSeq == null && !blank(name) && text.contains(name.trim())) storeSeq = seq;
            }
        }
        if (storeSeq == null) return json("result", "false", "msg", "주문한 매장을 찾을 수 없습니다.");
        Matcher phone = PHONE.matcher(text);
        String contact = null;
        while (contact == null && phone.find()) {
            if (!digits(phone.group()).equals(digits(s(o(st.stores.get(storeSeq), "telephone"), "tn")))) contact = phone.group();
        }
        if (contact == null) return json("result", "false", "msg", "주문자 연락처를 찾을 수 없습니다.");
        JsonArray items = new JsonArray();
        Matcher item = ITEM.matcher(text);
        while (item.find()) {
            int count = Integer.parseInt(item.group(2) != null ? item.group(2) : item.group(3));
            int price = Integer.parseInt(item.group(4).replace(",", ""));
            items.add(json("name", item.group(1).trim(), "unitPrice", price / Math.max(1, count), "unitCount", count,
                    "discountPrice", 0, "totalPrice", price));
        }
        if (items.size() == 0) return json("result", "false", "msg", "주문 메뉴를 찾을 수 없습니다.");
        JsonObject post = null;
        for (JsonElement e : a(st.seed, "posts")) {
            String legacy = a(e.getAsJsonObject(), "LegacyPostAddress").get(0).getAsString();
            if (post == null && (text.contains(legacy) || text.contains(s(e.getAsJsonObject(), "postAddress")))) post = e.getAsJsonObject().deepCopy();
        }
        Matcher label = Pattern.compile("(주소|배달주소)\\s*:?\\s*([^\\n]+)").matcher(text);
        if (post == null && label.find()) post = json("selectedLegacyPostAddress", label.group(2).trim());
        Matcher memo = Pattern.compile("요청사항\\s*:?\\s*([^\\n]+)").matcher(text);
        String payType = text.contains("만나서") ? (text.contains("카드") ? "PLACE_CARD" : "CASH") : "ALREADY_COMPLETED";
        JsonObject req = json("tag", source, "contact", json("cn", contact), "takeout", post == null ? 1 : 0,
                "destination", post, "payType", payType, "items", items, "requestMemo", memo.find() ? memo.group(1).trim() : "");
        JsonObject order = newOrder(storeSeq, source, "WEB", LocalDateTime.now());
        apply(order, req);
        order.addProperty("smsCreateAt", s(body, "createAt", ""));
        return json("result", "true", "msg", "주문이 접수되었습니다.", "orderSeq", s(order, "seq"));
    }
}
