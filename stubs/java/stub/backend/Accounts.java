// Stand-in for the app's backend (and the Ottergate sign-in service), not the real server:
// sign-in (own accounts and Ottergate), device registration, password, terms, push settings, app version.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import static stub.backend.Http.*;

final class Accounts {
    private static final String BAD_LOGIN = "아이디 또는 비밀번호가 일치하지 않습니다.";
    private static final int DEVICE_LIMIT = 3;
    private static final int CODE_SECONDS = 300;
    private final State st;
    private final SecureRandom random = new SecureRandom();

    Accounts(State st) {
        this.st = st;
    }

    void register(BackendServer srv) {
        srv.route("POST", "api/auth", false, r -> login(r, false));
        srv.route("POST", "api/v2/auth/ottergate", false, r -> login(r, true));
        srv.route("GET", "api/inform/version/android/{marketType}/latest", false, this::version);
        srv.route("POST", "api/v2/storeowners/validate", false, this::requestCode);
        srv.route("PUT", "api/v2/storeowners/validate", false, this::registerDevice);
        srv.route("GET", "api/v2/storeowners/devices", true, r -> json("devices", a(st.owner(r.session), "devices")));
        srv.route("DELETE", "api/v2/storeowners/devices/{deviceSeq}", true, this::deleteDevice);
        srv.route("PATCH", "api/user/password", true, this::password);
        srv.route("POST", "api/user/pushToken", true, this::pushToken);
        srv.route("GET", "api/user/pushConfig/{uuid}", true, r -> pushConfig(r.p("uuid")));
        srv.route("PATCH", "api/user/pushConfig/{uuid}", true, this::updatePushConfig);
        srv.route("GET", "api/v2/inform/agreement", true, r -> a(st.seed, "agreements"));
        srv.route("PUT", "api/v2/inform/agreement", true, this::agree);
        srv.route("POST", "users/sign_in", false, this::otterSignIn);
        srv.route("POST", "users/auth_refresh", false, this::otterRefresh);
        srv.route("POST", "users/request_password_reset", false, this::otterReset);
    }

    /** Checks the bearer token, and for an Ottergate session also its live external token. */
    State.Session authorize(Req r) {
        String header = r.headers.getFirst("Authorization");
        State.Session session = header != null && header.startsWith("Bearer ") ? st.sessions.get(header.substring(7).trim()) : null;
        if (session != null && session.otterUserId != null
                && !session.otterUserId.equals(st.otterAccess.get(r.headers.getFirst("X-Authorization-External")))) {
            session = null;
        }
        if (session == null) {
            throw new Fail(401, 401, "Authentication error (cause: unauthorized)", "로그인 정보가 만료되었습니다. 다시 로그인해주세요.");
        }
        return session;
    }

    private Object login(Req r, boolean hybrid) {
        JsonObject body = r.obj();
        JsonObject owner;
        String otterUserId = null;
        if (hybrid) {
            otterUserId = st.otterAccess.get(s(body, "externalAuthToken"));
            JsonObject otter = otterUserId == null ? null : otterUser("userId", otterUserId);
            if (otter == null) {
                throw new Fail(401, 401, "Authentication error (cause: unauthorized)", "외부 인증 정보가 유효하지 않습니다.");
            }
            owner = st.owners.get(l(otter, "owner", 0));
        } else {
            owner = st.ownerByLogin(s(body, "principal"));
            if (owner == null) {
                throw new Fail(401, 401, "Authentication error (cause: Not found `User` with query values)", BAD_LOGIN);
            }
            if (!s(owner, "password", "").equals(s(body, "credentials"))) {
                throw new Fail(401, 401, "Authentication error (cause: Bad credential)", BAD_LOGIN);
            }
        }
        if (st.on("storeCancelled")) throw new Fail(401, 50001, "Store owner canceled", "해지된 가맹점입니다.");
        if (st.on("storePaused")) throw new Fail(401, 50002, "Store owner paused", "이용이 정지된 가맹점입니다.");
        if (st.on("deviceCheck")) {
            checkDevice(owner, s(o(body, "device"), "deviceId")).addProperty("lastLoginDate", LocalDateTime.now().format(State.DEVICE_DATE));
        }
        String token = UUID.randomUUID().toString();
        st.sessions.put(token, new State.Session(l(owner, "seq", 0), otterUserId));
        JsonObject result = authResult(owner, token);
        if (otterUserId != null) {
            child(o(result, "user"), "email").addProperty("address", s(otterUser("userId", otterUserId), "email"));
        }
        return result;
    }

    private JsonObject checkDevice(JsonObject owner, String deviceId) {
        if (blank(deviceId)) throw deviceFail(403, 19, "DEVICE_INFO_NOT_FOUND", "기기 정보를 찾을수 없습니다. 기기를 등록해주세요.");
        for (JsonElement e : a(owner, "devices")) {
            JsonObject d = e.getAsJsonObject();
            if (!deviceId.equals(s(d, "deviceId"))) continue;
            LocalDateTime last = LocalDateTime.parse(s(d, "lastLoginDate"), State.DEVICE_DATE);
            if (last.isBefore(LocalDateTime.now().minusDays(90))) {
                throw deviceFail(403, 11, "EXPIRED_DEVICE", "접속한 지 90일이 경과한 기기입니다. 기기를 다시 등록해주세요.");
            }
            return d;
        }
        throw deviceFail(403, 10, "NOT_REGISTERED_DEVICE", "등록 되지 않은 기기입니다. 기기를 등록해주세요.");
    }

