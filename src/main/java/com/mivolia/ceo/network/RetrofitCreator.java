/*
 * Builds Retrofit clients whose OkHttp stacks share timeouts from Constants and a chain of
 * interceptors: JSON content headers first, then a bearer token read from preferences, then an
 * external token header, then a logger that inspects failed calls. Application interceptors run in
 * the order they are added, so each one sees the request as changed by those before it. On the way
 * back, ResponseInterceptor, added last, sees the response first. When the main client gets a 401,
 * ExternalAuthenticator refreshes the external token through a separate client built by
 * provideOtterRetrofit, then replays the request with the new header.
 */
package com.mivolia.ceo.network;

import com.google.android.gms.common.util.Strings;
import com.google.gson.Gson;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.network.domain.otter.request.OttergateRefreshTokenRequest;
import com.mivolia.ceo.network.domain.otter.response.OttergateRefreshTokenResult;
import com.mivolia.ceo.network.domain.request.login.AuthenticationRequest;
import com.mivolia.ceo.util.ExternalAuthTokenUtil;
import com.mivolia.ceo.util.PrefsUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import okio.Buffer;
import okio.BufferedSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitCreator {

    private static final String HEADER_CONTENT_TYPE_JSON = "application/json";
    private static final String HEADER_KEY_CONTENT_TYPE = "Content-type";
    private static final String HEADER_KEY_CONTENT_ACCEPT = "Accept";

    /**
     * Carries the token held by ExternalAuthTokenUtil; ExternalAuthTokenSetter adds it, and
     * ExternalAuthenticator compares it against the stored token and rewrites it.
     */
    private static final String HEADER_KEY_EXTERNAL_AUTH = "X-Authorization-External";

    /**
     * Main client: requests get JSON headers, the stored API bearer token and, when one is stored,
     * the external token, and failed responses are logged. OkHttp hands a 401 to
     * ExternalAuthenticator. Bodies are decoded with Gson, and calls are exposed as RxJava 2
     * types.
     */
    public static Retrofit provideRetrofit(String baseUrl) {

        // The order of addInterceptor calls matters: ResponseInterceptor runs after every header
        // has been set, so the request it logs is the one actually sent.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(Constants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Constants.WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Constants.READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new DefaultHeaderInitializer())
                .addInterceptor(new AuthTokenSetter())
                .addInterceptor(new ExternalAuthTokenSetter())
                .addInterceptor(new ResponseInterceptor())
                .authenticator(new ExternalAuthenticator());

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClientBuilder.build())
                .build();
    }

    /**
     * Client for the Ottergate server at the build-time URL. It adds only the JSON headers and the
     * external token: no bearer token, no response logging and no authenticator, so a 401 during a
     * token refresh reaches the refresh caller instead of starting another refresh.
     */
    public static Retrofit provideOtterRetrofit() {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(Constants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Constants.WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Constants.READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new DefaultHeaderInitializer())
                .addInterceptor(new ExternalAuthTokenSetter());

        return new Retrofit.Builder()
                .baseUrl(BuildConfig.OTTERGATE_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClientBuilder.build())
                .build();
    }

    /**
     * Same as provideRetrofit but without the external token header and without the authenticator,
     * so a 401 goes straight back to the caller with no refresh attempt.
     */
    public static Retrofit provideRetrofitNotSSL(String baseUrl) {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(Constants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Constants.WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Constants.READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new DefaultHeaderInitializer())
                .addInterceptor(new AuthTokenSetter())
                .addInterceptor(new ResponseInterceptor());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClientBuilder.build())
                .build();
    }

    /**
     * Sets JSON Content-type and Accept on every request; header() replaces any value the Retrofit
     * call already set instead of adding a second one.
     */
    private static class DefaultHeaderInitializer implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originRequest = chain.request();
            // Re-applying the original method and body leaves the request unchanged apart from the
            // two headers.
            Request.Builder requestBuilder = originRequest.newBuilder()
                    .header(HEADER_KEY_CONTENT_TYPE, HEADER_CONTENT_TYPE_JSON)
                    .header(HEADER_KEY_CONTENT_ACCEPT, HEADER_CONTENT_TYPE_JSON)
                    .method(originRequest.method(), originRequest.body());
            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * Reads the API_TOKEN preference on each request, so a token saved after login applies to the
     * next call without rebuilding the client.
     */
    private static class AuthTokenSetter implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            String apiToken = PrefsUtils.getString(App.getApp().getApplicationContext(), "API_TOKEN");

            Request originRequest = chain.request();
            Request.Builder requestBuilder = originRequest.newBuilder()
                    .header("Authorization", "Bearer " + apiToken)
                    .method(originRequest.method(), originRequest.body());

            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * Adds the external auth header only when ExternalAuthTokenUtil returns a non-blank token;
     * otherwise the request goes out without it.
     */
    private static class ExternalAuthTokenSetter implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();

            String authToken = ExternalAuthTokenUtil.getAuthToken(App.getApp());
            if (!Strings.isEmptyOrWhitespace(authToken)) {
                builder.addHeader(HEADER_KEY_EXTERNAL_AUTH, authToken);
            }
            return chain.proceed(builder.build());
        }
    }


    /**
     * Logs network failures and non-2xx responses with the user and URL context that App supplies.
     * It never alters the outcome: exceptions are rethrown and responses are returned as they
     * came.
     */
    private final static class ResponseInterceptor implements Interceptor {

        private final Logger logger = LoggerFactory.getLogger(ResponseInterceptor.class);
        //API 호출에 인터셉터
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            Response response;

            String path = request.url().encodedPath();

            try {
                // An exception is classified only to pick a log level: the listed, common
                // connectivity messages are logged as warn and anything else as error. Then the
                // same exception is rethrown, so callers' error handling is unaffected.
                response = chain.proceed(request);
            } catch (Exception e) {
                if (e instanceof SocketTimeoutException) {
                    logger.warn("SocketTimeoutException." + App.getApp().getUesrForLogWithUrl(path), e);
                } else if (e instanceof UnknownHostException) {
                    logger.warn("UnknownHostException." + App.getApp().getUesrForLogWithUrl(path), e);
                } else if (e instanceof ConnectException) {
                    String causeMessage = e.getCause() != null ? e.getCause().getMessage() : null;
                    // StringUtils.contains returns false for a null string, so a cause without a
                    // message goes to the error branch unless the outer message matches.
                    if (StringUtils.contains(e.getMessage(), "Failed to connect to") ||
                            StringUtils.contains(causeMessage, "after 20000ms") ||
                            StringUtils.contains(causeMessage, "ECONNREFUSED") ||
                            StringUtils.contains(causeMessage, "ECONNABORTED") ||
                            StringUtils.contains(causeMessage, "ENETUNREACH") ||
                            StringUtils.contains(causeMessage, "Network is unreachable")) {
                        logger.warn("ConnectException." + App.getApp().getUesrForLogWithUrl(path), e);
                    } else {
                        logger.error("Unknown ConnectException." + App.getApp().getUesrForLogWithUrl(path), e);
                    }
                } else if (e instanceof SocketException) {
                    if (StringUtils.contains(e.getMessage(), "Software caused connection abort")) {
                        logger.warn("SocketException." + App.getApp().getUesrForLogWithUrl(path), e);
                    } else if (StringUtils.contains(e.getMessage(), "Connection reset")) {
                        logger.warn("SocketException." + App.getApp().getUesrForLogWithUrl(path), e);
                    } else {
                        logger.error("Unknown SocketException." + App.getApp().getUesrForLogWithUrl(path), e);
                    }
                } else {
                    logger.error("Unknown Network Exception." + App.getApp().getUesrForLogWithUrl(path), e);
                }
                throw e;
            }

            if( response.isSuccessful() ) {
                return response;
            }

            // charset starts as UTF-8 and is reused, first for the request body and then, after
            // being reset, for the response body.
            Charset charset = StandardCharsets.UTF_8;
            int statusCode = response.code();

            String msg = "Unsuccessful response." + App.getApp().getUesrForLogWithUrl(path) + "\n";
            msg += "HttpStatusCode=" + statusCode;

            // The request body is written into a separate buffer just for logging;
            // contentType.charset(UTF_8) returns UTF-8 when the media type has no charset
            // parameter.
            RequestBody requestBody = request.body();
            if( requestBody != null ) {
                Buffer requestBuffer = new Buffer();
                requestBody.writeTo(requestBuffer);

                MediaType contentType = requestBody.contentType();
                if( contentType != null ) {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                }

                // Only text bodies are copied into the message; binary bodies are summarized by
                // their declared length.
                if( isPlaintext(requestBuffer) ) {
                    String contents = requestBuffer.readString(charset);
                    // The comparison uses the exact encoded path, so the redaction applies only
                    // when the request path is exactly this string.
                    if (path.equals("/api/auth")) {
                        // 로그인 api의 request는 로그에서 password항목을 제거
                        AuthenticationRequest authenticationRequest = new Gson().fromJson(contents, AuthenticationRequest.class);
                        authenticationRequest.setCredentials("");
                        contents = new Gson().toJson(authenticationRequest);
                    } else if (path.equals("/api/user/password")) {
                        // 비밀번호 재설정 api의 request는 request 로그에서는 통채로 제거
                        contents = "";
                    }
                    msg += "\nContent=" + contents;
                } else {
                    msg += "\nResponseBody bad... " + request.method() + " (binary "
                            + requestBody.contentLength() + "-byte body omitted)";
                }
            }

            ResponseBody responseBody = response.body();

            // Reading through the source's buffer, rather than through string() on the body,
            // leaves the response body unconsumed for the code that receives it after this
            // interceptor.
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset UTF8 = StandardCharsets.UTF_8;

            charset = UTF8;

            // If the declared charset is not supported, the body can't be decoded, so the message
            // is logged without it and the response is returned as it is.
            MediaType mediaType = responseBody.contentType();
            if (mediaType != null ) {
                try {
                    charset = mediaType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    msg += "\nUnsupportedCharsetException... Couldn't decode the response body; charset is likely malformed.";
                    logger.error(msg);
                    return response;
                }
            }

            // A binary response is reported by its byte count only, and the status-based level
            // selection below is skipped, so it is always logged as error.
            if( !isPlaintext(buffer) ) {
                msg += "\nResponseBody bad... (binary " + buffer.size() + "-byte body omitted)";
                logger.error(msg);
                return response;
            }

            String  responseBodyString = "";
            // contentLength() is -1 when the length is unknown, and such a body is still decoded;
            // only a declared length of 0 leaves the string empty for the checks below.
            if (responseBody.contentLength() != 0) {
                // Decoding a clone keeps the buffered bytes in place for whoever reads the body
                // next.
                responseBodyString = buffer.clone().readString(charset);
                msg += "\nBody=" + responseBodyString;
            }

            // The status code and body text decide only the log level: expected messages and the
            // listed numeric status values in the JSON body are logged as warn, and the rest as
            // error. The response is returned unchanged in every case.
            if (statusCode == 400) {
                if (responseBodyString.contains("Unauthorized storeId")) {
                    logger.warn(msg);
                } else {
                    logger.error(msg);
                }
            } else if (statusCode == 401) {
                if (responseBodyString.contains("Authentication error (cause: Bad credential)")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("Authentication error (cause: Not found `User` with query values")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("Authentication error (cause: unauthorized)")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("\"status\":50001")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("\"status\":50002")) {
                    logger.warn(msg);
                } else {
                    logger.warn(msg);
                }
            } else if (statusCode == 403) {
                if (responseBodyString.contains("\"status\":70001")) {
                    logger.warn(msg);
                } else {
                    logger.error(msg);
                }
            } else if (statusCode == 500) {
                if (responseBodyString.contains("\"status\":10004")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("\"status\":20003")) {
                    logger.warn(msg);
                } else if(responseBodyString.contains("status\":20004")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("\"status\":20005")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("\"status\":20006")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("\"status\":20007")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("\"status\":20008")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("\"status\":20009")) {
                    logger.warn(msg);
                } else if (responseBodyString.contains("\"status\":20010")) {
                    logger.warn(msg);
                } else {
                    logger.error(msg);
                }
            } else {
                logger.error(msg);
            }
            return response;
        }

        /**
         * Heuristic text check: it copies at most the first 64 bytes and decodes at most 16 code
         * points. Any control character other than whitespace marks the data as binary. For
         * example, a body starting with {"a" passes, while one whose first byte is 0x00 fails. An
         * empty buffer returns true. copyTo leaves the source buffer unread.
         */
        private boolean isPlaintext(Buffer buffer) {
            try {
                Buffer prefix = new Buffer();
                long byteCount = buffer.size() < 64 ? buffer.size() : 64;
                buffer.copyTo(prefix, 0, byteCount);
                for (int i = 0; i < 16; i++) {
                    if (prefix.exhausted()) {
                        break;
                    }
                    int codePoint = prefix.readUtf8CodePoint();
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                return true;
            } catch (EOFException e) {
                return false; // Truncated UTF-8 sequence.
            }
        }

        /**
         * Returns the URL-decoded string, or an empty string when the input is blank or decoding
         * throws UnsupportedEncodingException.
         */
        private String parseString( String str )
        {
            String body="";

            if( StringUtils.isNotBlank( str ) ) {
                try {
                    body = URLDecoder.decode(str, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    logger.warn("parseString Error", e);
                }
            }
            return body;
        }

    }

    /**
     * OkHttp calls this after a 401 on the main client. Returning a request retries the call with
     * that request; returning null passes the 401 on to the caller.
     */
    private static class ExternalAuthenticator implements Authenticator {

        private static final String EXTERNAL_LOGIN_PATH ="/api/v2/auth/ottergate";

        private static final Object REFRESH_LOCK = new Object();

        @Override
        public Request authenticate(Route route, Response response) {

            if (!shouldRefreshToken(response.request())) {
                // 무한 루프 방지. 토큰 refresh api가 계속 무한 호출되는 것을 방지
                return null;
            }

            // priorResponse is set when this request was itself a replay. If the response before
            // it was also a 401, the replay with a new token failed too, so it gives up instead of
            // refreshing again.
            if (response.priorResponse() != null && response.priorResponse().code() == 401) {
                return null;
            }

            // The lock serializes concurrent 401s. Example: requests A and B both sent token t1
            // and both got 401. A takes the lock, refreshes and stores t2. B then finds that t2
            // differs from its t1 and simply replays with t2. A burst of failures therefore causes
            // one refresh call, not one per request.
            synchronized (REFRESH_LOCK) {
                String storedToken = ExternalAuthTokenUtil.getAuthToken(App.getApp());
                if (!Strings.isEmptyOrWhitespace(storedToken)
                        && !storedToken.equals(response.request().header(HEADER_KEY_EXTERNAL_AUTH))) {
                    return response.request().newBuilder()
                            .header(HEADER_KEY_EXTERNAL_AUTH, storedToken)
                            .build();
                }

                // Null means no refresh token is stored, and the 401 is returned to the caller.
                OttergateRefreshTokenResult refreshResult = refreshExternalAuthToken();
                if (refreshResult == null) {
                    return null;
                }

                // The new tokens are stored before the replay, so later requests and threads
                // waiting on the lock pick them up.
                ExternalAuthTokenUtil.update(App.getApp().getApplicationContext(), refreshResult);

                // 새로운 토큰을 가진 request를 넘겨주면 인증이 재시도됨
                return response.request().newBuilder()
                        .header(HEADER_KEY_EXTERNAL_AUTH, refreshResult.getAccessToken())
                        .build();
            }
        }

        /**
         * False only for the external login path itself, so a 401 from that endpoint never
         * triggers a refresh.
         */
        private boolean shouldRefreshToken(Request request) {
            return !EXTERNAL_LOGIN_PATH.equals(request.url().encodedPath());
        }

        /**
         * Returns null when no refresh token is stored. Otherwise it calls
         * ExternalAuthTokenUtil.clear and then waits with blockingFirst for the Ottergate refresh
         * call, so the thread handling the 401 blocks, holding REFRESH_LOCK, until that server
         * answers or the call throws.
         */
        private OttergateRefreshTokenResult refreshExternalAuthToken() {
            String refreshToken = ExternalAuthTokenUtil.getRefreshToken(App.getApp());
            if (Strings.isEmptyOrWhitespace(refreshToken)) {
                return null;
            }

            ExternalAuthTokenUtil.clear(App.getApp());
            return new OttergateApi(provideOtterRetrofit())
                    .refreshToken(new OttergateRefreshTokenRequest(refreshToken))
                    .blockingFirst();
        }
    }
}
