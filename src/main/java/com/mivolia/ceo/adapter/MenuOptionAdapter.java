/*
 * Lists menu options as rows showing name and price in won, and publishes a tapped option on RxBus
 * under the key BUS_OPTION_ADD. The list grows through addAll and empties through clear; neither
 * notifies the view, so rows change only after refresh.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.model.MenuOptionDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.network.domain.store.menu.MenuOption;
import com.mivolia.ceo.util.NumberFormat;
import com.mivolia.ceo.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuOptionAdapter extends RecyclerView.Adapter<MenuOptionAdapter.MenuOptionViewHolder> implements MenuOptionDataModel, RefreshableAdapter {

    private Logger logger = LoggerFactory.getLogger(MenuOptionAdapter.class);
    private final Context context;
    private List<MenuOption> menuOptions;

    public MenuOptionAdapter(final Context context) {
        this.context = context;
        menuOptions = new ArrayList<>();
    }

    @Override
    public MenuOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_edit_menu_child, parent, false);
        return new MenuOptionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MenuOptionViewHolder holder, final int position) {
        // The option is fetched once and captured by the click lambda, so a tap publishes the
        // option this row was bound to.
        final MenuOption menuOption = getMenuOption(position);
        holder.tvTitle.setText(menuOption.getName());
        holder.tvPrice.setText(NumberFormat.getWon(context, menuOption.getPrice()));
        holder.itemView.setOnClickListener(view -> {
            logger.info("Item Click Event : [" + holder.tvTitle.getText() + "]");
            RxBus.publish("BUS_OPTION_ADD", menuOption);
        });
    }

    @Override
    public int getItemCount() {
        // One row per option, with no header or footer rows.
        return getSize();
    }

    @Override
    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public void addAll(List<MenuOption> menuOptions) {
        // Appends, so repeated calls accumulate options, duplicates included.
        this.menuOptions.addAll(menuOptions);
    }

    @Override
    public MenuOption getMenuOption(int position) {
        return menuOptions.get(position);
    }

    @Override
    public int getSize() {
        return menuOptions.size();
    }

    @Override
    public void clear() {
        menuOptions.clear();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MenuOptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public MenuOptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