    private static Fail deviceFail(int http, int code, String name, String message) {
        return new Fail(http, code, message, message, name);
    }

    private JsonObject authResult(JsonObject owner, String token) {
        JsonArray stores = new JsonArray();
        for (long seq : st.storeSeqs(owner)) stores.add(st.storeJson(seq));
        StringBuilder popups = new StringBuilder();
        for (JsonObject n : st.notices) {
            if (b(n, "popup", false)) popups.append(popups.length() > 0 ? "/" : "").append(s(n, "seq"));
        }
        JsonArray rules = new JsonArray();
        if (!blank(s(owner, "splitterSources"))) {
            rules.add(json("seq", 1, "active", true, "source", s(owner, "splitterSources")));
        }
        return json("apiToken", token, "user", st.userJson(owner), "integrationConfig", o(owner, "integration"),
                "userSplitterRules", json("userId", json("seq", l(owner, "seq", 0)), "splitterRules", rules),
                "stores", stores, "noticeSeq", popups.length() > 0 ? popups.toString() : "0");
    }

    private Object version(Req r) {
        String market = r.p("marketType");
        if (!market.matches("APPLE_STORE|GOOGLE_PLAY|T_STORE|OLLEH_MARKET|UPLUS_MARKET")) throw bad("알 수 없는 마켓입니다.");
        if (st.on("versionMissing")) throw notFound("version of " + market);
        String[] v = s(o(st.seed, "version"), "name", "0.0.0").split("\\.");
        int minor = Integer.parseInt(v[2]) + (st.on("newerVersion") ? 1 : 0);
        return json("appType", "SF", "clientType", "ANDROID", "major", Integer.parseInt(v[0]), "update", Integer.parseInt(v[1]),
                "minor", minor, "from", market);
    }

    /** POST validate: a 6-digit code goes to the owner's phone (here: the server's log). */
    private Object requestCode(Req r) {
        JsonObject body = r.obj();
        JsonObject owner = ownerWithPhone(body);
        JsonObject code = st.codes.get(s(owner, "loginId"));
        int requests = code == null || b(code, "used", false) ? 0 : i(code, "requests", 0);
        if (requests >= 5) throw deviceFail(400, 18, "AUTHENTICATION_CODE_REQUEST_EXCEED", "인증 번호 요청 한도를 초과했습니다.");
        String value = String.format("%06d", random.nextInt(1_000_000));
        st.codes.put(s(owner, "loginId"), json("code", value, "at", System.currentTimeMillis(), "used", false, "requests", requests + 1));
        st.lastCode = value;
        System.out.println("SMS to " + s(body, "cellphone") + ": code " + value);
        return "인증번호가 발송되었습니다.";
    }

    /** PUT validate: the code is checked and the device is registered. */
    private Object registerDevice(Req r) {
        JsonObject body = r.obj();
        JsonObject owner = ownerWithPhone(body);
        JsonObject code = st.codes.get(s(owner, "loginId"));
        if (code == null) throw deviceFail(400, 14, "DEVICE_AUTHENTICATION_INFO_NOT_FOUND", "기기 인증 정보가 존재하지 않습니다.");
        if (b(code, "used", false)) throw deviceFail(400, 15, "AUTHENTICATION_CODE_ALREADY_USED", "이미 사용 된 인증번호입니다.");
        if (System.currentTimeMillis() - l(code, "at", 0) > CODE_SECONDS * 1000L) {
            throw deviceFail(400, 16, "AUTHENTICATION_CODE_EXPIRED", "만료된 인증번호입니다.");
        }
        if (!s(code, "code").equals(s(body, "authCode"))) throw deviceFail(400, 17, "INVALID_AUTHENTICATION_CODE", "잘못 된 인증번호입니다.");
        String deviceId = s(body, "deviceId");
        if (blank(deviceId)) throw deviceFail(400, 19, "DEVICE_INFO_NOT_FOUND", "기기 정보를 찾을수 없습니다. 기기를 등록해주세요.");
        JsonArray devices = a(owner, "devices");
        String now = LocalDateTime.now().format(State.DEVICE_DATE);
        for (JsonElement e : devices) {
            JsonObject d = e.getAsJsonObject();
            if (!deviceId.equals(s(d, "deviceId"))) continue;
            if (LocalDateTime.parse(s(d, "lastLoginDate"), State.DEVICE_DATE).isAfter(LocalDateTime.now().minusDays(90))) {
                throw deviceFail(400, 13, "REGISTERED_DEVICE", "이미 등록 된 기기입니다.");
            }
            d.addProperty("lastLoginDate", now);
            code.addProperty("used", true);
            return "기기가 다시 등록되었습니다.";
        }
        if (devices.size() >= DEVICE_LIMIT) throw deviceFail(400, 12, "EXCEED_DEVICE_LIMIT", "등록 가능한 기기 갯수를 초과했습니다.");
        devices.add(json("seq", st.nextSeq(), "deviceType", s(body, "deviceType", "MOBILE"), "deviceName", s(body, "deviceName"),
                "deviceId", deviceId, "lastLoginDate", now, "regdate", now));
        code.addProperty("used", true);
        return "기기가 등록되었습니다.";
    }

