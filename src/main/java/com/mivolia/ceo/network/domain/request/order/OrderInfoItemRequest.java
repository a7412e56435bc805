/*
 * Mutable order line item holding a menu, its category, an optional parent item, a list of
 * options, a unit count, an entered unit price and a discount. setMenu passes the menu price to
 * setUnitPrice, which copies it into the entered price only while that is still negative, and
 * getTotalPrice works from the entered price. The static create methods and the two clone methods
 * build new items from an existing one. discountCheck rejects a discount larger than count times
 * entered price through a single alert. equalMenu matches items by name, prices and options.
 */
package com.mivolia.ceo.network.domain.request.order;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.store.menu.Category;
import com.mivolia.ceo.network.domain.store.menu.Menu;
import com.mivolia.ceo.network.domain.store.menu.MenuOption;
import com.mivolia.ceo.network.domain.store.menu.MenuOptions;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@EqualsAndHashCode
public class OrderInfoItemRequest {
    @Getter
    private Category category;

    @Getter
    private Menu menu;

    @Getter
    private OrderInfoItemRequest parent;

    @Getter
    private List<MenuOption> options = new ArrayList<>();

    /**
     * True marks an option row; discountCheck uses it to choose between the option and menu error
     * messages.
     */
    @Getter
    private boolean isOption;

    /**
     * Has no generated getter; getName falls back to the menu's name when this is null or empty.
     */
    private String name;

    @Getter
    private int unitPrice;

    @Getter
    private int unitCount;

    // a negative value means no input price has been set yet
    @Getter
    private int unitPriceInput = -1;

    @Getter
    private int discountPriceInput;

    /**
     * Set by discountCheck and cleared only by its dialog button.
     */
    @Getter
    private boolean isDiscountError;

    /**
     * Guards against stacking a second discount alert while one is open.
     */
    @Getter
    private boolean isShowing = false;

    /**
     * A null menu sets the unit price to 0, and either way the price goes through setUnitPrice so
     * the entered price can be seeded.
     */
    public void setMenu(Menu menu) {
        this.menu = menu;
        this.setUnitPrice(menu != null ? menu.getPrice() : 0);
    }

    public String getName() {
        return name != null && !name.isEmpty() ? name : menu.getName();
    }

