/*
 * Signs a user in and returns the server's authentication result as a Flowable. An id shaped like
 * an email address first goes through the Ottergate sign-in. Its returned token is stored and then
 * sent to loginApi in place of the password. Any other id is sent with its password straight to
 * loginApi. Both paths end in doLoginToPosfeed, which adds the device, login type and app version
 * to the request. context is used to read the app version and to store the external token.
 */
package com.mivolia.ceo.delegate;

import android.content.Context;
import android.util.Patterns;

import com.mivolia.ceo.network.LoginApi;
import com.mivolia.ceo.network.OttergateApi;
import com.mivolia.ceo.network.domain.otter.request.OttergateAuthenticationRequest;
import com.mivolia.ceo.network.domain.otter.response.OttergateAuthResult;
import com.mivolia.ceo.network.domain.request.login.AuthenticationRequest;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.response.login.AuthenticationResult;
import com.mivolia.ceo.network.domain.user.Device;
import com.mivolia.ceo.network.domain.user.UserLoginLog;
import com.mivolia.ceo.util.AppVersionUtil;
import com.mivolia.ceo.util.ExternalAuthTokenUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginDelegate {

  private final LoginApi loginApi;
  private final OttergateApi ottergateApi;

  private final Context context;

  public LoginDelegate(Context context, LoginApi loginApi,
      OttergateApi ottergateApi) {
    this.context = context;
    this.ottergateApi = ottergateApi;
    this.loginApi = loginApi;
  }

  public Flowable<ApiResult<AuthenticationResult>> login(String id, String password) {
    if (Patterns.EMAIL_ADDRESS.matcher(id).matches()) {
      return loginToOtter(id, password);
    } else {
      return loginToPosfeed(id, password);
    }
  }

  private Flowable<ApiResult<AuthenticationResult>> loginToOtter(String id, String password) {
    // The sign-in starts only when the returned Flowable is subscribed, once per subscription.
    // BUFFER holds any results the inner login emits until the subscriber requests them.
    return Flowable.create(
        emitter -> doLoginToOtter(id, password, emitter),
        BackpressureStrategy.BUFFER);
  }

  private void doLoginToOtter(String id, String password,
      FlowableEmitter<ApiResult<AuthenticationResult>> emitter) {
    Flowable<OttergateAuthResult> otterAuthFlow = ottergateApi
        .signIn(new OttergateAuthenticationRequest(id, password))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());

    // The token is stored before the second login starts, so it stays saved even if that login
    // fails. A sign-in error goes straight to the emitter, and then no login request is made.
    otterAuthFlow.subscribe(
        result -> {
          handleOtterAuthenticated(result);

          loginToPosfeed(result.getAccessToken())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
        },
        emitter::onError);
  }

  private Flowable<ApiResult<AuthenticationResult>> loginToPosfeed(String externalAuthToken) {
    AuthenticationRequest request = new AuthenticationRequest();
    request.setExternalAuthToken(externalAuthToken);
    return doLoginToPosfeed(request);
  }

  private Flowable<ApiResult<AuthenticationResult>> loginToPosfeed(String id, String password) {
    AuthenticationRequest request = new AuthenticationRequest();
    request.setPrincipal(id);
    request.setCredentials(password);
    return doLoginToPosfeed(request);
  }

  /**
   * Changes the request it is given. Both overloads build a fresh request, so nothing is carried
   * over between calls.
   */
  private Flowable<ApiResult<AuthenticationResult>> doLoginToPosfeed(
      AuthenticationRequest request) {
    request.setDevice(Device.create());
    request.setLoginType(UserLoginLog.LoginType.MOBILE);
    request.setVer(AppVersionUtil.getCurrentVersion(context));

    return loginApi.login(request);
  }

  private void handleOtterAuthenticated(OttergateAuthResult result) {
    ExternalAuthTokenUtil.update(context, result);
  }
}
