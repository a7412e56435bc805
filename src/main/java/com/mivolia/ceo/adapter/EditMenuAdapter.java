/*
 * Shows order lines (name, count, unit price, discount, total) in a RecyclerView, lets the user
 * edit count, price and discount in place, and keeps one row highlighted as selected. Each row's
 * root layout carries its OrderInfoItemRequest as a tag. The row's text watchers read that tag,
 * write each edit back into the item and redraw its total. Selection is shared by all rows through
 * selectedItem, selectedView and selectedEditText. Focus changes and row clicks update it through
 * layoutChange, and onBindViewHolder repaints from it. Callers fill the list with addAll or clear
 * and must then call refresh, since neither notifies the view.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.model.OrderInfoItemRequestDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.network.domain.request.order.OrderInfoItemRequest;
import com.mivolia.ceo.util.NumberFormat;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.view.activity.EditMenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditMenuAdapter extends RecyclerView.Adapter<EditMenuAdapter.OrderInfoViewHolder> implements OrderInfoItemRequestDataModel, RefreshableAdapter {

    private final Context context;

    private EditMenuActivity editMenuActivity;
    private List<OrderInfoItemRequest> orderInfoItems;
    private RecyclerView recyclerView;
    private InputMethodManager imm;
    /**
     * Count field of the highlighted row. It is null until a row is bound or focused as selected,
     * and it can still point at a row that has scrolled away.
     */
    private AppCompatEditText selectedEditText;

    private Logger logger = LoggerFactory.getLogger(EditMenuAdapter.class);
    /**
     * Adapter position of the highlighted row, with -1 meaning none. It is set by layoutChange or
     * from outside through setSelectedItem.
     */
    private int selectedItem = -1;
    /**
     * Item view painted as selected last time, kept so it can be repainted white when another row
     * takes the selection.
     */
    private View selectedView = null;

    /**
     * In option mode any row click selects the row but publishes nothing on the bus.
     */
    private boolean isOption = false;
    /**
     * Appended to every focus and click log line to show which screen produced the event.
     */
    private String logTail = "";

    /**
     * Option-mode constructor: editMenuActivity stays null, so row clicks depend on isOption
     * alone.
     */
    public EditMenuAdapter(Context context, RecyclerView recyclerView, boolean forOption){
        this.context = context;
        orderInfoItems = new ArrayList<>();
        this.recyclerView = recyclerView;
        this.isOption = forOption;
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        logTail = " from EditOption";
    }

    /**
     * Activity-mode constructor: isOption stays false, so a row click selects only while
     * editMenuActivity.showingEditOption() is true, and then also publishes the selection.
     */
    public EditMenuAdapter(Context context, EditMenuActivity editMenuActivity, RecyclerView recyclerView){
        this.context = context;
        this.editMenuActivity = editMenuActivity;
        orderInfoItems = new ArrayList<>();
        this.recyclerView = recyclerView;
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        logTail = " from EditMenuActivity";
    }

    @NonNull
    @Override
    public OrderInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_edit_menu, parent, false);

        return new OrderInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderInfoViewHolder holder, int position) {
        // The tag must be set before the fields are filled. Each setText below fires that field's
        // watcher, which reads the tag and writes the shown value back into this same item. Set
        // later, the watchers would write into whatever item the holder had before.
        OrderInfoItemRequest item = getOrderInfoItem(position);
        holder.llRoot.setTag(item);
        holder.tvName.setText(item.getName());
        // A stored count of 0 shows as "0", which the count watcher at once turns into "1", so the
        // item's count also becomes 1.
        holder.etUnitCount.setText(String.valueOf(item.getUnitCount()));
        holder.etUnitPrice.setText(String.valueOf(item.getUnitPriceInput()));
        holder.etDiscount.setText(String.valueOf(item.getDiscountPriceInput()));
        holder.tvTotalPrice.setText(NumberFormat.getNumberFormat(String.valueOf(item.getTotalPrice())));

        // The selected row gets the accent background and white text, and its views are recorded
        // so layoutChange can repaint it later and callers can reach its count field.
        if(position == selectedItem){
            holder.llRoot.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.tvTotalPrice.setTextColor(context.getResources().getColor(R.color.colorWhite));
            selectedView = holder.itemView;
            selectedEditText = holder.etUnitCount;
        }
        else{
            holder.llRoot.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorGray5));
            holder.tvTotalPrice.setTextColor(context.getResources().getColor(R.color.colorGray5));
        }
        // Holders are kept out of RecyclerView's reuse pool, so each holder's watchers and tag
        // stay tied to the row it was bound for.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<OrderInfoItemRequest> list) {
        // Appends without notifying; call refresh afterwards for the rows to appear.
        orderInfoItems.addAll(list);
    }

    @Override
    public OrderInfoItemRequest getOrderInfoItem(int position) {
        return orderInfoItems.get(position);
    }

    @Override
    public int getSize() {
        return orderInfoItems.size();
    }

    @Override
    public void clear() {
        // Empties the list without notifying; selectedItem is left as it was.
        orderInfoItems.clear();
    }

    public int getSelectedItem() { return selectedItem; }

    /**
     * Only stores the index. Rows are repainted on their next bind, for example after refresh.
     */
    public void setSelectedItem(int position) { selectedItem = position; }

    public AppCompatEditText getSelectedEditText() {
        return selectedEditText;
    }

    /**
     * Inner, non-static class, so its listeners can reach the adapter's selection fields, context,
     * recyclerView and keyboard manager.
     */
    public class OrderInfoViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_root)         LinearLayout llRoot;
        @BindView(R.id.tv_name)         TextView tvName;
        @BindView(R.id.et_unit_count)   AppCompatEditText etUnitCount;
        @BindView(R.id.et_unit_price)   AppCompatEditText etUnitPrice;
        @BindView(R.id.et_discount)     AppCompatEditText etDiscount;
        @BindView(R.id.tv_total_price)  TextView tvTotalPrice;
        @BindView(R.id.focus_view)      AppCompatEditText focusView;

        public OrderInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Unit count falls back to 1 when empty or zero; leading zeros are stripped
            etUnitCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Checks for an empty or zero-led count. Examples: "" or "0" become "1" with
                    // that digit selected, so the next keystroke replaces it; "05" parses to 5 and
                    // shows "5"; "00" parses to 0 and is raised to "1" by max. Each setText here
                    // fires this watcher again, and that second pass sees clean text and skips
                    // this block.
                    String tempString = etUnitCount.getText().toString();

                    if(tempString.equals("") || tempString.startsWith("0")){
                        if(tempString.equals("") || tempString.equals("0")){
                            etUnitCount.setText("1");
                            etUnitCount.setSelection(0, 1);
                            tempString = "1";
                        }
                        else{
                            tempString = Integer.toString(Math.max(1, Integer.parseInt(tempString)));
                            etUnitCount.setText(tempString);
                            etUnitCount.setSelection(tempString.length());
                        }
                    }

                    // The tag is null only before the holder's first bind. In that case the field
                    // changes but no item is updated.
                    OrderInfoItemRequest item = (OrderInfoItemRequest)llRoot.getTag();
                    if(item != null){
                        // The total is redrawn from the item after the new count is stored, so it
                        // reflects this edit.
                        item.setUnitCount(Integer.parseInt(tempString));
                        tvTotalPrice.setText(NumberFormat.getNumberFormat(String.valueOf(item.getTotalPrice())));
                        item.discountCheck(context, etDiscount);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            etUnitPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Unlike the count, the price may be zero. "" becomes "0", "007" becomes "7",
                    // and a lone "0" is left as typed.
                    String tempString = etUnitPrice.getText().toString();

                    if(tempString.equals("") || (tempString.startsWith("0") && tempString.length() > 1)){
                        if(tempString.equals("")){
                            tempString = "0";
                        }
                        tempString = Integer.toString(Integer.parseInt(tempString));
                        // The rewrite fires this watcher again with the clean value, which then
                        // passes straight to the item update.
                        etUnitPrice.setText(tempString);
                        etUnitPrice.setSelection(tempString.length());
                    }

                    OrderInfoItemRequest item = (OrderInfoItemRequest)llRoot.getTag();
                    if(item != null){
                        item.setUnitPriceInput(Integer.parseInt(tempString));
                        tvTotalPrice.setText(NumberFormat.getNumberFormat(String.valueOf(item.getTotalPrice())));
                        item.discountCheck(context, etDiscount);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            etDiscount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Applies the same rule as the price: "" becomes "0" and "050" becomes "50",
                    // while "0" stays.
                    String tempString = etDiscount.getText().toString();

                    if(tempString.equals("") || (tempString.startsWith("0") && tempString.length() > 1)){
                        if(tempString.equals("")){
                            tempString = "0";
                        }
                        tempString = Integer.toString(Integer.parseInt(tempString));
                        etDiscount.setText(tempString);
                        etDiscount.setSelection(tempString.length());
                    }
                    OrderInfoItemRequest item = (OrderInfoItemRequest)llRoot.getTag();
                    if(item != null){
                        // Storing the discount recomputes the item's total, which is redrawn
                        // before discountCheck gets the discount field.
                        item.setDiscountPriceInput(Integer.parseInt(tempString));
                        tvTotalPrice.setText(NumberFormat.getNumberFormat(String.valueOf(item.getTotalPrice())));
                        item.discountCheck(context, etDiscount);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Focus on any of the three fields selects the row. Losing focus changes nothing,
            // because layoutChange ignores false.
            etUnitCount.setOnFocusChangeListener((v, hasFocus) -> {
                logger.info("Focused Event : [" + tvName.getText() + "] " + etUnitCount.getTag() + " focused " + hasFocus + logTail);
                layoutChange(hasFocus, false);
            });

            etUnitPrice.setOnFocusChangeListener((v, hasFocus) -> {
                logger.info("Focused Event : [" + tvName.getText() + "] " + etUnitPrice.getTag() + " focused " + hasFocus + logTail);
                layoutChange(hasFocus, false);
            });

            etDiscount.setOnFocusChangeListener((v, hasFocus) -> {
                logger.info("Focused Event : [" + tvName.getText() + "] " + etDiscount.getTag() + " focused " + hasFocus + logTail);
                layoutChange(hasFocus, false);
            });

            // Outside option mode, clicks are ignored unless the activity reports that the option
            // editor is showing.
            itemView.setOnClickListener(v -> {
                if(isOption || (editMenuActivity != null && editMenuActivity.showingEditOption())) {
                    logger.info("Item Click Event : [" + tvName.getText() + "]" + logTail);
                    layoutChange(true, true);
                }
            });
        }

        // Highlights this row as the selected one; on click also hides the keyboard and announces the selection
        private void layoutChange(boolean hasFocus, boolean isClick){
            // Only gaining focus or a click does anything here.
            if(hasFocus){
                int currentPosition = recyclerView.getChildAdapterPosition(itemView);
                // Picking the already selected row skips the repaint, but a click still hides the
                // keyboard and publishes the position.
                if(currentPosition != selectedItem) {
                    if (selectedItem > -1){
                        View beforeView;
                        // Every attached row is repainted as unselected, because the old selected
                        // row could be any of them. The loop runs only when some row was selected
                        // before.
                        int cnt = recyclerView.getChildCount();
                        for (int i = 0; i < cnt; i++) {
                            beforeView = recyclerView.getChildAt(i);
                            if (beforeView != null) {
                                beforeView.findViewById(R.id.ll_root).setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                                ((TextView) beforeView.findViewById(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.colorGray5));
                                ((TextView) beforeView.findViewById(R.id.tv_total_price)).setTextColor(context.getResources().getColor(R.color.colorGray5));
                            }
                        }
                    }

                    // The recorded view is repainted separately, since it may already be detached
                    // and missing from the children above.
                    if(selectedView != null){
                        selectedView.findViewById(R.id.ll_root).setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                        ((TextView) selectedView.findViewById(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.colorGray5));
                        ((TextView) selectedView.findViewById(R.id.tv_total_price)).setTextColor(context.getResources().getColor(R.color.colorGray5));
                    }

                    selectedItem = currentPosition;
                    selectedView = itemView;

                    llRoot.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                    tvName.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    tvTotalPrice.setTextColor(context.getResources().getColor(R.color.colorWhite));

                    // The new row's count field becomes the selected field whichever of its fields
                    // took focus.
                    selectedEditText = etUnitCount;
                }

                if(isClick){
                    // Focus moves to the hidden focus field to leave the row's edit fields before
                    // the keyboard is hidden.
                    focusView.requestFocus();
                    imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                    if(!isOption) {
                        // Subscribers to "BUS_SELECT_MENU" get the row position, but only in
                        // activity mode.
                        RxBus.publish("BUS_SELECT_MENU", currentPosition);
                    }
                }
            }
        }
    }
}