    /**
     * Only the first call seeds the entered price. For example, a new item given 5000 gets
     * unitPriceInput 5000, and a later 6000 leaves it at 5000.
     */
    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
        if(unitPriceInput < 0) {
            unitPriceInput = unitPrice;
        }
    }

    public void setDiscountPriceInput(int discountPriceInput) {
        this.discountPriceInput = discountPriceInput;
    }

    /**
     * Uses the entered price, not unitPrice: 5000 × 3 − 2000 gives 13000.
     */
    public int getTotalPrice() {
        return unitPriceInput * unitCount - discountPriceInput;
    }

    /**
     * Builds a fresh Menu with the given seq, the source's name and unit price, and the options
     * attached to the menu, then marks the item as not an option.
     */
    public static OrderInfoItemRequest create(long categorySeq, OrderInfoItemRequest from, Category category, OrderInfoItemRequest parent, MenuOptions options) {
        OrderInfoItemRequest request = new OrderInfoItemRequest();
        request.setCategory(category);
        Menu menu = new Menu();
        menu.setSeq(categorySeq);
        menu.setName(from.getName());
        menu.setPrice(from.getUnitPrice());
        menu.setMenuOptions(options);
        request.setMenu(menu);
        request.setName(from.getName());
        // setMenu already seeded unitPriceInput from the menu price, so this overwrite carries the
        // source's entered price. The next setUnitPrice keeps it because it is no longer negative.
        request.setUnitPriceInput(from.getUnitPriceInput());
        request.setUnitPrice(from.getUnitPrice());
        request.setParent(parent);
        request.setOption(false);
        request.setUnitCount(from.getUnitCount());
        request.setDiscountPriceInput(from.getDiscountPriceInput());
        return request;
    }

    /**
     * Same as the other create, but the menu gets no options and isOption comes from isMinus.
     */
    public static OrderInfoItemRequest create(long categorySeq, OrderInfoItemRequest from, Category category, OrderInfoItemRequest parent, boolean isMinus) {
        OrderInfoItemRequest request = new OrderInfoItemRequest();
        request.setCategory(category);
        Menu menu = new Menu();
        menu.setSeq(categorySeq);
        menu.setName(from.getName());
        menu.setPrice(from.getUnitPrice());
        request.setMenu(menu);
        request.setName(from.getName());
        request.setUnitPriceInput(from.getUnitPriceInput());
        request.setUnitPrice(from.getUnitPrice());
        request.setParent(parent);
        request.setOption(isMinus);
        request.setUnitCount(from.getUnitCount());
        request.setDiscountPriceInput(from.getDiscountPriceInput());
        return request;
    }

    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    /**
     * With count 2 and entered price 3000 the cap is 6000, so a discount of 7000 sets the error
     * and shows both amounts formatted. A discount within the cap leaves the flag unchanged.
     */
    public void discountCheck(Context context, AppCompatEditText etDiscount) {
        if(discountPriceInput > 0 && discountPriceInput > unitCount * unitPriceInput) {
            isDiscountError = true;

            if(!isShowing) {
                isShowing = true;
                CustomAlert.singleClick(context, String.format(context.getString(isOption ? R.string.option_discount_error_format : R.string.menu_discount_error_format), NumberFormat.getNumberFormat(Integer.toString(unitCount * unitPriceInput)), NumberFormat.getNumberFormat(Integer.toString(discountPriceInput))), (dialogInterface, i) -> {
                    // The button resets the field to "0", zeroes the discount and clears both
                    // flags.
                    etDiscount.setText("0");
                    discountPriceInput = 0;
                    isDiscountError = false;
                    isShowing = false;
                });
            }
        }
    }

    public boolean isDiscountError() {
        return isDiscountError;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setOption(boolean isOption) {
        this.isOption = isOption;
    }

    public void setParent(OrderInfoItemRequest parent) {
        this.parent = parent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    public void setUnitPriceInput(int unitPriceInput) {
        this.unitPriceInput = unitPriceInput;
    }

    /**
     * Ignores count and discount, so two lines differing only in those count as the same menu.
     */
    public boolean equalMenu(OrderInfoItemRequest comp) {
        return getName().equals(comp.getName()) && unitPrice== comp.getUnitPrice() && unitPriceInput == comp.getUnitPriceInput() && equalOptions(comp.getOptions());
    }

    /**
     * Joins each option's name and price in list order, so the same options in another order do
     * not match. Two empty lists match.
     */
    public boolean equalOptions(List<MenuOption> otherOptions) {
        String ownKey = "";
        String otherKey = "";

        for(MenuOption option: this.options) ownKey += (option.getName() + option.getPrice());

        for(MenuOption option: otherOptions) otherKey += (option.getName() + option.getPrice());

        return ownKey.equals(otherKey);
    }

    /**
     * unitPrice comes from the cloned menu's price through setMenu, and name is not copied, so
     * getName relies on the menu name. Options are rebuilt as new MenuOption objects with name,
     * price and ordinal.
     */
    public OrderInfoItemRequest clone(OrderInfoItemRequest parent) {
        OrderInfoItemRequest copy = new OrderInfoItemRequest();
        copy.setCategory(category);
        copy.setMenu(menu.clone());
        copy.setParent(parent);
        copy.setOption(isOption);
        copy.setUnitCount(unitCount);
        copy.setUnitPriceInput(unitPriceInput);
        copy.setDiscountPriceInput(discountPriceInput);

        List<MenuOption> copiedOptions = new ArrayList<>();
        for(MenuOption option: options) {
            MenuOption copiedOption = new MenuOption();
            copiedOption.setName(option.getName());
            copiedOption.setPrice(option.getPrice());
            copiedOption.setOrdinal(option.getOrdinal());
            copiedOptions.add(copiedOption);
        }

        copy.setOptions(copiedOptions);

        return copy;
    }

    /**
     * Same as clone except that the discount is not copied and stays 0.
     */
    public OrderInfoItemRequest cloneForOption(OrderInfoItemRequest parent) {
        OrderInfoItemRequest copy = new OrderInfoItemRequest();
        copy.setCategory(category);
        copy.setMenu(menu.clone());
        copy.setParent(parent);
        copy.setOption(isOption);
        copy.setUnitCount(unitCount);
        copy.setUnitPriceInput(unitPriceInput);

        List<MenuOption> copiedOptions = new ArrayList<>();
        for(MenuOption option: options) {
            MenuOption copiedOption = new MenuOption();
            copiedOption.setName(option.getName());
            copiedOption.setPrice(option.getPrice());
            copiedOption.setOrdinal(option.getOrdinal());
            copiedOptions.add(copiedOption);
        }

        copy.setOptions(copiedOptions);

        return copy;
    }

}
