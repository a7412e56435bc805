/*
 * Shows a bottom-anchored, non-cancelable dialog where the user picks a delivery-agent platform
 * for one order, loads that platform's call conditions from the server, and hosts a
 * platform-specific child fragment that displays them. newInstance and the setters fill the shared
 * fields. setDeliveryFragment must also be called before onActivityCreated, because
 * initPlatformSpinner shows that fragment for the first spinner entry. Picking another entry sets
 * the platform field; select then builds a ConditionRequest and routes it to one getCondition
 * method, which fetches on an I/O thread and, back on the main thread, swaps the child fragment
 * and records currentIndex. A failure shows an alert and moves the spinner back to currentIndex,
 * while close and submit dismiss the dialog and report to the listener.
 */
package com.mivolia.ceo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseDeliveryFragment;
import com.mivolia.ceo.listener.DeliveryAgentCallListener;
import com.mivolia.ceo.network.DeliveryApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.request.order.OrderInfoRequest;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.ConditionRequest;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.DeliveryAcceptRequest;
import com.mivolia.ceo.network.domain.response.ApiError;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.network.domain.store.StoreDeliveryAgent;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.thirdparty.delivery.marketplace.MarketplaceCondition;
import com.mivolia.ceo.util.ConnectivityStatus;
import com.mivolia.ceo.view.activity.LoginActivity;
import com.mivolia.ceo.view.fragment.deliveryagent.BaedaeFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.BaedalyoFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.BarogoFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.BarogoV2Fragment;
import com.mivolia.ceo.view.fragment.deliveryagent.CkdsFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DaligoFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DdokFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DealverFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DeliveraFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DfFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.HappydeliveryFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.HtongFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.InsungFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.InterdeliveryFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.IudreamFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.LeadcallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.MalmanhaeFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.MannaplusFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.MarketplaceFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.MoacallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.ModoocallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.NewtrackV2Fragment;
import com.mivolia.ceo.view.fragment.deliveryagent.NnboxFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.OnnaplusFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.PosfeedFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.PpalliwaFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.RoadvoyFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.SgdrV2Fragment;
import com.mivolia.ceo.view.fragment.deliveryagent.SiktaksoriFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.SpidorV2Fragment;
import com.mivolia.ceo.view.fragment.deliveryagent.VroongFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.WindcallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.ZcallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.ZendeliFragment;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Inputs arrive through setters rather than an argument Bundle, so they live only in instance
 * fields and are gone if the framework recreates the fragment.
 */
public class DeliveryAgentCall extends DialogFragment {
  private Logger logger = LoggerFactory.getLogger(DeliveryAgentCall.class);

  /**
   * Used to build the spinner adapter and the progress dialog, to read strings and to show alerts;
   * newInstance sets it to the same object that becomes the listener.
   */
  private Context context;
  /**
   * Receives onDeliveryAgentCallCancel from close and onDeliveryAgentCallSubmit from submit;
   * newInstance obtains it by casting the context.
   */
  private DeliveryAgentCallListener listener;
  /**
   * Child fragment currently in the R.id.fragment container. It starts as the one passed to
   * setDeliveryFragment and is replaced whenever a condition fetch succeeds or the marketplace
   * fallback runs.
   */
  private BaseDeliveryFragment deliveryFragment;
  private FragmentManager fragmentManager;
  /**
   * Progress dialog shared by showProgress and dismissProgress; a null value is what lets
   * showProgress create a new one.
   */
  private Dialog loading;

