// Stand-in for the app's backend (and the Ottergate sign-in service), not the real server:
// store settings, menus, notices, integration config, the address service, Google's geocoder and the APK download.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stub.backend.Http.*;

final class Info {
    private final State st;

    Info(State st) {
        this.st = st;
    }

    void register(BackendServer srv) {
        srv.route("GET", "api/store/{seq}", true, r -> {
            st.ownedStore(r.session, r.pLong("seq"));
            return st.storeJson(r.pLong("seq"));
        });
        srv.route("PATCH", "api/store/{seq}/placeOfOrigin", true, r -> setText(r, "placeOfOrigin"));
        srv.route("PATCH", "api/store/{seq}/notice", true, r -> setText(r, "notice"));
        srv.route("GET", "api/store/deliveryArea/{storeSeq}", true, this::areas);
        srv.route("POST", "api/store/deliveryArea/{storeSeq}", true, this::addArea);
        srv.route("DELETE", "api/store/deliveryArea/{storeSeq}/{seq}", true, this::deleteArea);
        srv.route("GET", "api/thirdparty/insung/{storeSeq}/destInfo", true, this::insung);
        srv.route("GET", "api/v2/categories/stores/{storeSeq}/menus", true, this::menus);
        srv.route("GET", "api/v2/notices", true, this::notices);
        srv.route("GET", "api/v2/notices/{seq}", true, this::notice);
        srv.route("GET", "api/orderInfo/integration/config", true, r -> o(st.owner(r.session), "integration"));
        srv.route("POST", "api/orderInfo/integration/config", true, this::saveIntegration);
        srv.route("GET", "v2/address/sido", false, r -> regions(r, "sido"));
        srv.route("GET", "v2/address/sigungu", false, r -> regions(r, "sigungu"));
        srv.route("GET", "v2/address/emd", false, r -> regions(r, "emd"));
        srv.route("GET", "v2/address/ri", false, r -> regions(r, "ri"));
        srv.route("GET", "v2/address/Check", false, this::search);
        srv.route("POST", "v2/address/geocode", false, this::geocode);
        srv.route("GET", "v2/map", false, this::mapPage);
        srv.route("GET", "(.*/)?geocode/json", false, this::google);
        srv.route("GET", "app/{file}", false, this::apk);
    }

    private Object setText(Req r, String field) {
        JsonObject store = st.ownedStore(r.session, r.pLong("seq"));
        JsonObject body = r.obj();
        String value = body.has(field) ? s(body, field) : body.entrySet().isEmpty() ? null : s(body, body.keySet().iterator().next());
        if (value == null) throw bad("내용을 입력해주세요.");
        store.addProperty(field, value);
        return true;
    }

    private Object areas(Req r) {
        long storeSeq = r.pLong("storeSeq");
        st.ownedStore(r.session, storeSeq);
        JsonArray list = new JsonArray();
        for (JsonObject area : st.areas) {
            if (l(o(area, "storeId"), "seq", 0) == storeSeq) list.add(area);
        }
        return list;
    }

    private Object addArea(Req r) {
        long storeSeq = r.pLong("storeSeq");
        st.ownedStore(r.session, storeSeq);
        JsonObject body = r.obj();
        JsonObject area = json("seq", st.nextSeq(), "storeId", json("seq", storeSeq), "sido", s(body, "sido", ""),
                "sigungu", s(body, "sigungu", ""), "bname", s(body, "bname", ""), "hname", s(body, "hname", ""), "ri", s(body, "ri", ""));
        if (blank(s(area, "sido")) || blank(s(area, "sigungu")) || blank(s(area, "bname"))) throw bad("배달지역을 선택해주세요.");
        for (JsonObject other : st.areas) {
            if (l(o(other, "storeId"), "seq", 0) == storeSeq && area.get("sido").equals(other.get("sido"))
                    && area.get("sigungu").equals(other.get("sigungu")) && area.get("bname").equals(other.get("bname"))
                    && area.get("ri").equals(other.get("ri"))) {
                throw bad("이미 등록된 배달지역입니다.");
            }
        }
        st.areas.add(area);
        return area;
    }

    private Object deleteArea(Req r) {
        long storeSeq = r.pLong("storeSeq"), seq = r.pLong("seq");
        st.ownedStore(r.session, storeSeq);
        for (Iterator<JsonObject> it = st.areas.iterator(); it.hasNext(); ) {
            JsonObject area = it.next();
            if (l(area, "seq", 0) == seq && l(o(area, "storeId"), "seq", 0) == storeSeq) {
                it.remove();
                return true;
            }
        }
        throw notFound("delivery area " + seq);
    }

    private Object insung(Req r) {
        long storeSeq = r.pLong("storeSeq");
        st.ownedStore(r.session, storeSeq);
        if (st.agent(storeSeq, "INSUNG") == null) throw bad("인성 배달대행을 사용하지 않는 매장입니다.");
        JsonArray list = new JsonArray();
        for (JsonElement e : a(st.seed, "insung")) {
            JsonObject dest = e.getAsJsonObject().deepCopy();
            if (l(dest, "store", 0) != storeSeq) continue;
            dest.remove("store");
            list.add(dest);
        }
        return list;
    }

    private Object menus(Req r) {
        long storeSeq = r.pLong("storeSeq");
        st.ownedStore(r.session, storeSeq);
        JsonArray list = new JsonArray();
        for (JsonObject c : st.categories) {
            if (l(c, "storeSeq", 0) == storeSeq) list.add(c);
        }
        return list;
    }

