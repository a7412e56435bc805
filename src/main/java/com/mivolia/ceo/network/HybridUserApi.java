/*
 * Asks the server to send a password reset for the signed-in user. It posts a JSON map of email,
 * locale and company brand to users/request_password_reset and returns the raw response body.
 */
package com.mivolia.ceo.network;

import com.mivolia.ceo.base.App;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Singleton
@lombok.AllArgsConstructor
public class HybridUserApi {

    private Retrofit retrofit;

    public Flowable<ResponseBody> newPasswordRequest() {
        return retrofit
                .create(UserService.class)
                .newPasswordRequest(new HashMap<String, String>() {{
                    put("email",  App.getApp().getAuth().getUser().getEmail().getAddress());
                    put("locale", "ko");
                    put("companyBrand", "posfeed");
                }});
    }


    interface UserService {

        /**
         * 새비밀번호신청
         */
        @POST("users/request_password_reset")
        Flowable<ResponseBody> newPasswordRequest(@Body Map<String, String> email);
    }
}
