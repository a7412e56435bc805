// Stand-in for PagerBottomTabStrip's tab listener (me.majiajie.pagerbottomtabstrip), which no registry serves:
// told by NavigationController when a tab becomes selected, or when the selected tab is tapped again.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
