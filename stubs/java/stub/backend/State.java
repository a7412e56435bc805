// Stand-in for the app's backend (and the Ottergate sign-in service), not the real server:
// the in-memory state, loaded from the seed file, and the lookups the handlers share.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Http.*;

final class State {
    static final DateTimeFormatter DEVICE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A bearer token's owner; otterUserId is set when the token came from the Ottergate login. */
    static final class Session {
        final long ownerSeq;
        final String otterUserId;

        Session(long ownerSeq, String otterUserId) {
            this.ownerSeq = ownerSeq;
            this.otterUserId = otterUserId;
        }
    }

    final JsonObject seed;
    final Map<Long, JsonObject> owners = new LinkedHashMap<>();
    final Map<Long, JsonObject> stores = new LinkedHashMap<>();
    final List<JsonObject> agents = new ArrayList<>();
    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> areas = new ArrayList<>();
    final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> otterAccess = new HashMap<>();
    final Map<String, String> otterRefresh = new HashMap<>();
    final Map<String, JsonObject> codes = new HashMap<>();
    final Map<String, JsonObject> pushConfigs = new HashMap<>();
    final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();
    final Map<Long, String> quotes = new HashMap<>();
    final Map<String, String> switches = new HashMap<>();
    String lastCode;
    String lastPushToken;
    private long nextSeq = 1000;

