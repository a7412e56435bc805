/*
 * Feeds an expandable list of menu categories. Each group is a Category, and its children are the
 * Menu list stored in the child map under that category's seq. A group row shows the name, and it
 * shows the expand indicator and expanded colour only when the category has menus. A child row
 * shows the menu name and a price formatted by NumberFormat.getWon. Clicking a child row publishes
 * an order item on RxBus under "BUS_MENU_ADD" instead of using list selection. Ids are plain
 * positions and are not stable.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.request.order.OrderInfoItemRequest;
import com.mivolia.ceo.network.domain.store.menu.Category;
import com.mivolia.ceo.network.domain.store.menu.Menu;
import com.mivolia.ceo.util.NumberFormat;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.ViewUtil;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FileName : CategoryAdapter
 * Package : com.mivolia.ceo.adapter
 * Comment : 매장정보 카테고리 확장형 Adapter
 */
public class CategoryAdapter extends BaseExpandableListAdapter {
    private Logger logger = LoggerFactory.getLogger(CategoryAdapter.class);

    private Context context;
    /**
     * Sets the group order; getGroup, getGroupView and the child lookups all index this list
     * directly.
     */
    private List<Category> group;
    /**
     * Menus keyed by Category seq; a category with no entry counts as having no children.
     */
    private HashMap<Long, List<Menu>> child;

    /**
     * 카테고리 어댑터 생성자
     *
     * @param group 카테고리 정보
     * @param child 메뉴 정보
     */
    public CategoryAdapter(Context context, List<Category> group, HashMap<Long, List<Menu>> child) {
        this.context = context;
        this.group = group;
        this.child = child;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing map entry returns 0 instead of failing, so a category without menus still
        // appears as an empty group.
        if (child.get(group.get(groupPosition).getSeq()) == null) {
            return 0;
        }

        // For a category with seq 7 mapped to a list of three menus, this returns 3.
        return child.get(group.get(groupPosition).getSeq()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(group.get(groupPosition).getSeq()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions, which agrees with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Category category = group.get(groupPosition);

        // A new row is inflated only when convertView is null. A recycled row is reused, and the
        // title and indicator below are rewritten so nothing from its previous category remains.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_edit_menu_parent, null);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(category.getName());

        // The indicator and title colour follow the size of category.getMenus(), while
        // getChildrenCount follows the child map.
        setLayout(convertView, isExpanded, category.getMenus().size());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Category category = group.get(groupPosition);
        // Expects the child map to hold a list for this seq; for a seq with no entry
        // getChildrenCount reports 0, and the list then asks for no child rows.
        final Menu menu = child.get(category.getSeq()).get(childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_edit_menu_child, null);
        }

        LinearLayout root_view = (LinearLayout) convertView.findViewById(R.id.ll_root);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);

        tv_title.setText(menu.getName());
        tv_price.setText(NumberFormat.getWon(context, menu.getPrice()));

        // The click listener is replaced on every call, so a reused row always publishes the
        // category and menu it currently shows.
        clickMenu(root_view, category, menu);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // List selection is off; taps reach the root layout's own click listener instead.
        return false;
    }

    /**
     * 그룹에서 메뉴 클릭 이벤트 처리
     */
    private void clickMenu(LinearLayout root_view, final Category category, final Menu menu) {
        root_view.setOnClickListener(view -> {
            logger.info("Item Click Event : [Category : " + category.getName() + ", Menu : " + menu.getName() + "]");

            OrderInfoItemRequest orderInfoItemRequest = new OrderInfoItemRequest();

            orderInfoItemRequest.setCategory(category);
            // The request holds menu.clone() rather than the Menu instance kept in this adapter's
            // data.
            orderInfoItemRequest.setMenu(menu.clone());

            // Subscribers to "BUS_MENU_ADD" receive the request; nothing comes back to this
            // adapter.
            RxBus.publish("BUS_MENU_ADD", orderInfoItemRequest);
        });
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        logger.info("Group Collapsed Event : " + groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        logger.info("Group Expanded Event : " + groupPosition);
    }

    /* 아래부터 Custom Method */

    /**
     * 그룹 카테고리 View 설정
     */
    private void setLayout(View convertView, boolean isExpanded, int childSize) {
        // With menus, the indicator is shown and the title colour follows the expanded state. With
        // none, the indicator is GONE and the title stays grey. For example, childSize 0 with
        // isExpanded true still gives a hidden indicator and a grey title.
        if (childSize > 0) {
            convertView.findViewById(R.id.iv_indicator).setVisibility(View.VISIBLE);
            setIndicator((View) convertView.findViewById(R.id.iv_indicator), isExpanded);

            // 그룹 title 텍스트 활성화 처리
            setTextColor((TextView) convertView.findViewById(R.id.tv_title), isExpanded);
        } else {
            convertView.findViewById(R.id.iv_indicator).setVisibility(View.GONE);

            // 그룹 title 비활성화 처리
            setTextColor((TextView) convertView.findViewById(R.id.tv_title), false);
        }
    }

    /**
     * 그룹 title Text색을 설정
     */
    private void setTextColor(TextView view, boolean isExpanded) {

        if (isExpanded) {
            // The expanded title uses colorAccent; a collapsed or empty group uses colorGray5.
            view.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            view.setTextColor(ContextCompat.getColor(context, R.color.colorGray5));
        }
    }

    /**
     * indicator 설정
     */
    private void setIndicator(View view, boolean isExpanded) {
        if (isExpanded) {
            // view is already the iv_indicator passed in by setLayout. View.findViewById returns
            // the view itself when its own id matches, so the drawable is set on that same
            // indicator: expand_less when open, expand_more when closed.
            ViewUtil.setBackground(context, view.findViewById(R.id.iv_indicator), R.drawable.expand_less);
        } else {
            ViewUtil.setBackground(context, view.findViewById(R.id.iv_indicator), R.drawable.expand_more);
        }
    }
}