    private JsonObject ownerWithPhone(JsonObject body) {
        JsonObject owner = st.ownerByLogin(s(body, "loginId"));
        if (owner == null || digits(s(body, "cellphone")).isEmpty() || !digits(s(owner, "cellphone")).equals(digits(s(body, "cellphone")))) {
            throw deviceFail(400, 14, "DEVICE_AUTHENTICATION_INFO_NOT_FOUND", "아이디와 휴대폰 번호가 일치하는 가입 정보가 없습니다.");
        }
        return owner;
    }

    private Object deleteDevice(Req r) {
        long seq = r.pLong("deviceSeq");
        for (Iterator<JsonElement> it = a(st.owner(r.session), "devices").iterator(); it.hasNext(); ) {
            if (l(it.next().getAsJsonObject(), "seq", 0) == seq) {
                it.remove();
                return true;
            }
        }
        throw notFound("device " + seq);
    }

    private Object password(Req r) {
        String password = s(r.obj(), "password");
        if (blank(password) || password.trim().length() < 4) throw bad("비밀번호를 4자 이상 입력해주세요.");
        JsonObject owner = st.owner(r.session);
        owner.addProperty("password", password);
        owner.addProperty("needUpdatingPassword", false);
        return true;
    }

    private Object pushToken(Req r) {
        JsonObject token = r.obj().deepCopy();
        if (blank(s(token, "value"))) throw bad("푸시 토큰이 없습니다.");
        token.addProperty("owner", r.session.ownerSeq);
        st.pushTokens.put(s(token, "uuid", ""), token);
        st.lastPushToken = s(token, "value");
        return json("uuid", s(token, "uuid"), "clientType", s(token, "clientType"), "value", s(token, "value"), "ver", s(token, "ver"));
    }

    private JsonObject pushConfig(String uuid) {
        return st.pushConfigs.computeIfAbsent(uuid, k -> json("orderPushActive", true, "deliveryAgentPushActive", true));
    }

    private Object updatePushConfig(Req r) {
        JsonObject config = pushConfig(r.p("uuid"));
        for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
            if (e.getValue().isJsonPrimitive()) config.add(e.getKey(), e.getValue());
        }
        return true;
    }

    private Object agree(Req r) {
        JsonObject owner = st.owner(r.session);
        owner.addProperty("termAgree", true);
        owner.addProperty("termAgreeDate", now());
        return true;
    }

    private JsonObject otterUser(String key, String value) {
        for (JsonElement e : a(st.seed, "ottergate")) {
            if (value != null && value.equalsIgnoreCase(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private String[] otterTokens(String userId) {
        String access = "otr-at-" + UUID.randomUUID(), refresh = "otr-rt-" + UUID.randomUUID();
        st.otterAccess.put(access, userId);
        st.otterRefresh.put(refresh, userId);
        return new String[]{access, refresh};
    }

    private Object otterSignIn(Req r) {
        JsonObject body = r.obj();
        JsonObject user = otterUser("email", s(body, "email"));
        if (user == null || !s(user, "password", "").equals(s(body, "password"))) {
            return Raw.json(401, json("status", 401, "message", "Invalid email or password"));
        }
        String[] tokens = otterTokens(s(user, "userId"));
        JsonObject otterUser = json("userId", s(user, "userId"), "email", s(user, "email"), "name", s(user, "name"),
                "phone", s(user, "phone"), "organizationId", s(user, "organizationId"), "needsPasswordReset", false,
                "active", true, "phoneAuthenticationEnabled", false, "createdAt", "2026-01-02T10:00:00Z", "updatedAt", "2026-01-02T10:00:00Z");
        return Raw.json(200, json("user", otterUser, "accessToken", tokens[0], "refreshToken", tokens[1]));
    }

    /** Swaps a refresh token for a new pair; the old refresh token is spent. */
    private Object otterRefresh(Req r) {
        String userId = st.otterRefresh.remove(s(r.obj(), "refreshToken"));
        if (userId == null) return Raw.json(401, json("status", 401, "message", "Invalid refresh token"));
        String[] tokens = otterTokens(userId);
        return Raw.json(200, json("access_token", tokens[0], "refresh_token", tokens[1]));
    }

    private Object otterReset(Req r) {
        String email = s(r.obj(), "email");
        if (otterUser("email", email) == null) return Raw.json(404, json("status", 404, "message", "User not found"));
        System.out.println("Password reset mail to " + email);
        return Raw.json(200, json("success", true));
    }
}