  private Long storeSeq;
  /**
   * Copied from orderInfo.getSeq() by newInstance and sent as the first ConditionRequest argument.
   */
  private Long orderSeq;
  private OrderInfo orderInfo;
  /**
   * When non-null, initPlatformSpinner lists only the platform already on the order's delivery.
   */
  private OrderInfoRequest orderInfoRequest;
  /**
   * Spinner position whose child fragment is on screen. It starts at 0, matching the initial
   * setSelection(0), and only setAndReplaceFragment moves it, so failures can put the spinner back
   * on it.
   */
  private int currentIndex;
  private DeliveryApi deliveryApi;
  /**
   * Platform of the entry the spinner last reported. select picks its branch from it, and every
   * getCondition method passes it to the API and to the new fragment, reading the field when the
   * response arrives.
   */
  private DeliveryAgent.Platform platform;
  /**
   * Holds every in-flight condition subscription so onDestroy can drop them all at once.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  /**
   * ButterKnife fills these four views in onCreateView; they are null before that call.
   */
  @BindView(R.id.ll_root) LinearLayout llRoot;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.sp_platform) AppCompatSpinner spPlatform;
  @BindView(R.id.fragment) LinearLayout fragment;

  /**
   * Each dialog builds its own DeliveryApi over the Retrofit instance that RetrofitCreator
   * provides for BuildConfig.SERVER_URL.
   */
  public DeliveryAgentCall() {
    deliveryApi = new DeliveryApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
  }

  /**
   * The setters only store references and nothing is written to a Bundle, which is why
   * onActivityCreated dismisses a restored instance instead of rebuilding it.
   */
  public void setContext(Context context) {
    this.context = context;
  }

  public void setStoreSeq(Long storeSeq) {
    this.storeSeq = storeSeq;
  }

  public void setListener(DeliveryAgentCallListener listener) {
    this.listener = listener;
  }

  public void setOrderInfo(OrderInfo orderInfo) {
    this.orderInfo = orderInfo;
  }

  public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
    this.orderInfoRequest = orderInfoRequest;
  }

  public void setDeliveryFragment(BaseDeliveryFragment deliveryFragment) {
    this.deliveryFragment = deliveryFragment;
  }

  public void setOrderSeq(Long orderSeq) {
    this.orderSeq = orderSeq;
  }

  /**
   * Wires every input except the initial delivery fragment, which the caller must still supply
   * through setDeliveryFragment. The context must implement DeliveryAgentCallListener or the cast
   * throws ClassCastException. orderInfo must be non-null because its seq is read here.
   */
  public static DeliveryAgentCall newInstance(Context context, Long storeSeq, OrderInfo orderInfo, OrderInfoRequest orderInfoRequest) {
    DeliveryAgentCall fragment = new DeliveryAgentCall();
    fragment.setContext(context);
    fragment.setListener((DeliveryAgentCallListener) context);
    fragment.setStoreSeq(storeSeq);
    fragment.setOrderInfo(orderInfo);
    fragment.setOrderInfoRequest(orderInfoRequest);
    fragment.setOrderSeq(orderInfo.getSeq());
    return fragment;
  }

  /**
   * setStyle has to run here, before the dialog is created, for the sheet theme to take effect.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, R.style.MaterialDialogSheet);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_delivery_agent_call, container);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    logger.info("Current Page : " + getClass().getSimpleName());
    // Turns the dialog window into a bottom sheet: the sheet animation style, a transparent
    // background so only the layout's own background shows, full width with content height, bottom
    // gravity, and pan rather than resize when the keyboard opens.
    getDialog().getWindow().getAttributes().windowAnimations = R.style.MaterialDialogSheetAnimation;
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    getDialog().getWindow().setGravity(Gravity.BOTTOM);
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    // Neither back nor an outside tap closes the sheet, so the listener hears of an ending only
    // through close or submit.
    getDialog().setCancelable(false);
    getDialog().setCanceledOnTouchOutside(false);

    DisplayMetrics dm = getResources().getDisplayMetrics();
    // Root height is fixed at 80 percent of the screen height, truncated to int. A 2400-pixel
    // display gives 1920 pixels; a 1281-pixel one gives 1024.8, stored as 1024.
    llRoot.getLayoutParams().height = (int) (dm.heightPixels * 0.8);
    llRoot.requestLayout();

    // The child manager keeps the platform fragment scoped to this dialog, so replace swaps it
    // inside R.id.fragment and it goes away with the dialog.
    fragmentManager = getChildFragmentManager();

    // On a restore the setter-supplied fields are null, so the dialog closes itself instead of
    // building a spinner from missing order data; only a fresh creation builds the spinner.
    if(savedInstanceState == null) {
      initPlatformSpinner();
    } else {
      dismiss();
    }
  }

  @Override
  public void onDestroy() {
    // Clearing the disposables first stops pending responses from reaching views and fragments
    // that are being torn down; then any progress dialog still showing is closed.
    disposables.clear();
    dismissProgress();
    super.onDestroy();
  }

  /**
   * Dismisses before notifying, so the listener runs with the sheet already closing.
   */
  public void close() {
    dismiss();
    listener.onDeliveryAgentCallCancel();
  }

  /**
   * The platform handed to the listener is read from the spinner's selected item at the moment of
   * submit, alongside the request built by the caller.
   */
  public void submit(DeliveryAcceptRequest acceptRequest) {
    dismiss();
    listener.onDeliveryAgentCallSubmit(acceptRequest, ((DeliveryAgent) spPlatform.getSelectedItem()).getPlatform());
  }

  /**
   * Builds the list of selectable platforms from App's agent lookups, binds it to the spinner,
   * installs the selection handler and shows the preset delivery fragment. Exactly one branch
   * fills the list. An existing order request or a retry keeps the order's current platform, and a
   * platform named in the error keeps that one. Otherwise the store's main platform comes first,
   * followed by its sub platforms when the store has more than one agent.
   */
  private void initPlatformSpinner() {
    App app = App.getApp();
    List<DeliveryAgent> deliveryAgents = new ArrayList<>();
    // In this case and the retry case below the list has a single entry, so the spinner cannot
    // move to another index.
    if(orderInfoRequest != null) {
      deliveryAgents.add(app.findDeliveryAgent(orderInfo.getDelivery().getPlatform()).getDeliveryAgent());
    } else if(orderInfo.canDeliveryAgentCallRetry()) { // 기사 호출 재시도
      deliveryAgents.add(app.findDeliveryAgent(orderInfo.getDelivery().getPlatform()).getDeliveryAgent());
    } else {
      // NONE means no error platform is recorded; a null or empty string from getPlatformOfError
      // leaves it in place.
      DeliveryAgent.Platform deliveryPlatform = DeliveryAgent.Platform.NONE;
      String platform = orderInfo.getPlatformOfError();
      if(StringUtils.isNotEmpty(platform)) {
        // valueOf needs the exact enum constant name and throws IllegalArgumentException for any
        // other text.
        deliveryPlatform = DeliveryAgent.Platform.valueOf(platform);
      }

      if(deliveryPlatform == DeliveryAgent.Platform.NONE) {
        deliveryAgents.add(app.findMainDeliveryPlatform().getDeliveryAgent());
        // Example: a store with three agents lists main first, then the sub platforms in the order
        // findSubDeliveryPlatform returns them, and the toolbar becomes visible. With one agent
        // only main is listed and the toolbar keeps its layout visibility.
        if(App.getApp().hasDeliveryAgent() && App.getApp().getDeliveryAgents().size() > 1) {
          toolbar.setVisibility(View.VISIBLE);
          List<StoreDeliveryAgent> storeDeliveryAgents = app.findSubDeliveryPlatform();
          for(StoreDeliveryAgent storeDeliveryAgent : storeDeliveryAgents) {
            deliveryAgents.add(storeDeliveryAgent.getDeliveryAgent());
          }
        }
      } else {
        // An error on a known platform leaves a one-entry list holding just that platform.
        deliveryAgents.add(app.findDeliveryAgent(deliveryPlatform).getDeliveryAgent());
      }
    }

    // ArrayAdapter labels each entry with the DeliveryAgent's toString(). It uses spinner_item for
    // the closed view and the platform dropdown layout for the open list.
    ArrayAdapter<DeliveryAgent> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, deliveryAgents);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spPlatform.setAdapter(adapter);

    spPlatform.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Until the spinner has laid out its first child view the event is ignored, leaving
        // platform and currentIndex untouched.
        if(parent.getChildAt(0) == null) {
          return;
        }

        // The field is set before select is called because select and the getCondition methods
        // read it instead of taking the platform as a parameter.
        platform = ((DeliveryAgent) spPlatform.getSelectedItem()).getPlatform();

        // Reselecting the entry already on screen only refreshes platform and sends no request;
        // this covers the initial position 0 and the revert done by failedCondition. Example: with
        // currentIndex 0, the user picks 2 and select(2) runs. If the fetch fails the spinner
        // returns to 0, this handler sees 0 == currentIndex, and it stops.
        if(position != currentIndex) {
          select(position);
        }

        logger.info("Spinner Item Selected Event : " + platform.name());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    // With currentIndex still 0 this selection never fetches; the first entry is shown through the
    // preset deliveryFragment below.
    spPlatform.setSelection(0);

    // deliveryFragment must already have been set by the caller; it gets a back reference to this
    // dialog and is placed in the container.
    deliveryFragment.setDeliveryAgentCall(this);
    replace(deliveryFragment);
  }

  /**
   * Linear scan of the logged-in account's stores that returns the first whose seq equals
   * storeSeq, or null when none matches. Long.equals compares values, which == would not do
   * reliably for boxed values outside -128..127.
   */
  private Store getStore(Long storeSeq) {
    List<Store> stores = App.getApp().getAuth().getStores();
    for(Store store : stores) {
      if(store.getSeq().equals(storeSeq)) {
        return store;
      }
    }
    return null;
  }

  private void select(final int index) {
    // Every branch starts from the same base request of orderSeq, true and the receiver's post;
    // some branches add fields before dispatching.
    final ConditionRequest request = new ConditionRequest(orderSeq, true, orderInfo.getReceiptor().getPost());
    // Several platform constants share one fetch method and child fragment type, so each branch
    // tests a group. A platform that matches no branch sends no request and shows no progress
    // dialog; the spinner stays on the new entry and currentIndex is unchanged.
    if(platform == DeliveryAgent.Platform.POSFEED) {
      getConditionPosfeed(index, request);
    } else if(platform == DeliveryAgent.Platform.DF) {
      // DF is the only branch that sends the payment type; it also sends the payment price.
      request.setPaymentType(orderInfo.getPaymentInfo().getPayType());
      request.setPaymentPrice(orderInfo.getPaymentInfo().getPaymentPrice());
      getConditionDf(index, request);
    } else if(platform == DeliveryAgent.Platform.MARKETPLACE) {
      // The server is asked only when prep is completed and updateCheck is null. Otherwise a
      // MarketplaceFragment is built locally with a message and no request. A null updateCheck
      // here means prep is not completed, which picks the first error message; any non-null
      // updateCheck picks the second.
      if(orderInfo.getPrepCompleted() != null && orderInfo.getUpdateCheck() == null) {
        request.setTag(orderInfo.getTag());
        getConditionMarketplace(index, request);
      } else {
        String message = context.getString(orderInfo.getUpdateCheck() == null ? R.string.delivery_agent_call_marketplace_error_msg : R.string.delivery_agent_call_marketplace_error_msg2);
        MarketplaceCondition condition = new MarketplaceCondition(message);
        BaseDeliveryFragment fragment = MarketplaceFragment.newInstance(orderInfo, condition, null, platform);
        // currentIndex moves to index even though nothing was fetched, so this fallback counts as
        // a successful selection.
        setAndReplaceFragment(fragment, index);
      }
    } else if(platform == DeliveryAgent.Platform.INSUNG) {
      // INSUNG alone adds the receiver's location-based third-party delivery price.
      request.setThirdpartyDeliveryPriceOfLocation(orderInfo.getReceiptor().getThirdpartyDeliveryPriceOfLocation());
      getConditionInsung(index, request);
    } else if(platform == DeliveryAgent.Platform.BAROGO) {
      getConditionBarogo(index, request);
    } else if(platform == DeliveryAgent.Platform.DALIGO ||
              platform == DeliveryAgent.Platform.JEONBAELYEON ||
              platform == DeliveryAgent.Platform.DALIGO_RENEWAL ||
              platform == DeliveryAgent.Platform.SUPER_HERO) {
      // Reached by any of the four constants tested above; they share the Daligo request and
      // fragment.
      getConditionDaligo(index, request);
    } else if(platform == DeliveryAgent.Platform.PPALLIWA || platform == DeliveryAgent.Platform.JANGGUN) {
      getConditionPpalliwa(index, request);
    } else if(platform == DeliveryAgent.Platform.MOACALL || platform == DeliveryAgent.Platform.WADDA || platform == DeliveryAgent.Platform.TOMATO) {
      // The MOACALL group sends the payment price but not the payment type.
      request.setPaymentPrice(orderInfo.getPaymentInfo().getPaymentPrice());
      getConditionMoacall(index, request);
    } else if(platform == DeliveryAgent.Platform.ZCALL || platform == DeliveryAgent.Platform.DHP || platform == DeliveryAgent.Platform.TAZAHANARO) {
      getConditionZcall(index, request);
    } else if(platform == DeliveryAgent.Platform.VROONG) {
      getConditionVroong(index, request);
    } else if(platform == DeliveryAgent.Platform.ROADVOY) {
      getConditionRoadvoy(index, request);
    } else if(platform == DeliveryAgent.Platform.DELIVERA || platform == DeliveryAgent.Platform.WOORISAI) {
      request.setPaymentPrice(orderInfo.getPaymentInfo().getPaymentPrice());
      getConditionDelivera(index, request);
    } else if(platform == DeliveryAgent.Platform.CKDS || platform == DeliveryAgent.Platform.ISOK || platform == DeliveryAgent.Platform.DSP ||
              platform == DeliveryAgent.Platform.VETERAN || platform == DeliveryAgent.Platform.FOODING || platform == DeliveryAgent.Platform.MTOUCH ||
              platform == DeliveryAgent.Platform.HANARO || platform == DeliveryAgent.Platform.LOD) {
      // The eight constants tested above share the Ckds request and CkdsFragment.
      getConditionCkds(index, request);
    } else if(platform == DeliveryAgent.Platform.BAEDALYO || platform == DeliveryAgent.Platform.BAEDALHERO) {
      request.setPaymentPrice(orderInfo.getPaymentInfo().getPaymentPrice());
      getConditionBaedalyo(index, request);
    } else if(platform == DeliveryAgent.Platform.INTERDELIVERY) {
      getConditionInterdelivery(index, request);
    } else if(platform == DeliveryAgent.Platform.LEADCALL || platform == DeliveryAgent.Platform.DUBAKICALL || platform == DeliveryAgent.Platform.CALL25) {
      getConditionLeadcall(index, request);
    } else if(platform == DeliveryAgent.Platform.HAPPYDELIVERY || platform == DeliveryAgent.Platform.SPIDOR || platform == DeliveryAgent.Platform.BAENA9 ||
              platform == DeliveryAgent.Platform.ZABARA || platform == DeliveryAgent.Platform.NEWTRACK || platform == DeliveryAgent.Platform.GOGORA) {
      getConditionHappydelivery(index, request);
    } else if(platform == DeliveryAgent.Platform.IUDREAM || platform == DeliveryAgent.Platform.GOHAGO) {
      getConditionIudream(index, request);
    } else if(platform == DeliveryAgent.Platform.MODOOCALL) {
      getConditionModoocall(index, request);
    } else if(platform == DeliveryAgent.Platform.SIKTAKSORI || platform == DeliveryAgent.Platform.MRCALL) {
      getConditionSiktaksori(index, request);
    } else if(platform == DeliveryAgent.Platform.DEALVER) {
      getConditionDealver(index, request);
    } else if(platform == DeliveryAgent.Platform.BAEDAE || platform == DeliveryAgent.Platform.FACTONE) {
      getConditionBaedae(index, request);
    } else if(platform == DeliveryAgent.Platform.ZENDELI) {
      getConditionZendeli(index, request);
    } else if(platform == DeliveryAgent.Platform.DDOK) {
      getConditionDdok(index, request);
    } else if(platform == DeliveryAgent.Platform.MALMANHAE) {
      getConditionMalmanhae(index, request);
    } else if(platform == DeliveryAgent.Platform.SPIDOR_V2 || platform == DeliveryAgent.Platform.HERODELIVERY) {
      getConditionSpidorV2(index, request);
    } else if(platform == DeliveryAgent.Platform.MANNAPLUS) {
      getConditionMannaplus(index, request);
    } else if(platform == DeliveryAgent.Platform.HTONG) {
      getConditionHtong(index, request);
    } else if(platform == DeliveryAgent.Platform.BAROGO_V2) {
      // BAROGO_V2 is the only branch that sends both the total price and the payment price.
      request.setTotalPrice(orderInfo.getPaymentInfo().getTotalPrice());
      request.setPaymentPrice(orderInfo.getPaymentInfo().getPaymentPrice());
      getConditionBarogoV2(index, request);
    } else if(platform == DeliveryAgent.Platform.NNBOX) {
      getConditionNnbox(index, request);
    } else if(platform == DeliveryAgent.Platform.NEWTRACK_V2) {
      getConditionNewtrackV2(index, request);
    }
    else if(platform == DeliveryAgent.Platform.WINDCALL) {
      getConditionWindcall(index, request);
    }
    else if(platform == DeliveryAgent.Platform.ONNAPLUS) {
      getConditionOnnaplus(index, request);
    }
    else if(platform == DeliveryAgent.Platform.SGDR_V2) {
      getConditionSgdrV2(index, request);
    }
  }

  /**
   * Swaps whatever occupies R.id.fragment for the given fragment. commit schedules the transaction
   * instead of running it at once, and it must happen before the host's state is saved.
   */
  private void replace(Fragment fragment) {
    FragmentTransaction ftc = fragmentManager.beginTransaction();
    ftc.replace(R.id.fragment, fragment);
    ftc.commit();
  }

  /**
   * Order matters here. The new fragment becomes deliveryFragment and gets its back reference
   * before it is shown, and currentIndex is updated last so a later failure returns the spinner to
   * this entry.
   */
  private void setAndReplaceFragment(BaseDeliveryFragment fragment, int index) {
    this.deliveryFragment = fragment;
    deliveryFragment.setDeliveryAgentCall(this);
    replace(deliveryFragment);
    currentIndex = index;
  }

  /**
   * Only a call made while loading is null creates a dialog. Creation is posted to the UI thread
   * through getActivity(), so the fragment must be attached. The dialog is not cancelable and
   * stays until dismissProgress; any error while building it is logged and ignored.
   */
  public void showProgress() {
    if (loading == null) {
      getActivity().runOnUiThread(() -> {
        try {
          loading = new Dialog(context, R.style.Loading);
          loading.setContentView(R.layout.progress_loading);
          loading.setCancelable(false);
          loading.show();
        } catch (Exception e) {
          logger.warn("showProgress Error", e);
        }
      });
    }
  }

  /**
   * Only a dialog that is currently showing is dismissed and its reference cleared; errors from
   * dismiss are logged rather than thrown.
   */
  public void dismissProgress() {
    try {
      if (loading != null && loading.isShowing()) {
        loading.dismiss();
        loading = null;
      }
    } catch (Exception e) {
      logger.warn("dismissProgress Error", e);
    }
  }

  /**
   * Shows the server's posfeed message when it is non-empty, and the generic error string
   * otherwise. A null result, error or message throws inside the try and ends in the same generic
   * alert.
   */
  public void onApiFail(ApiResult result) {
    try {
      logger.warn("onApiFail Result", result);
      if(!result.getError().getPosfeedMessage().isEmpty()) {
        App.getApp().showAlert(context, result.getError().getPosfeedMessage());
      } else {
        App.getApp().showAlert(context, R.string.app_error_message);
      }
    } catch(Exception e) {
      logger.warn("onApiFail Exception", e);
      App.getApp().showAlert(context, R.string.app_error_message);
    }
  }

  /**
   * Sorts a transport-level failure into one case, shows one alert for it, then logs a tag naming
   * the case together with the throwable. Connectivity is checked first, so without a connection
   * the network message is shown whatever the throwable's type.
   */
  public void onApiFail(Throwable t) {
    String exceptionMsg;
    if (ConnectivityStatus.isConnected(context)) { // 서버 접속 시도 완료이나 에러인 경우
      if(t instanceof HttpException) {
        HttpException he = (HttpException) t;

        // The error body is parsed as ApiResult JSON. Any failure, such as an empty or non-JSON
        // body, leaves apiError null and falls through to the HTTP-code branch.
        ApiError apiError = null;
        try {
          Gson gson = new Gson();
          apiError = gson.fromJson(he.response().errorBody().string(), ApiResult.class).getError();
        } catch(Exception e) {}

        // The 401 test reads the status inside the parsed body, not the HTTP code. The token is
        // marked expired before the alert, and confirming the alert runs goLogin.
        if(apiError != null && apiError.getStatus() == 401) {
          App.getApp().setExpiredToken(true);
          App.getApp().showAlert(context, R.string.authentication_error_msg, (dialog, which) -> goLogin());
          exceptionMsg = "Authentication Error";
        } else if(apiError != null && !apiError.getPosfeedMessage().isEmpty()) {
          App.getApp().showAlert(context, apiError.getPosfeedMessage());
          exceptionMsg = "Api Error";
        } else {
          // Reached only when the body gave neither a 401 nor a message. Example: code 500 shows
          // the server-error string, and any other code, such as 404, shows the generic one;
          // either is followed by a blank line and the exception message.
          int code = he.code();
          int errorMessage = code == 500 ? R.string.app_server_error_message : R.string.app_error_message;
          App.getApp().showAlert(context, getString(errorMessage) + "\n\n" + he.getMessage());
          exceptionMsg = "Unknown HttpException";
        }
      } else if(t instanceof SocketTimeoutException){
        // Connected, but the socket timed out waiting for the server.
        App.getApp().showAlert(context, R.string.app_connect_error_message);
        exceptionMsg = "SocketTimeoutException";
      } else{
        // Any other throwable shows its raw message, a blank line and its cause.
        App.getApp().showAlert(context, t.getMessage() + "\n\n" + t.getCause());
        exceptionMsg = "Unknown Exception";
      }
    } else { // 네트워크 연결 안됨
      App.getApp().showAlert(context, R.string.app_network_error_message);
      exceptionMsg = "Network Not Connected";
    }
    // Every branch above sets exceptionMsg, so the log always names the case, for example
    // "onApiFail Throwable SocketTimeoutException".
    logger.warn("onApiFail Throwable " + exceptionMsg, t);
  }

  /**
   * Called from the success callback after dismissProgress has already run there, so it only
   * alerts and returns the spinner to currentIndex.
   */
  private void failedCondition(ApiResult apiResult) {
    onApiFail(apiResult);
    spPlatform.setSelection(currentIndex);
  }

  /**
   * The error callback has not closed the progress dialog, so this overload closes it before
   * alerting. The revert then fires onItemSelected at currentIndex, which restores platform
   * without sending a request.
   */
  private void failedCondition(Throwable t) {
    dismissProgress();
    onApiFail(t);
    spPlatform.setSelection(currentIndex);
  }

  //region API Call
  //region 포스피드
  private void getConditionPosfeed(final int index, final ConditionRequest request) {
    // Each getCondition method follows this pattern. It shows progress, requests conditions for
    // storeSeq and platform, runs the call on the I/O scheduler and delivers on the main thread,
    // and keeps the subscription in disposables. It then builds the platform fragment on success
    // or reverts on failure.
    showProgress();
    disposables.add(deliveryApi.conditionPosfeed(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    // The fragment receives the order, the server's condition response, null as
                    // the third argument, and the platform read from the field at this moment.
                    BaseDeliveryFragment fragment = PosfeedFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region DF
  private void getConditionDf(final int index, final ConditionRequest request) {
    // Serves DF only; select has already set the payment type and price on the request.
    showProgress();
    disposables.add(deliveryApi.conditionDf(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = DfFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region 마켓플레이스
  private void getConditionMarketplace(final int index, final ConditionRequest request) {
    // Reached only when prep is completed and updateCheck is null; select has already copied the
    // order's tag onto the request.
    showProgress();
    disposables.add(deliveryApi.conditionMarketplace(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = MarketplaceFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region 인성
  private void getConditionInsung(final int index, final ConditionRequest request) {
    // Serves INSUNG; the request carries the location-based delivery price set in select.
    showProgress();
    disposables.add(deliveryApi.conditionInsung(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = InsungFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region 달리고
  private void getConditionDaligo(final int index, final ConditionRequest request) {
    // Shared by DALIGO, JEONBAELYEON, DALIGO_RENEWAL and SUPER_HERO; the platform sent is
    // whichever of them is selected.
    showProgress();
    disposables.add(deliveryApi.conditionDaligo(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = DaligoFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region 바로고
  private void getConditionBarogo(final int index, final ConditionRequest request) {
    // Serves BAROGO with the base request only; BAROGO_V2 has its own method below.
    showProgress();
    disposables.add(deliveryApi.conditionBarogo(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = BarogoFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region 빨리와
  private void getConditionPpalliwa(final int index, final ConditionRequest request) {
    // Shared by PPALLIWA and JANGGUN with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionPpalliwa(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = PpalliwaFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region 로드보이
  private void getConditionRoadvoy(final int index, final ConditionRequest request) {
    // Serves ROADVOY with the base request; on failure currentIndex stays as it was.
    showProgress();
    disposables.add(deliveryApi.conditionRoadvoy(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = RoadvoyFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region Delivera
  private void getConditionDelivera(final int index, final ConditionRequest request) {
    // Shared by DELIVERA and WOORISAI; the request carries the payment price.
    showProgress();
    disposables.add(deliveryApi.conditionDelivera(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = DeliveraFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region Moacall
  private void getConditionMoacall(final int index, final ConditionRequest request) {
    // Shared by MOACALL, WADDA and TOMATO; the request carries the payment price.
    showProgress();
    disposables.add(deliveryApi.conditionMoacall(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = MoacallFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region CKDS
  private void getConditionCkds(final int index, final ConditionRequest request) {
    // Shared by the eight constants grouped in select's CKDS branch, with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionCkds(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = CkdsFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region 배달요
  private void getConditionBaedalyo(final int index, final ConditionRequest request) {
    // Shared by BAEDALYO and BAEDALHERO; the request carries the payment price.
    showProgress();
    disposables.add(deliveryApi.conditionBaedalyo(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = BaedalyoFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region 제트콜
  private void getConditionZcall(final int index, final ConditionRequest request) {
    // Shared by ZCALL, DHP and TAZAHANARO with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionZcall(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = ZcallFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 부릉
  private void getConditionVroong(final int index, final ConditionRequest request) {
    // Serves VROONG with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionVroong(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = VroongFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }
  //endregion

  //region 인터딜리버리
  private void getConditionInterdelivery(final int index, final ConditionRequest request) {
    // Serves INTERDELIVERY with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionInterdelivery(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = InterdeliveryFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 리드콜
  private void getConditionLeadcall(final int index, final ConditionRequest request) {
    // Shared by LEADCALL, DUBAKICALL and CALL25 with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionLeadcall(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = LeadcallFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 해피딜리버리
  private void getConditionHappydelivery(final int index, final ConditionRequest request) {
    // Shared by six constants, including SPIDOR and NEWTRACK; SPIDOR_V2 and NEWTRACK_V2 go to
    // their own methods.
    showProgress();
    disposables.add(deliveryApi.conditionHappydelivery(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = HappydeliveryFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 아이유드림
  private void getConditionIudream(final int index, final ConditionRequest request) {
    // Shared by IUDREAM and GOHAGO with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionIudream(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = IudreamFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 모두콜
  private void getConditionModoocall(final int index, final ConditionRequest request) {
    // Serves MODOOCALL with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionModoocall(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = ModoocallFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region Siktaksori
  private void getConditionSiktaksori(final int index, final ConditionRequest request) {
    // Shared by SIKTAKSORI and MRCALL with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionSiktaksori(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = SiktaksoriFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 딜버
  private void getConditionDealver(final int index, final ConditionRequest request) {
    // Serves DEALVER with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionDealver(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = DealverFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 배달애
  private void getConditionBaedae(final int index, final ConditionRequest request) {
    // Shared by BAEDAE and FACTONE with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionBaedae(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = BaedaeFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region ZENDELI
  private void getConditionZendeli(final int index, final ConditionRequest request) {
    // Serves ZENDELI with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionZendeli(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = ZendeliFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region Ddok
  private void getConditionDdok(final int index, final ConditionRequest request) {
    // Serves DDOK with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionDdok(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = DdokFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 말만해
  private void getConditionMalmanhae(final int index, final ConditionRequest request) {
    // Serves MALMANHAE with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionMalmanhae(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = MalmanhaeFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 스파이더2
  private void getConditionSpidorV2(final int index, final ConditionRequest request) {
    // Shared by SPIDOR_V2 and HERODELIVERY, kept apart from the SPIDOR group handled by
    // getConditionHappydelivery.
    showProgress();
    disposables.add(deliveryApi.conditionSpidorV2(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = SpidorV2Fragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region Mannaplus
  private void getConditionMannaplus(final int index, final ConditionRequest request) {
    // Serves MANNAPLUS with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionMannaplus(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = MannaplusFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 에이치통
  private void getConditionHtong(final int index, final ConditionRequest request) {
    // Serves HTONG with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionHtong(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = HtongFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 바로고2
  private void getConditionBarogoV2(final int index, final ConditionRequest request) {
    // Serves BAROGO_V2; unlike BAROGO, the request carries both the total price and the payment
    // price.
    showProgress();
    disposables.add(deliveryApi.conditionBarogoV2(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = BarogoV2Fragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 엔엔박스
  private void getConditionNnbox(final int index, final ConditionRequest request) {
    // Serves NNBOX with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionNnbox(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = NnboxFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region NewtrackV2
  private void getConditionNewtrackV2(final int index, final ConditionRequest request) {
    // Serves NEWTRACK_V2, kept apart from NEWTRACK.
    showProgress();
    disposables.add(deliveryApi.conditionNewtrackV2(storeSeq, platform, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                  dismissProgress();
                  if(apiResult != null && apiResult.isSuccess()) {
                    BaseDeliveryFragment fragment = NewtrackV2Fragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                    setAndReplaceFragment(fragment, index);
                  } else {
                    failedCondition(apiResult);
                  }
                }, t -> {
                  failedCondition(t);
                }));
  }

  //endregion

  //region 윈드콜
  private void getConditionWindcall(final int index, final ConditionRequest request) {
    // Serves WINDCALL with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionWindcall(storeSeq, platform, request)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(apiResult -> {
                dismissProgress();
                if(apiResult != null && apiResult.isSuccess()) {
                  BaseDeliveryFragment fragment = WindcallFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                  setAndReplaceFragment(fragment, index);
                } else {
                  failedCondition(apiResult);
                }
              }, t -> {
                failedCondition(t);
              }));
  }

  //endregion

  //region Onnaplus
  private void getConditionOnnaplus(final int index, final ConditionRequest request) {
    // Serves ONNAPLUS with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionOnnaplus(storeSeq, platform, request)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(apiResult -> {
                dismissProgress();
                if(apiResult != null && apiResult.isSuccess()) {
                  BaseDeliveryFragment fragment = OnnaplusFragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                  setAndReplaceFragment(fragment, index);
                } else {
                  failedCondition(apiResult);
                }
              }, t -> {
                failedCondition(t);
              }));
  }

  //endregion

  //region SgdrV2
  private void getConditionSgdrV2(final int index, final ConditionRequest request) {
    // Serves SGDR_V2 with the base request.
    showProgress();
    disposables.add(deliveryApi.conditionSgdrV2(storeSeq, platform, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(apiResult -> {
              dismissProgress();
              if(apiResult != null && apiResult.isSuccess()) {
                BaseDeliveryFragment fragment = SgdrV2Fragment.newInstance(orderInfo, apiResult.getResponse(), null, platform);
                setAndReplaceFragment(fragment, index);
              } else {
                failedCondition(apiResult);
              }
            }, t -> {
              failedCondition(t);
            }));
  }

  //endregion

  private void goLogin() {
    App.getApp().clearLoginInfoAndPrefs();
    Intent intent = new Intent(getActivity(), LoginActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
  }

//endregion
}
