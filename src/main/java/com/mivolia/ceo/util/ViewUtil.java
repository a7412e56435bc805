/*
 * Switches views between selected and unselected looks: setBackground and setTextColor toggle
 * between the accent outline with accent text and the gray outline with gray text. The Deep
 * variants toggle between a filled accent background with white text and the accent outline with
 * accent text, and the other helpers set visibility or a background while keeping padding.
 */
package com.mivolia.ceo.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivolia.ceo.R;

public class ViewUtil {

    public static void setBackground(Context context, View v, boolean isSelect) {
        if(isSelect) {
            v.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_accent));
        } else {
            v.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_gray));
        }
    }

    public static void setTextColor(Context context, TextView tv, boolean isSelect) {
        if(isSelect) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorGray3));
        }
    }

    public static void setBackgroundDeep(Context context, View v, boolean isSelect) {
        if(isSelect) {
            v.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_accent_fill));
        } else {
            v.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_accent));
        }
    }

    public static void setTextColorDeep(Context context, TextView tv, boolean isSelect) {
        if(isSelect) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon also gives up its space in the layout.
     */
    public static void showCheckIcon(ImageView iv, boolean isAppear) {
        if(isAppear) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Overload taking any drawable resource id; an id that does not exist makes getDrawable throw
     * Resources.NotFoundException.
     */
    public static void setBackground(Context context, View v, int drawableId) {
        v.setBackground(ContextCompat.getDrawable(context, drawableId));
    }

    // 배경을 바꾼 뒤 기존 패딩을 다시 적용
    public static void setViewBackgroundWithoutResettingPadding(final View v, final int backgroundResId) {
        // Padding is read before the change because a background drawable with its own padding,
        // such as a nine-patch, replaces the view's padding when set.
        final int paddingBottom = v.getPaddingBottom(), paddingLeft = v.getPaddingLeft();
        final int paddingRight = v.getPaddingRight(), paddingTop = v.getPaddingTop();
        v.setBackgroundResource(backgroundResId);
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
