/*
 * Backs an expandable "more" menu whose rows are keyed by display strings: group titles come from
 * a list, and each title maps to an optional list of child titles. Both kinds of row are bound by
 * comparing the title text against string resources, which decides the icon, the indicator arrow
 * and what a click does. Most titles open an activity, but the inquiry and logout titles call
 * listeners that the host registers through the setters, and a click on either does nothing while
 * its listener is null. Group rows are styled from the expanded flag the list passes in, so the
 * store-management group swaps its icon, arrow and text color when it expands.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivolia.ceo.R;
import com.mivolia.ceo.listener.InquiryListener;
import com.mivolia.ceo.listener.LogoutListener;
import com.mivolia.ceo.util.ViewUtil;
import com.mivolia.ceo.view.activity.DeliveryPlaceActivity;
import com.mivolia.ceo.view.activity.IntegrationConfigActivity;
import com.mivolia.ceo.view.activity.NoticeActivity;
import com.mivolia.ceo.view.activity.PlaceOfOriginActivity;
import com.mivolia.ceo.view.activity.ReceiptSettingActivity;
import com.mivolia.ceo.view.activity.SettingActivity;
import com.mivolia.ceo.view.activity.SmsReceiveActivity;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoreAdapter extends BaseExpandableListAdapter {

    private Logger logger = LoggerFactory.getLogger(MoreAdapter.class);

    private Context context;
    /**
     * Group titles in display order; a group's position indexes this list, and its text is both
     * the key into child and the value matched against string resources.
     */
    private List<String> group;
    /**
     * Child titles per group title; a missing entry means zero children in getChildrenCount, while
     * getChild and getChildView expect an entry for any group they are asked about.
     */
    private HashMap<String, List<String>> child;

    /**
     * Both listeners are read when a click happens, not when the row is bound, so setting them
     * after rows exist still takes effect.
     */
    private LogoutListener logoutListener;
    private InquiryListener inquiryListener;

    public MoreAdapter(Context context, List<String> group, HashMap<String, List<String>> child) {
        this.context = context;
        this.group = group;
        this.child = child;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setInquiryListener(InquiryListener inquiryListener) {
        this.inquiryListener = inquiryListener;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title absent from the map, or mapped to null, counts as zero children.
        if (child.get(group.get(groupPosition)) == null) {
            return 0;
        } else {
            return child.get(group.get(groupPosition)).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(group.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids and hasStableIds is false, so a child id only tells children
        // apart within one group.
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
        final String title = group.get(groupPosition);
        // A new row is inflated on every call and convertView is not reused, so the listener and
        // styling set below never carry over from another group.
        convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_more_parent, null);

        LinearLayout root = convertView.findViewById(R.id.ll_root);
        TextView titleView = convertView.findViewById(R.id.tv_title);
        titleView.setText(title);

        setLayout(convertView, title, isExpanded);
        setOnclickListener(root, title);

        return convertView;
    }

    /**
     * set onClickListener
     */
    private void setOnclickListener(LinearLayout root, String title) {
        // Titles are matched against the current locale's strings, so a title that matches none
        // gets no listener here; the three notice titles share one activity and pass the title in
        // as the action-bar extra.
        Intent intent = null;
        if (context.getString(R.string.notice).equals(title) ||
            context.getString(R.string.notice_posfeed).equals(title) ||
            context.getString(R.string.notice_cheogajip).equals(title)) {
            intent = new Intent(context, NoticeActivity.class);
            intent.putExtra("SUPPORT_ACTION_BAR_TITLE", title);
        } else if (context.getString(R.string.delivery_place).equals(title)) {
            intent = new Intent(context, DeliveryPlaceActivity.class);
        } else if (context.getString(R.string.origin_mark).equals(title)) {
            intent = new Intent(context, PlaceOfOriginActivity.class);
        } else if (context.getString(R.string.integration_config).equals(title)) {
            intent = new Intent(context, IntegrationConfigActivity.class);
        } else if (context.getString(R.string.sms_receive).equals(title)) {
            intent = new Intent(context, SmsReceiveActivity.class);
        } else if (context.getString(R.string.inquiry).equals(title)) {
            // Inquiry and logout call back into the host instead of starting an activity, so
            // intent stays null and the shared block below is skipped.
            root.setOnClickListener(v -> {
                logger.info("Item Click Event : " + title);
                if (inquiryListener != null) {
                    inquiryListener.goKakaoChat();
                }
            });
        } else if (context.getString(R.string.receipt_setting).equals(title)) {
            intent = new Intent(context, ReceiptSettingActivity.class);
        } else if (context.getString(R.string.setting).equals(title)) {
            intent = new Intent(context, SettingActivity.class);
        } else if (context.getString(R.string.logout).equals(title)) {
            root.setOnClickListener(v -> {
                logger.info("Item Click Event : " + title);
                if (logoutListener != null) {
                    logoutListener.goLogout();
                }
            });
        }

        if (intent != null) {
            // Copied into an effectively final local so the lambda can capture it, because intent
            // itself is reassigned above.
            Intent finalIntent = intent;
            root.setOnClickListener(v -> {
                logger.info("Item Click Event : " + title);
                context.startActivity(finalIntent);
            });
        }
    }

    /**
     * set layout
     */
    private void setLayout(View extra, String title, boolean isExpanded) {
        // Only the titles listed here get an icon; others, such as delivery place or origin mark,
        // keep whatever the inflated layout defines. Every branch except store management hides
        // the indicator arrow.
        if (context.getString(R.string.notice).equals(title) ||
            context.getString(R.string.notice_posfeed).equals(title) ||
            context.getString(R.string.notice_cheogajip).equals(title)) {
            ViewUtil.setBackground(context, extra.findViewById(R.id.iv_icon), R.drawable.more_notice_off);
            extra.findViewById(R.id.iv_indicator).setVisibility(View.GONE);
        } else if (context.getString(R.string.store_management).equals(title)) {
            // Store management is the only group whose look follows the expanded state: expanded
            // gives the on icon, the collapse arrow and the accent title color, and collapsed
            // gives the off icon, the expand arrow and gray.
            if (isExpanded) {
                ViewUtil.setBackground(context, extra.findViewById(R.id.iv_icon), R.drawable.more_shop_on);
            } else {
                ViewUtil.setBackground(context, extra.findViewById(R.id.iv_icon), R.drawable.more_shop_off);
            }
            extra.findViewById(R.id.iv_indicator).setVisibility(View.VISIBLE);
            setIndicator(extra.findViewById(R.id.iv_indicator), isExpanded);
            setTextColor(extra.findViewById(R.id.tv_title), isExpanded);
        } else if (context.getString(R.string.inquiry).equals(title)) {
            ViewUtil.setBackground(context, extra.findViewById(R.id.iv_icon), R.drawable.more_inquiry_off);
            extra.findViewById(R.id.iv_indicator).setVisibility(View.GONE);
        } else if (context.getString(R.string.receipt_setting).equals(title)) {
            ViewUtil.setBackground(context, extra.findViewById(R.id.iv_icon), R.drawable.more_receipt_off);
            extra.findViewById(R.id.iv_indicator).setVisibility(View.GONE);
        }  else if (context.getString(R.string.setting).equals(title)) {
            ViewUtil.setBackground(context, extra.findViewById(R.id.iv_icon), R.drawable.more_set_off);
            extra.findViewById(R.id.iv_indicator).setVisibility(View.GONE);
        } else if (context.getString(R.string.logout).equals(title)) {
            ViewUtil.setBackground(context, extra.findViewById(R.id.iv_icon), R.drawable.more_logout_off);
            extra.findViewById(R.id.iv_indicator).setVisibility(View.GONE);
        } else if (context.getString(R.string.sms_receive).equals(title)){
            ViewUtil.setBackground(context, extra.findViewById(R.id.iv_icon), R.drawable.more_sms_accept);
            extra.findViewById(R.id.iv_indicator).setVisibility(View.GONE);

        }
    }

    /**
     * set TextColor
     */
    private void setTextColor(TextView titleView, boolean isExpanded) {
        // Only the store-management group calls this; the accent color marks it as open.
        if (isExpanded) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.colorGray5));
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children take their text from their group's child list and reuse convertView when one is
        // given; they go through the same title matching for clicks, but setLayout is not applied
        // to them.
        final String title = child.get(group.get(groupPosition)).get(childPosition);

        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_more_child, null);
        }

        LinearLayout root = convertView.findViewById(R.id.ll_root);
        TextView titleView = convertView.findViewById(R.id.tv_title);
        titleView.setText(title);

        setOnclickListener(root, title);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list itself; their clicks are handled by the
        // listener set on ll_root.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        logger.info("Group Collapsed Event : " + groupPosition);

    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        logger.info("Group Expanded Event : " + groupPosition);
    }

    /**
     * set convert arrow image
     */
    private void setIndicator(View extra, boolean isExpanded) {
        // The view passed in is the indicator itself, and View.findViewById returns a view when
        // its own id matches, so this lookup resolves to that same view.
        if (isExpanded) {
            ViewUtil.setBackground(context, extra.findViewById(R.id.iv_indicator), R.drawable.expand_less);
        } else {
            ViewUtil.setBackground(context, extra.findViewById(R.id.iv_indicator), R.drawable.expand_more);
        }
    }
}
