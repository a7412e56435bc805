/*
 * Shows a full-screen bottom sheet for editing one ordered menu row and its option rows. The cart
 * list is filled from a private copy of the given rows, and the menu list from the menu's options.
 * Each option picked arrives through the "BUS_OPTION_ADD" bus event and adds or grows a "+ name"
 * row. Row 0 is treated as the main row, and the add, plus, minus and delete paths keep option
 * entries in step with option row counts. Submit hands the rows, startIndex and listSize to the
 * listener, cancel only notifies it, and both drop the bus subscription.
 */
package com.mivolia.ceo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.EditMenuAdapter;
import com.mivolia.ceo.adapter.MenuOptionAdapter;
import com.mivolia.ceo.listener.EditOptionListener;
import com.mivolia.ceo.network.domain.request.order.OrderInfoItemRequest;
import com.mivolia.ceo.network.domain.store.menu.Menu;
import com.mivolia.ceo.network.domain.store.menu.MenuOption;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditOption extends Dialog {

	private Logger logger = LoggerFactory.getLogger(EditOption.class);

	/**
	 * A separate list, so adding or removing rows leaves the caller's list as it was. The row
	 * objects are shared, so count and option changes are visible through the caller's references
	 * too.
	 */
	private List<OrderInfoItemRequest> items = new ArrayList<>();

	private MenuOptionAdapter menuOptionAdapter;
	private EditMenuAdapter editMenuAdapter;

	@BindView(R.id.dlg_recycler_cart) RecyclerView dlgRecyclerCart;
	@BindView(R.id.dlg_recycler_menu) RecyclerView dlgRecyclerMenu;
	@BindView(R.id.dlg_tv_delete_all) TextView dlgTvDeleteAll;

	private Context context;
	private EditOptionListener listener;
	private int startIndex, listSize;

	public EditOption(@NonNull Context context, Menu menu, List<OrderInfoItemRequest> items, int startIndex, int listSize) {
		super(context, R.style.MaterialDialogSheet);
		logger.info("Current Page : " + this.getClass().getSimpleName());

		this.context = context;
		// The context must implement EditOptionListener; any other context fails here with a
		// ClassCastException.
		this.listener = (EditOptionListener) context;
		this.items.addAll(items);
		this.startIndex = startIndex;
		this.listSize = listSize;

		setContentView(R.layout.dialog_edit_option);
		ButterKnife.bind(this);
		setCancelable(true);
		// The back key still cancels, through the cancel override below, but a touch outside the
		// sheet does not.
		setCanceledOnTouchOutside(false);

		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		getWindow().setGravity(Gravity.BOTTOM);

		editMenuAdapter = new EditMenuAdapter(context, dlgRecyclerCart, true);

		dlgRecyclerCart.setLayoutManager(new WrapContentLinearLayoutManager(context));
		dlgRecyclerCart.setNestedScrollingEnabled(false);
		dlgRecyclerCart.setAdapter(editMenuAdapter);

		// Any scroll state change, including the start of a drag, closes the soft keyboard.
		dlgRecyclerCart.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
			}
		});

		editMenuAdapter.clear();
		editMenuAdapter.addAll(items);
		editMenuAdapter.refresh();

		menuOptionAdapter = new MenuOptionAdapter(context);

		dlgRecyclerMenu.setLayoutManager(new WrapContentLinearLayoutManager(context));
		dlgRecyclerMenu.setNestedScrollingEnabled(false);
		dlgRecyclerMenu.setAdapter(menuOptionAdapter);

		menuOptionAdapter.clear();
		menuOptionAdapter.addAll(menu.getMenuOptions().getOptions());
		menuOptionAdapter.refresh();

		// The subscription is keyed on this dialog. isShowing() stops a hidden dialog from
		// reacting, and with no rows there is no main row to clone, so an alert is shown instead.
		RxBus.subscribe("BUS_OPTION_ADD", this, data -> {

			if(isShowing()) {
				if(this.items.size() > 0) {
					MenuOption menuOption = (MenuOption) data;
					// The new row starts as a clone of the main row and is then turned into an
					// option row with its own name, count, price and an empty options list.
					OrderInfoItemRequest item = this.items.get(0).cloneForOption(this.items.get(0));
					// Computed before the option is added to the main row's list below; otherwise
					// the count would be one too high.
					int count = getOptionCount(menuOption);

					item.setOptions(new ArrayList<>());
					item.getMenu().setName("+ " + menuOption.getName());
					item.setOption(true);
					item.setUnitCount(count);
					item.setUnitPrice(menuOption.getPrice());
					item.setUnitPriceInput(menuOption.getPrice());

					// A count above 1 means a row for this option already exists, so the new row
					// goes right after it and the old one is removed, replacing it in place.
					// Example: [main, "+ Cheese" x1] plus Cheese becomes [main, "+ Cheese" x2]. A
					// first pick is appended at the end.
					if(count > 1) {
						int index = getOptionIndex(menuOption);
						this.items.add(index + 1, item);
						this.items.remove(index);
					} else {
						this.items.add(item);
					}

					// Records one more of this option on the main row; getOptionCount counts these
					// entries.
					this.items.get(0).getOptions().add(menuOption);

					editMenuAdapter.clear();
					editMenuAdapter.addAll(this.items);
					editMenuAdapter.refresh();
				} else {
					CustomAlert.singleClick(context, context.getString(R.string.menu_not_exist_msg));
				}
			}
		});

	}

	/**
	 * Both the cancel button and the back key come through here, so both notify the listener and
	 * drop the bus subscription.
	 */
	@Override
	public void cancel() {
		super.cancel();
		listener.onDialogCancel();
		RxBus.unregister(this);
	}

	@OnClick(R.id.dlg_tv_cancel)
	public void clickCancel(View view) {
		logger.info("Button Event : " + view.getTag());
		cancel();
	}

	@OnClick(R.id.dlg_tv_delete_all)
	public void deleteAll(View view) {
		logger.info("Button Event : " + view.getTag());
		// Clears every row, the main row included. A new adapter replaces the old one before
		// refilling, so nothing held by the old adapter carries over.
		if(items.size() > 0) {
			items.clear();

			editMenuAdapter = new EditMenuAdapter(context, dlgRecyclerCart, true);
			dlgRecyclerCart.setAdapter(editMenuAdapter);
			editMenuAdapter.clear();
			editMenuAdapter.addAll(items);
			editMenuAdapter.refresh();

			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(dlgRecyclerCart.getWindowToken(), 0);

		} else {
			CustomAlert.singleClick(context, context.getString(R.string.delete_all_error_msg));
		}
	}

	@OnClick(R.id.dlg_tv_delete)
	public void deleteOne(View view) {
		logger.info("Button Event : " + view.getTag());
		// -1 means no row is selected.
		int index = editMenuAdapter.getSelectedItem();

		if(index > -1) {
			// Deleting the main row deletes everything. When option rows exist the user confirms
			// first, and the negative button does nothing.
			if(!items.get(index).isOption()) {
				if(items.size() > 1) {
					CustomAlert.doubleClick(context, context.getString(R.string.menu_delete_alert_msg), (dialog, which) -> {
						deleteAll(dlgTvDeleteAll);
					}, (dialog, which) -> {

					});
				} else {
					deleteAll(dlgTvDeleteAll);
				}
			} else {
				// Drops every entry of this option from its parent's list before removing the row.
				removeOptions(items.get(index));
				items.remove(index);

				editMenuAdapter = new EditMenuAdapter(context, dlgRecyclerCart, true);
				dlgRecyclerCart.setAdapter(editMenuAdapter);
				editMenuAdapter.clear();
				editMenuAdapter.addAll(items);
				editMenuAdapter.refresh();

				InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(dlgRecyclerCart.getWindowToken(), 0);
			}
		} else {
			CustomAlert.singleClick(context, context.getString(R.string.delete_not_select_msg));
		}
	}

	@OnClick(R.id.dlg_tv_plus_count)
	public void plusCount(View view) {
		logger.info("Button Event : " + view.getTag());
		int index = editMenuAdapter.getSelectedItem();

		if(index > -1) {
			// Counts stay within 1 to 99. The selected row's editor is updated directly instead of
			// rebuilding the list.
			if(items.get(index).getUnitCount() < 99) {
				items.get(index).setUnitCount(items.get(index).getUnitCount() + 1);
				editMenuAdapter.getSelectedEditText().setText(Integer.toString(items.get(index).getUnitCount()));
				// For an option row, the parent's option list gains one more entry to match.
				// Example: "+ Cheese" going from 2 to 3 adds a third Cheese entry.
				if(items.get(index).isOption()) addOption(items.get(index));
			} else {
				CustomAlert.singleClick(context, context.getString(R.string.plus_over_msg));
			}
		} else {
			CustomAlert.singleClick(context, context.getString(R.string.plus_not_select_msg));
		}
	}

	@OnClick(R.id.dlg_tv_minus_count)
	public void minusCount(View view) {
		logger.info("Button Event : " + view.getTag());
		int index = editMenuAdapter.getSelectedItem();

		if(index > -1) {
			if(items.get(index).getUnitCount() > 1) {
				items.get(index).setUnitCount(items.get(index).getUnitCount() - 1);
				editMenuAdapter.getSelectedEditText().setText(Integer.toString(items.get(index).getUnitCount()));
				// Mirrors plusCount: one matching entry is taken off the parent's option list.
				if(items.get(index).isOption()) removeOption(items.get(index));
			} else {
				CustomAlert.singleClick(context, context.getString(R.string.minus_over_msg));
			}
		} else {
			CustomAlert.singleClick(context, context.getString(R.string.minus_not_select_msg));
		}
	}

	@OnClick(R.id.dlg_tv_option_add_submit)
	public void optionAddSubmit(View view) {
		logger.info("Button Event : " + view.getTag());
		// dismiss(), unlike cancel(), does not run the cancel override, so onDialogCancel is not
		// called and the bus is unregistered by hand.
		listener.onOptionEditComplete(items, startIndex, listSize);
		dismiss();
		RxBus.unregister(this);
	}

	// Option rows are named with a "+ " prefix; compare with and without it
	private boolean isSameOption(String parent, String child) {
		if(parent.startsWith("+ ")) {
			if(parent.equals(child)) {
				return true;
			} else {
				// Example: parent "+ Cheese" and child "Cheese" match once the two-character
				// prefix is cut; parent "Cheese" and child "+ Cheese" do not.
				String menu = parent.substring(2, parent.length());
				if(menu.equals(child)) return true;
			}
		} else if(parent.equals(child)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns one more than the number of matching main-row option entries, which is the count the
	 * option's row will have after this pick. A result of 1 means the option is new.
	 */
	private int getOptionCount(MenuOption option) {
		int count = 1;

		for(MenuOption item : items.get(0).getOptions()) {
			if(isSameOption(item.getName(), option.getName())) count++;
		}

		return count;
	}

	/**
	 * Returns the index of the first row whose name matches, or items.size() when none does.
	 */
	private int getOptionIndex(MenuOption option) {
		int count = 0;
		for(OrderInfoItemRequest item : items) {
			if(isSameOption(item.getName(), option.getName())) {
				break;
			} else {
				count++;
			}
		}
		return count;
	}

	/**
	 * Works on a copy, walking backwards so removals do not shift indexes still to be visited. It
	 * then refills the parent's own list, so that list stays the same object.
	 */
	private void removeOptions(OrderInfoItemRequest orderItem) {
		List<MenuOption> items = new ArrayList<>();
		items.addAll(orderItem.getParent().getOptions());

		for(int i = items.size() - 1; i >= 0; i--) {
			if(isSameOption(orderItem.getName(), items.get(i).getName())) items.remove(i);
		}

		orderItem.getParent().getOptions().clear();
		orderItem.getParent().getOptions().addAll(items);
	}

	/**
	 * Same as removeOptions, but removes only the last matching entry.
	 */
	private void removeOption(OrderInfoItemRequest orderItem) {
		List<MenuOption> items = new ArrayList<>();
		items.addAll(orderItem.getParent().getOptions());

		for(int i = items.size() - 1; i >= 0; i--) {
			if(isSameOption(orderItem.getName(), items.get(i).getName())) {
				items.remove(i);
				break;
			}
		}

		orderItem.getParent().getOptions().clear();
		orderItem.getParent().getOptions().addAll(items);
	}

	/**
	 * Appends the last matching entry again, as the same object, to the end. If nothing matches,
	 * the list is unchanged.
	 */
	private void addOption(OrderInfoItemRequest orderItem) {
		List<MenuOption> items = new ArrayList<>();
		items.addAll(orderItem.getParent().getOptions());

		for(int i = items.size() - 1; i >= 0; i--) {
			if(isSameOption(orderItem.getName(), items.get(i).getName())) {
				items.add(items.get(i));
				break;
			}
		}

		orderItem.getParent().getOptions().clear();
		orderItem.getParent().getOptions().addAll(items);
	}
}
