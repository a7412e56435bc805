package com.mivolia.ceo.more;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.LoginActivity;
import com.mivolia.ceo.view.dialog.NoticePopup;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** Steps of the "more" tab's tests: signing in, reaching the tab and its rows, answering alerts. */
final class MoreTab {
    private MoreTab() {
    }

    /** From the app's start: logs in with the seeded account, opens Home and its "more" tab; returns the tab's menu. */
    static ExpandableListView open() {
        return open(SignIn.ID, SignIn.PASSWORD);
    }

    static ExpandableListView open(String id, String password) {
        return open(SignIn.toLogin(), id, password);
    }

    static ExpandableListView open(LoginActivity login, String id, String password) {
        int shown = ShadowDialog.getShownDialogs().size();
        Intent intent = SignIn.logIn(login, id, password);
        HomeActivity home = Host.start(intent);
        closeNoticePopups(intent.getStringExtra("POPUP_NOTICE_SEQ"), shown);
        Host.click(((ViewGroup) home.findViewById(R.id.tab)).getChildAt(1));
        return home.findViewById(R.id.expand_list);
    }

    /** Home shows a popup for each unread notice (or an alert when one can't be shown): the user closes them. */
    private static void closeNoticePopups(String seqs, int shownBefore) {
        int expected = seqs == null || "0".equals(seqs) ? 0 : seqs.split("/").length;
        List<Dialog> popups = new ArrayList<>();
        Host.waitFor("the notice popups", () -> {
            popups.clear();
            for (Dialog d : ShadowDialog.getShownDialogs().subList(shownBefore, ShadowDialog.getShownDialogs().size())) {
                if (d instanceof NoticePopup || d instanceof AlertDialog) {
                    popups.add(d);
                }
            }
            return popups.size() >= expected;
        });
        for (Dialog d : popups) {
            if (d.isShowing()) {
                Host.click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                        : d.findViewById(R.id.ib_close));
            }
        }
    }

    /** The row of the menu with this title, scrolled into view, or null when the menu has none. */
    static View row(ExpandableListView menu, int title) {
        String text = menu.getContext().getString(title);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            long packed = ExpandableListView.getPackedPositionForGroup(g);
            if (!text.equals(adapter.getGroup(g))) {
                packed = -1;
                for (int c = 0; c < adapter.getChildrenCount(g) && menu.isGroupExpanded(g); c++) {
                    if (text.equals(adapter.getChild(g, c))) {
                        packed = ExpandableListView.getPackedPositionForChild(g, c);
                    }
                }
            }
            if (packed != -1) {
                int position = menu.getFlatListPosition(packed);
                menu.setSelection(position);
                Host.idle();
                return menu.getChildAt(position - menu.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** Taps the row with this title as a user does (a group without its own action opens or closes). */
    static void tap(ExpandableListView menu, int title) {
        View row = row(menu, title);
        if (row == null) {
            throw new AssertionError("no row " + menu.getContext().getString(title));
        }
        if (!row.hasOnClickListeners()) {
            int position = menu.getPositionForView(row);
            menu.performItemClick(row, position, menu.getItemIdAtPosition(position));
            Host.idle();
        } else {
            Host.click(row);
        }
    }

    /** Taps a row of the store management group, opening the group first. */
    static void tapStoreItem(ExpandableListView menu, int title) {
        if (row(menu, title) == null) {
            tap(menu, R.string.store_management);
        }
        tap(menu, title);
    }

    /** Waits for an alert, presses its positive button and returns its message. */
    static String ok() {
        Host.waitFor("an alert", () -> Host.dialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) Host.dialog();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        SignIn.press(alert, DialogInterface.BUTTON_POSITIVE);
        return message;
    }

    /** The shown view under root whose text is this one, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a text to show under root and returns its view. */
    static TextView await(View root, String text) {
        TextView[] found = new TextView[1];
        Host.waitFor(text, () -> (found[0] = text(root, text)) != null);
        return found[0];
    }

    /** Waits for the list row (a direct child of list) holding the text. */
    static View awaitItem(ViewGroup list, String text) {
        View[] found = new View[1];
        Host.waitFor(text, () -> (found[0] = item(list, text)) != null);
        return found[0];
    }

    /** The list row (a direct child of list) holding the text, or null. */
    static View item(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
