/*
 * Lets the user build or change a list of order lines for one store, made of menu rows each
 * followed by option rows that point back to it through getParent. init reads the store number,
 * takes the order lines held by App, and fetches the store's categories and menus for the
 * expandable list. It then rebuilds the lines so that rows named with a leading "+" become options
 * of the menu row before them. RxBus messages add a menu or open the EditOption dialog, whose
 * result replaces a menu block through onOptionEditComplete, and the buttons delete rows or change
 * counts while keeping the parent's options in step. Submitting publishes the list on
 * BUS_MENU_EDIT and closes the screen.
 */
package com.mivolia.ceo.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.CategoryAdapter;
import com.mivolia.ceo.adapter.EditMenuAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.listener.EditOptionListener;
import com.mivolia.ceo.network.CategoryApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.request.order.OrderInfoItemRequest;
import com.mivolia.ceo.network.domain.store.menu.Category;
import com.mivolia.ceo.network.domain.store.menu.Menu;
import com.mivolia.ceo.network.domain.store.menu.MenuOption;
import com.mivolia.ceo.network.domain.store.menu.MenuOptions;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;
import com.mivolia.ceo.view.dialog.EditOption;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditMenuActivity extends BaseActivity implements EditOptionListener {

  @BindView(R.id.ll_root) LinearLayout llRoot;
  @BindView(R.id.expand_list) ExpandableListView expandableListView;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_menu_add_submit) TextView tvMenuAddSubmit;
  @BindView(R.id.recycler) RecyclerView recycler;

  private long storeSeq;
  private Logger logger = LoggerFactory.getLogger(EditMenuActivity.class);

  /**
   * Categories, plus copies of their menus keyed by category seq; both are passed to
   * CategoryAdapter.
   */
  private List<Category> parent = new ArrayList<>();
  private HashMap<Long, List<Menu>> child = new HashMap<>();
  private CategoryAdapter adapter;
  /**
   * Flat list in display order, where each menu row is directly followed by its option rows;
   * getOptionSize and all the index arithmetic below rely on that layout.
   */
  private List<OrderInfoItemRequest> items = new ArrayList<>();

  private EditMenuAdapter editMenuAdapter;

  /**
   * Non-null while the option dialog is open; it blocks a second dialog and disables the edit
   * buttons through showingEditOption.
   */
  private EditOption editOption;
  /**
   * Position of the first row of the menu block handed to the dialog, set in the BUS_SELECT_MENU
   * handler.
   */
  private int startIndex;
  /**
   * Number of rows in that block: the menu row plus its option rows.
   */
  private int listSize;
  private Disposable categoryDisposable;

  @Override protected int getLayoutResID() {
    return R.layout.activity_edit_menu;
  }

  @Override protected void init() {

    Intent intent = getIntent();
    if (intent != null) {

      storeSeq = intent.getLongExtra("STORE_SEQ", 0);
      // Zero is also what a missing extra yields; the alert's button finishes the activity.
      if (storeSeq == 0) {
        CustomAlert.singleClick(this, getString(R.string.store_info_invalid_msg), (dialog, which) -> {
          finish();
        });
      }

      items = App.getApp().getOrderInfoItemRequests();
      // A non-empty list means an existing order is being edited, so the title and submit texts
      // switch to the modify strings.
      if (items.size() > 0) {
        tvTitle.setText(R.string.menu_modify);
        tvMenuAddSubmit.setText(R.string.menu_edit_submit);
      } else {
        tvTitle.setText(R.string.menu_add);
        tvMenuAddSubmit.setText(R.string.menu_add_submit);
      }

      editMenuAdapter = new EditMenuAdapter(this, this, recycler);
      recycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
      recycler.setNestedScrollingEnabled(false);
      recycler.setAdapter(editMenuAdapter);
      // Any change of scroll state hides the keyboard, so a count field being typed in loses its
      // keyboard while the list scrolls.
      recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView _recyclerView, int newState) {
          super.onScrollStateChanged(_recyclerView, newState);
          InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          inputMethodManager.hideSoftInputFromWindow(_recyclerView.getWindowToken(), 0);
        }
      });

      // items is rebuilt only after the categories arrive; see initOrderInfoItem.
      getCategoryList();
    } else {
      finish();
    }

    // Adds a menu picked elsewhere: a top-level row for the same menu gets its count raised by
    // one, otherwise the item is appended. Either way that row is selected and scrolled to.
    RxBus.subscribe("BUS_MENU_ADD", this, busObject -> {
      if (isFinishing() || App.getApp().getAuth() == null) return;

      recycler.requestFocus();
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(recycler.getWindowToken(), 0);

      boolean isNew = true;

      OrderInfoItemRequest item = ((OrderInfoItemRequest) busObject);

      // index counts every row, options included, so it stays a position in items; with [A, +x, B]
      // and B received, the loop ends with index 2 and B's count rises by one.
      int index = -1;
      for (OrderInfoItemRequest i : items) {
        index++;

        if (i.getParent() != null) continue;

        if (i.equalMenu(item)) {
          isNew = false;

          int unitCount = i.getUnitCount();
          unitCount++;
          i.setUnitCount(unitCount);
          item = i;
          break;
        }
      }

      // 목록에 없으면 추가
      if (isNew) {
        items.add(item);
        index = items.size() - 1;
      }

      editMenuAdapter.setSelectedItem(index);
      editMenuAdapter.clear();
      editMenuAdapter.addAll(items);
      editMenuAdapter.refresh();
      recycler.scrollToPosition(index);
    });

    // busObject is a row index. A tap on an option row is redirected to its menu row, and a menu
    // without choosable options opens no dialog.
    RxBus.subscribe("BUS_SELECT_MENU", this, busObject -> {
      if (isFinishing() || App.getApp().getAuth() == null) return;

      startIndex = (int) busObject;

      OrderInfoItemRequest item = items.get(startIndex);

      OrderInfoItemRequest menuItem;
      if (item.isOption()) { // 옵션 항목을 클릭한 경우, 해당 메뉴를 다시 팝업시켜준다.
        startIndex = findMenuIndex(item.getParent());
        menuItem = item.getParent();
        // The block covers the menu row and its following option rows; a menu at 3 with two option
        // rows gives listSize 3.
        listSize = getOptionSize(startIndex) + 1;
      } else {
        if (item.getMenu().getMenuOptions().getOptions().size() > 0) {
          menuItem = item;
          if (item.getOptions().size() > 0) {
            listSize = getOptionSize(startIndex) + 1;
          } else {
            listSize = 1;
          }
        } else {
          return;
        }
      }

      // Only one dialog at a time; onOptionEditComplete or onDialogCancel resets editOption.
      if (editOption == null) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(recycler.getWindowToken(), 0);

        try {
          // 제거할지도 모르니 copy본을 가지고 있는다.
          List<OrderInfoItemRequest> cloneItems = new ArrayList<>();

          // The dialog gets clones rather than the rows in items, so items is untouched until
          // completion. Each option clone is given the menu clone as its argument, matching the
          // parent link.
          cloneItems.add(items.get(startIndex).clone(null));
          for (int i = 1; i < listSize; i++) {
            cloneItems.add(items.get(startIndex + i).clone(cloneItems.get(0)));
          }

          editOption = new EditOption(this, menuItem.getMenu(), cloneItems, startIndex, listSize);
          editOption.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Replaces the block of size rows at index with the dialog's rows. Removing at the same index
   * size times deletes the contiguous block, and the new rows are then inserted from index on.
   * With index 2, size 3 and two new rows, rows 2 to 4 go and the new rows land at 2 and 3.
   */
  @Override public void onOptionEditComplete(List<OrderInfoItemRequest> _items, int index, int size) {

    editOption = null;

    for (int i = 0; i < size; i++) {
      items.remove(index);
    }
    for (int i = 0; i < _items.size(); i++) {
      items.add(index + i, _items.get(i));
    }

    // Selection is cleared because positions after the block may have shifted.
    editMenuAdapter.setSelectedItem(-1);
    editMenuAdapter.clear();
    editMenuAdapter.addAll(items);
    editMenuAdapter.refresh();
  }

  @Override
  public void onDialogCancel() {
    editOption = null;
  }

  @Override protected void onDestroy() {
    // Disposing the pending menu request keeps its callbacks from touching a destroyed screen.
    if (categoryDisposable != null) {
      categoryDisposable.dispose();
    }
    super.onDestroy();
  }

  @OnClick(R.id.ib_close) public void closeActivity(View view) {
    logger.info("Button Event : " + view.getTag());

    try {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    } catch (Exception e) {
      logger.warn("hideKeypad Error", e);
    }

    finish();
  }

  @OnClick(R.id.tv_delete_all) public void deleteAll(View view) {

    // The edit buttons do nothing while the option dialog is open.
    if (!showingEditOption()) return;

    logger.info("Button Event : " + view.getTag());

    if (items.size() > 0) {
      items.clear();
      editMenuAdapter = new EditMenuAdapter(this, this, recycler);
      recycler.setAdapter(editMenuAdapter);
      editMenuAdapter.clear();
      editMenuAdapter.addAll(items);
      editMenuAdapter.refresh();

      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(recycler.getWindowToken(), 0);
    } else {
      CustomAlert.singleClick(this, getString(R.string.delete_all_error_msg));
    }
  }

  @OnClick(R.id.tv_delete) public void deleteOne(View view) {

    if (!showingEditOption()) return;

    logger.info("Button Event : " + view.getTag());

    // A negative index means no row is selected.
    final int index = editMenuAdapter.getSelectedItem();

    if (index > -1) {

      OrderInfoItemRequest item = items.get(index);
      if (!item.isOption()) { // 일반 메뉴

        // A menu row takes its option rows with it. A menu with two option rows gives delete 3,
        // and removing at index three times erases the whole block; confirmation is asked only
        // when options would go too.
        final int delete = getOptionSize(index) + 1;

        if (delete > 1) {
          CustomAlert.doubleClick(this, getString(R.string.menu_delete_alert_msg), (dialog, which) -> {

            for (int i = 0; i < delete; i++) {
              items.remove(index);
            }

            editMenuAdapter = new EditMenuAdapter(this, this, recycler);
            recycler.setAdapter(editMenuAdapter);
            editMenuAdapter.clear();
            editMenuAdapter.addAll(items);
            editMenuAdapter.refresh();

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(recycler.getWindowToken(), 0);
          }, (dialog, which) -> {
          });
        } else {

          items.remove(index);
          editMenuAdapter = new EditMenuAdapter(this, this, recycler);
          recycler.setAdapter(editMenuAdapter);
          editMenuAdapter.clear();
          editMenuAdapter.addAll(items);
          editMenuAdapter.refresh();

          InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          inputMethodManager.hideSoftInputFromWindow(recycler.getWindowToken(), 0);
        }
      } else { // 옵션 메뉴

        // The parent menu's matching option entries are dropped along with the row itself.
        removeOptions(item);
        items.remove(index);

        editMenuAdapter = new EditMenuAdapter(this, this, recycler);
        recycler.setAdapter(editMenuAdapter);
        editMenuAdapter.clear();
        editMenuAdapter.addAll(items);
        editMenuAdapter.refresh();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(recycler.getWindowToken(), 0);
      }
    } else {
      CustomAlert.singleClick(this, getString(R.string.delete_not_select_msg));
    }
  }

  @OnClick(R.id.tv_plus_count) public void plusCount(View view) {

    if (!showingEditOption()) return;

    logger.info("Button Event : " + view.getTag());

    int index = editMenuAdapter.getSelectedItem();

    if (index > -1) {
      // Counts stay between 1 and 99. The row and its visible text field are updated together so
      // the field shows the new value.
      int c = items.get(index).getUnitCount();
      if (c < 99) { // 99개까지만 담을 수 있다.

        items.get(index).setUnitCount(++c);
        editMenuAdapter.getSelectedEditText().setText(Integer.toString(items.get(index).getUnitCount()));

        if (items.get(index).isOption()) { // 옵션 메뉴인 경우 메뉴 수량도 변경해준다.
          // Appends one more matching MenuOption to the parent, so the parent's options keep one
          // entry per unit of each option.
          addOption(items.get(index));
        }
      } else {
        CustomAlert.singleClick(this, getString(R.string.plus_over_msg));
      }
    } else {
      CustomAlert.singleClick(this, getString(R.string.plus_not_select_msg));
    }
  }

  @OnClick(R.id.tv_minus_count) public void minusCount(View view) {

    if (!showingEditOption()) return;

    logger.info("Button Event : " + view.getTag());

    int index = editMenuAdapter.getSelectedItem();

    if (index > -1) {
      int c = items.get(index).getUnitCount();
      if (c > 1) { // 1개 미만으로 내릴 수 없다.

        items.get(index).setUnitCount(--c);
        editMenuAdapter.getSelectedEditText().setText(Integer.toString(items.get(index).getUnitCount()));

        if (items.get(index).isOption()) { // 옵션 메뉴인 경우 메뉴 수량도 변경해준다.
          // Drops one matching entry from the parent's options, mirroring addOption.
          removeOption(items.get(index));
        }
      } else {
        CustomAlert.singleClick(this, getString(R.string.minus_over_msg));
      }
    } else {
      CustomAlert.singleClick(this, getString(R.string.minus_not_select_msg));
    }
  }

  @OnClick(R.id.tv_menu_add_submit) public void menuAddSubmit(View view) {

    logger.info("Button Event : " + view.getTag());

    // Subscribers receive this list object itself.
    RxBus.publish("BUS_MENU_EDIT", items);
    finish();
  }

  /**
   * The request runs on an io thread and its result is handled on the main thread, with progress
   * shown until either outcome. parent and child are only added to, so one call per screen is
   * assumed.
   */
  private void getCategoryList() {

    showProgress();

    categoryDisposable = new CategoryApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL))
        .listOfMenus(storeSeq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          dismissProgress();

          if (result != null && result.isSuccess()) {

            parent.addAll(result.getResponse());
            for (Category category : result.getResponse()) {
              List<Menu> menuItems = new ArrayList<>();
              menuItems.addAll(category.getMenus());
              child.put(category.getSeq(), menuItems);
            }

            adapter = new CategoryAdapter(this, parent, child);
            expandableListView.setAdapter(adapter);

            initOrderInfoItem(result.getResponse());
          } else {
            onApiFail(result);
          }
        }, _error -> {
          dismissProgress();
          onApiFail(_error);
        });
  }

  /**
   * Turns items into linked rows. A row named with a leading "+" that is not the first becomes an
   * option of the last menu row: it is added to that menu's options unitCount times and linked to
   * it. Other rows are matched by name to a catalog menu, getting seq 0 and empty MenuOptions when
   * none matches. So [Coffee x1, "+ Shot" x2] yields Coffee with two Shot options followed by one
   * option row.
   */
  private void initOrderInfoItem(List<Category> categories) {
    llRoot.setVisibility(View.VISIBLE);

    List<OrderInfoItemRequest> orderInfoItems = new ArrayList<>();
    // Placeholder so parent is never null; isFirst keeps a leading "+" row from being attached to
    // it.
    OrderInfoItemRequest parent = new OrderInfoItemRequest();
    boolean isFirst = true;

    for (OrderInfoItemRequest item : items) {
      boolean isOptionRow = item.getName().startsWith("+") && !isFirst;

      if (!isOptionRow) { // 메뉴에 해당하는 옵션이 아닐 경우
        Category category = findCategory(item, categories);
        Menu menu = findMenu(item, category);

        parent = OrderInfoItemRequest.create(menu != null ? menu.getSeq() : 0, item, category, null, menu != null ? menu.getMenuOptions() : new MenuOptions());
        orderInfoItems.add(parent);
      } else { // 앞에서 조회된 메뉴의 옵션인 경우

        List<MenuOption> options = parent.getOptions();
        for (int i = 0; i < item.getUnitCount(); i++) { // 옵션은 수량이 없으므로 수량 만큼 추가해준다.

          MenuOption option = new MenuOption();
          option.setName(item.getName());
          option.setPrice(item.getUnitPrice());
          options.add(option);
        }
        parent.setOptions(options);
        orderInfoItems.add(OrderInfoItemRequest.create(parent.getMenu().getSeq(), item, parent.getCategory(), parent, true));
      }
      isFirst = false;
    }

    // Swaps the contents of items in place, so the list object itself is kept.
    items.clear();
    items.addAll(orderInfoItems);
    editMenuAdapter.clear();
    editMenuAdapter.addAll(items);
    editMenuAdapter.refresh();

  }

  /**
   * Returns the first category holding a menu with exactly the same name, or null if none does.
   */
  private Category findCategory(OrderInfoItemRequest orderInfoItem, List<Category> categories) {
    for (Category category : categories) {

      List<Menu> menuItems = category.getMenus();
      for (Menu menu : menuItems) {

        if (menu.getName().equals(orderInfoItem.getName())) {
          return category;
        }
      }
    }

    return null;
  }

  /**
   * Same name match within one category; a null category gives null.
   */
  private Menu findMenu(OrderInfoItemRequest orderInfoItem, Category category) {
    if (category != null) {
      List<Menu> menuItems = category.getMenus();
      for (Menu menu : menuItems) {

        if (menu.getName().equals(orderInfoItem.getName())) {
          return menu;
        }
      }
    }

    return null;
  }

  /**
   * Returns the first row whose menu equals the given one, or -1 if none does.
   */
  private int findMenuIndex(OrderInfoItemRequest orderInfoItem) {
    for (int index = 0; items.size() > index; index++) {
      if (orderInfoItem.equalMenu(items.get(index))) {
        return index;
      }
    }
    return -1;
  }

  /**
   * Counts consecutive rows after index that have a parent, stopping at the first menu row or the
   * end; [A, +x, +y, B] with index 0 gives 2.
   */
  private int getOptionSize(int index) {
    int size = 0;
    int next = index + 1;
    while (true) {
      if (items.size() > next) {
        if (items.get(next).getParent() != null) {
          ++size;
        } else {
          break;
        }
      } else {
        break;
      }

      ++next;
    }

    return size;
  }

  /**
   * A name starting with "+ " matches an option name either whole or with the two-character prefix
   * stripped, so "+ Shot" matches "+ Shot" and "Shot"; other names must match exactly.
   */
  private boolean isSameOption(String name, String optionNae) {
    if (name.startsWith("+ ")) {
      if (name.equals(optionNae)) { // 추가한 항목에 "+ " 항목의 텍스트 값이 포함되어 있는 경우 체크한다.

        return true;
      } else {
        String s = name.substring(2, name.length());
        return s.equals(optionNae);
      }
    } else {
      return name.equals(optionNae);
    }
  }

  /**
   * Removes every matching entry from the parent's options. The work is done on a copy and the
   * parent's list is then refilled in place, so other references to that list see the change;
   * scanning backwards keeps indices valid while removing.
   */
  private void removeOptions(OrderInfoItemRequest i) {
    List<MenuOption> options = new ArrayList<>();
    options.addAll(i.getParent().getOptions());
    for (int index = options.size() - 1; index >= 0; index--) {

      if (isSameOption(i.getName(), options.get(index).getName())) {
        options.remove(index);
      }
    }
    i.getParent().getOptions().clear();
    i.getParent().getOptions().addAll(options);
  }

  /**
   * Removes only the last matching entry, one unit of that option.
   */
  private void removeOption(OrderInfoItemRequest i) {
    List<MenuOption> options = new ArrayList<>();
    options.addAll(i.getParent().getOptions());
    for (int index = options.size() - 1; index >= 0; index--) {

      if (isSameOption(i.getName(), options.get(index).getName())) {
        options.remove(index);
        break;
      }
    }
    i.getParent().getOptions().clear();
    i.getParent().getOptions().addAll(options);
  }

  /**
   * Duplicates the last matching entry by appending the same object again; nothing is added when
   * no entry matches.
   */
  private void addOption(OrderInfoItemRequest i) {
    List<MenuOption> options = new ArrayList<>();
    options.addAll(i.getParent().getOptions());
    for (int index = options.size() - 1; index >= 0; index--) {

      if (isSameOption(i.getName(), options.get(index).getName())) {
        options.add(options.get(index));
        break;
      }
    }
    i.getParent().getOptions().clear();
    i.getParent().getOptions().addAll(options);
  }

  /**
   * Returns true when no option dialog is open; the edit buttons proceed only then.
   */
  public boolean showingEditOption() {
    return editOption == null;
  }
}