    State(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        switches.put("deviceCheck", "true");
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : a(seed, "owners")) {
            JsonObject owner = e.getAsJsonObject().deepCopy();
            JsonArray devices = new JsonArray();
            for (JsonElement de : a(owner, "devices")) {
                JsonObject d = de.getAsJsonObject();
                devices.add(json("seq", nextSeq(), "deviceType", s(d, "deviceType"), "deviceName", s(d, "deviceName"),
                        "deviceId", s(d, "deviceId"),
                        "lastLoginDate", now.minusDays(l(d, "lastLoginDaysAgo", 0)).format(DEVICE_DATE),
                        "regdate", now.minusDays(l(d, "regDaysAgo", 0)).format(DEVICE_DATE)));
            }
            owner.add("devices", devices);
            owners.put(l(owner, "seq", 0), owner);
        }
        for (JsonElement e : a(seed, "stores")) {
            stores.put(l(e.getAsJsonObject(), "seq", 0), e.getAsJsonObject().deepCopy());
        }
        JsonObject defaults = o(seed, "agentDefaults");
        int ordinal = 0;
        for (JsonElement e : a(seed, "agents")) {
            JsonObject agent = defaults.deepCopy();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                agent.add(en.getKey(), en.getValue().deepCopy());
            }
            agent.addProperty("seq", nextSeq());
            agent.addProperty("ordinal", ordinal++);
            agents.add(agent);
        }
        long categorySeq = 0;
        for (JsonElement e : a(seed, "categories")) {
            JsonObject c = e.getAsJsonObject();
            long storeSeq = l(c, "store", 0);
            JsonArray menus = new JsonArray();
            for (JsonElement me : a(c, "menus")) {
                JsonObject m = me.getAsJsonObject();
                JsonArray options = new JsonArray();
                for (JsonElement oe : a(m, "options")) {
                    options.add(json("name", s(oe.getAsJsonObject(), "name"), "ordinal", options.size(), "price", i(oe.getAsJsonObject(), "price", 0)));
                }
                menus.add(json("seq", nextSeq(), "storeSeq", storeSeq, "name", s(m, "name"), "ordinal", menus.size(),
                        "price", i(m, "price", 0), "menuOptions", json("options", options)));
            }
            categories.add(json("seq", ++categorySeq, "storeSeq", storeSeq, "name", s(c, "name"), "ordinal", (int) categorySeq, "menus", menus));
        }
        long noticeSeq = 0;
        List<JsonObject> seededNotices = new ArrayList<>();
        for (JsonElement e : a(seed, "notices")) seededNotices.add(e.getAsJsonObject());
        // the oldest notice gets the lowest seq, as on a server that numbers them as they are written
        seededNotices.sort(Comparator.comparingLong((JsonObject n) -> l(n, "daysAgo", 0)).reversed());
        for (JsonObject n : seededNotices) {
            notices.add(json("seq", ++noticeSeq, "type", s(n, "type", "SF3"), "company", s(n, "company", "HELLOWORLD"),
                    "title", s(n, "title"), "content", s(n, "content"), "viewCount", 0,
                    "regtime", now.minusDays(l(n, "daysAgo", 0)).withHour(9).withMinute(0).withSecond(0).withNano(0).format(RAW),
                    "popup", b(n, "popup", false)));
        }
        for (JsonElement e : a(seed, "deliveryAreas")) {
            JsonObject da = e.getAsJsonObject();
            areas.add(json("seq", nextSeq(), "storeId", json("seq", l(da, "store", 0)), "sido", s(da, "sido", ""),
                    "sigungu", s(da, "sigungu", ""), "bname", s(da, "bname", ""), "hname", s(da, "hname", ""), "ri", s(da, "ri", "")));
        }
    }

    long nextSeq() {
        return ++nextSeq;
    }

    boolean on(String name) {
        return Boolean.parseBoolean(switches.get(name));
    }

    JsonObject owner(Session session) {
        return owners.get(session.ownerSeq);
    }

    JsonObject ownerByLogin(String loginId) {
        for (JsonObject o : owners.values()) {
            if (s(o, "loginId", "").equals(loginId)) return o;
        }
        return null;
    }

    List<Long> storeSeqs(JsonObject owner) {
        List<Long> seqs = new ArrayList<>();
        for (JsonElement e : a(owner, "stores")) seqs.add(e.getAsLong());
        return seqs;
    }

    /** The session owner's store, or the answer the app logs as "Unauthorized storeId". */
    JsonObject ownedStore(Session session, long storeSeq) {
        if (!storeSeqs(owner(session)).contains(storeSeq) || !stores.containsKey(storeSeq)) {
            throw new Fail(400, 400, "Unauthorized storeId " + storeSeq, "권한이 없는 매장입니다.");
        }
        return stores.get(storeSeq);
    }

    JsonObject agent(long storeSeq, String platform) {
        for (JsonObject a : agents) {
            if (l(a, "store", 0) == storeSeq && platform.equals(s(a, "platform"))) return a;
        }
        return null;
    }

    String agentName(JsonObject agent) {
        return s(agent, "name", s(agent, "platform") + " " + s(o(stores.get(l(agent, "store", 0)), "address"), "gugun", "") + "지사");
    }

    /** The store as the app's Store class reads it, with its delivery agents. */
    JsonObject storeJson(long storeSeq) {
        JsonObject store = stores.get(storeSeq).deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject a : agents) {
            if (l(a, "store", 0) != storeSeq) continue;
            JsonObject deliveryAgent = json("seq", l(a, "seq", 0), "platform", s(a, "platform"),
                    "name", agentName(a),
                    "ceo", s(a, "ceo", "대표"), "telephone", json("tn", s(a, "tel")));
            list.add(json("seq", l(a, "seq", 0), "deliveryAgent", deliveryAgent, "mainPlatform", b(a, "main", false),
                    "apiToken", "", "ordinal", i(a, "ordinal", 0), "regtime", "2026-01-02T10:00:00"));
        }
        store.add("deliveryAgents", list);
        return store;
    }

    /** The owner as the app's User class reads it (no password). */
    JsonObject userJson(JsonObject owner) {
        String bizNo = s(owner, "bizNo", "");
        String[] parts = bizNo.split("-");
        JsonObject company = json("seq", 1, "platform", s(owner, "franchise"), "name", s(owner, "franchiseName"), "regtime", "2026-01-02T10:00:00");
        return json("seq", l(owner, "seq", 0), "loginId", s(owner, "loginId"), "name", s(owner, "name"),
                "email", json("address", s(owner, "email")),
                "bizNo", json("bzn", digits(bizNo), "bzFirstCode", parts.length == 3 ? parts[0] : null,
                        "bzMiddleCode", parts.length == 3 ? parts[1] : null, "bzLastCode", parts.length == 3 ? parts[2] : null),
                "catId", s(owner, "catId"),
                "franchise", json("seq", 1, "franchiseCompany", company, "regtime", "2026-01-02T10:00:00"),
                "termAgree", b(owner, "termAgree", false), "needUpdatingPassword", b(owner, "needUpdatingPassword", false),
                "termAgreeDate", s(owner, "termAgreeDate"));
    }

    static JsonObject cellphone(String number) {
        String d = digits(number);
        String[] p = d.length() == 11 ? new String[]{d.substring(0, 3), d.substring(3, 7), d.substring(7)}
                : d.length() == 10 ? new String[]{d.substring(0, 3), d.substring(3, 6), d.substring(6)} : null;
        String cn = p == null ? (number == null ? "" : number) : p[0] + "-" + p[1] + "-" + p[2];
        return p == null ? json("cn", cn) : json("cn", cn, "cellFirstCode", p[0], "cellMiddleCode", p[1], "cellLastCode", p[2]);
    }

    /** Every address text of a post (lot-number and road forms, region names, building). */
    static String postText(JsonObject p) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"sido", "sigungu", "legalEmd", "ri", "bunji", "road", "buildingNo", "buildingName",
                "postAddress", "selectedLegacyPostAddress", "address", "bname"}) {
            sb.append(' ').append(s(p, k, ""));
        }
        for (JsonElement e : a(p, "LegacyPostAddress")) sb.append(' ').append(e.getAsString());
        return sb.toString();
    }

    /** Seeded posts whose address text holds every word of the keyword. */
    List<JsonObject> searchPosts(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        if (blank(keyword)) return found;
        for (JsonElement e : a(seed, "posts")) {
            String text = postText(e.getAsJsonObject());
            boolean all = true;
            for (String word : keyword.trim().split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The seeded post that is the same address as the given one (road address or lot-number address). */
    JsonObject samePost(JsonObject post) {
        String road = s(post, "postAddress", "");
        String legacy = s(post, "selectedLegacyPostAddress", "");
        if (legacy.isEmpty() && a(post, "LegacyPostAddress").size() > 0) legacy = a(post, "LegacyPostAddress").get(0).getAsString();
        for (JsonElement e : a(seed, "posts")) {
            JsonObject p = e.getAsJsonObject();
            String pLegacy = a(p, "LegacyPostAddress").size() > 0 ? a(p, "LegacyPostAddress").get(0).getAsString() : "";
            if ((!road.isEmpty() && road.equals(s(p, "postAddress"))) || (!legacy.isEmpty() && legacy.startsWith(pLegacy) && !pLegacy.isEmpty())) {
                return p;
            }
        }
        return null;
    }

    /** Coordinates for free text, as a map service would find them: a seeded post, else the finest region named. */
    double[] locate(String address) {
        if (blank(address)) return null;
        for (JsonElement e : a(seed, "posts")) {
            JsonObject p = e.getAsJsonObject();
            String legacy = a(p, "LegacyPostAddress").size() > 0 ? a(p, "LegacyPostAddress").get(0).getAsString() : "\u0000";
            if ((address.contains(s(p, "postAddress", "\u0000")) || address.contains(legacy)) && !blank(s(p, "gpsLat"))) {
                return new double[]{d(p, "gpsLat", 0), d(p, "gpsLng", 0)};
            }
        }
        JsonObject best = null;
        int bestScore = 1;
        for (JsonElement e : a(seed, "regions")) {
            JsonObject r = e.getAsJsonObject();
            if (!address.contains(s(r, "emd", "\u0000"))) continue;
            int score = 1;
            for (String k : new String[]{"sido", "sigungu", "ri"}) {
                if (!blank(s(r, k)) && address.contains(s(r, k))) score++;
            }
            if (score > bestScore) {
                best = r;
                bestScore = score;
            }
        }
        return best == null ? null : new double[]{d(best, "lat", 0), d(best, "lng", 0)};
    }

    /** Great-circle distance in meters; 0 when either end has no coordinates. */
    static int distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLat = a2 - a1, dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (Exception e) {
            return 0;
        }
    }
}