    private Object notices(Req r) {
        String company = r.q("company");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : st.notices) {
            if (company == null || company.equals(s(n, "company"))) found.add(n);
        }
        Comparator<JsonObject> bySeq = Comparator.comparingLong(n -> l(n, "seq", 0));
        found.sort(String.valueOf(r.q("sort")).endsWith("asc") ? bySeq : bySeq.reversed());
        int offset = Math.max(0, r.qInt("offset", 0)), length = Math.max(0, r.qInt("length", 20));
        JsonArray page = new JsonArray();
        for (int k = offset; k < found.size() && k < offset + length; k++) page.add(found.get(k));
        return json("content", page, "total", found.size());
    }

    private Object notice(Req r) {
        for (JsonObject n : st.notices) {
            if (s(n, "seq").equals(r.p("seq"))) {
                n.addProperty("viewCount", l(n, "viewCount", 0) + 1);
                return n;
            }
        }
        throw notFound("notice " + r.p("seq"));
    }

    private Object saveIntegration(Req r) {
        JsonObject owner = st.owner(r.session);
        JsonObject config = r.obj().deepCopy();
        if (!config.has("activeDetail") || !s(config, "activeDetail").matches("NONE|DELIVERY_LINK|POS|ALL")) {
            throw bad("연동 기능을 선택해주세요.");
        }
        config.addProperty("seq", l(o(owner, "integration"), "seq", st.nextSeq()));
        config.addProperty("regtime", now());
        owner.add("integration", config);
        return true;
    }

    /** Address service: the distinct names one level below the given ones. */
    private Object regions(Req r, String level) {
        String[] levels = {"sido", "sigungu", "emd", "ri"};
        Set<String> seen = new LinkedHashSet<>();
        JsonArray result = new JsonArray();
        for (JsonElement e : a(st.seed, "regions")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject addr = new JsonObject();
            boolean match = true;
            for (String k : levels) {
                addr.addProperty(k, s(row, k, ""));
                if (k.equals(level)) break;
                match &= s(row, k, "").equals(r.q(k));
            }
            if (match && !blank(s(addr, level)) && seen.add(addr.toString())) result.add(addr);
        }
        return Raw.json(200, json("result", result));
    }

    /** Address search (v2/address/Check): posts holding every word, a page of them, without coordinates. */
    private Object search(Req r) {
        String keyword = r.q("keyword");
        if (blank(keyword)) return Raw.json(200, json("posts", new JsonArray(), "errorCode", "E0001", "totalCount", 0));
        List<JsonObject> found = st.searchPosts(keyword);
        int size = Math.max(1, r.qInt("size", 20)), page = Math.max(1, r.qInt("pageIndex", 1));
        JsonArray posts = new JsonArray();
        for (int k = (page - 1) * size; k < found.size() && k < page * size; k++) {
            JsonObject post = found.get(k).deepCopy();
            post.addProperty("gpsLat", "");
            post.addProperty("gpsLng", "");
            posts.add(post);
        }
        return Raw.json(200, json("posts", posts, "errorCode", "", "totalCount", found.size()));
    }

    /** Geocoding: each given post that is a known address comes back with its coordinates. */
    private Object geocode(Req r) {
        JsonArray posts = new JsonArray();
        for (JsonElement e : a(r.obj(), "posts")) {
            JsonObject known = st.samePost(e.getAsJsonObject());
            if (known == null || blank(s(known, "gpsLat"))) continue;
            JsonObject post = e.getAsJsonObject().deepCopy();
            post.addProperty("gpsLat", s(known, "gpsLat"));
            post.addProperty("gpsLng", s(known, "gpsLng"));
            posts.add(post);
        }
        return Raw.json(200, json("posts", posts, "errorCode", "", "totalCount", posts.size()));
    }

    /** Google's geocode/json, answered from the seeded posts and regions. */
    private Object google(Req r) {
        // Any non-blank key is accepted here, unlike Google's geocoding service, which also
        // answers REQUEST_DENIED when the key is invalid or the API is not enabled for it.
        if (blank(r.q("key"))) {
            return Raw.json(200, json("results", new JsonArray(), "status", "REQUEST_DENIED", "error_message", "You must use an API key."));
        }
        double[] at = st.locate(r.q("address"));
        JsonArray results = new JsonArray();
        // A match carries only geometry.location, unlike Google's results, which also hold fields
        // such as formatted_address, address_components, place_id and types.
        if (at != null) results.add(json("geometry", json("location", json("lat", at[0], "lng", at[1]))));
        return Raw.json(200, json("results", results, "status", at == null ? "ZERO_RESULTS" : "OK"));
    }

    /** The map page the app opens in a WebView: the address and where it lies. */
    private Object mapPage(Req r) {
        String address = r.q("address") == null ? "" : r.q("address");
        double[] at = st.locate(address);
        String escaped = address.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>지도</title></head><body>"
                + "<h3>" + escaped + "</h3>"
                + (at == null ? "<p id=\"map\">위치를 찾을 수 없습니다.</p>"
                : "<p id=\"map\" data-lat=\"" + at[0] + "\" data-lng=\"" + at[1] + "\">" + at[0] + ", " + at[1] + "</p>")
                + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The APK download: an empty zip archive under any .apk name. */
    private Object apk(Req r) {
        if (!r.p("file").endsWith(".apk")) throw notFound(r.path);
        byte[] emptyZip = new byte[22];
        emptyZip[0] = 'P';
        emptyZip[1] = 'K';
        emptyZip[2] = 5;
        emptyZip[3] = 6;
        return new Raw(200, "application/vnd.android.package-archive", emptyZip);
    }
}
