// Stand-in for the app's backend (and the Ottergate sign-in service), not the real server:
// request/response types and JSON helpers shared by the stand-in's handlers.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class Http {
    static final Gson GSON = new Gson();
    /** The app parses every time field with this pattern (DateUtil's raw format). */
    static final DateTimeFormatter RAW = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Http() {}

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: path parameters, query, JSON body and the session of its bearer token. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params;
        final Map<String, String> query;
        final JsonElement body;
        final Headers headers;
        State.Session session;

        Req(String method, String path, Map<String, String> params, Map<String, String> query, JsonElement body, Headers headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        int qInt(String name, int def) {
            try {
                return Integer.parseInt(q(name));
            } catch (Exception e) {
                return def;
            }
        }

        String p(String name) {
            return params.get(name);
        }

        long pLong(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, 400, "Bad path value " + name, "잘못된 요청입니다.");
            }
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** An error answer: HTTP code plus the ApiError the app parses (status, message, posfeedMessage, value). */
    static final class Fail extends RuntimeException {
        final int http;
        final int status;
        final String posfeedMessage;
        final String value;

        Fail(int http, int status, String message, String posfeedMessage) {
            this(http, status, message, posfeedMessage, null);
        }

        Fail(int http, int status, String message, String posfeedMessage, String value) {
            super(message);
            this.http = http;
            this.status = status;
            this.posfeedMessage = posfeedMessage;
            this.value = value;
        }

        JsonObject body() {
            JsonObject error = json("success", false, "status", status, "message", getMessage(),
                    "posfeedMessage", posfeedMessage == null ? "" : posfeedMessage, "value", value);
            return json("success", false, "error", error);
        }
    }

    /** An answer written as it is (not wrapped in ApiResult). */
    static final class Raw {
        final int code;
        final String type;
        final byte[] bytes;

        Raw(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }

        static Raw json(int code, JsonElement e) {
            return new Raw(code, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Fail notFound(String what) {
        return new Fail(404, 404, "Not found " + what, "요청한 정보를 찾을 수 없습니다.");
    }

    static Fail bad(String posfeedMessage) {
        return new Fail(400, 400, "Bad request: " + posfeedMessage, posfeedMessage);
    }

    /** Builds an object from name/value pairs; null values are left out. */
    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = tree(kv[i + 1]);
            if (!v.isJsonNull()) {
                o.add((String) kv[i], v);
            }
        }
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static long l(JsonObject o, String k, long def) {
        try {
            return (long) Double.parseDouble(s(o, k));
        } catch (Exception e) {
            return def;
        }
    }

    static int i(JsonObject o, String k, int def) {
        return (int) l(o, k, def);
    }

    static double d(JsonObject o, String k, double def) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (Exception e) {
            return def;
        }
    }

    static boolean b(JsonObject o, String k, boolean def) {
        String v = s(o, k);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    /** The child object, or a detached empty one. */
    static JsonObject o(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The child object, created and attached when missing. */
    static JsonObject child(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            o.add(k, e);
        }
        return e.getAsJsonObject();
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String now() {
        return LocalDateTime.now().format(RAW);
    }

    static LocalDateTime time(String raw) {
        try {
            return LocalDateTime.parse(raw, RAW);
        } catch (Exception e) {
            return null;
        }
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
