/*
 * Turns integers and digit strings into comma-grouped amounts, some of them wrapped in the won,
 * minus_won or print_minus_won string templates. getNumberFormat does the grouping: it walks the
 * digits from the right, adds a comma after every third digit, then reverses the result, while the
 * other methods pick a template and sign around it.
 */
package com.mivolia.ceo.util;

import android.content.Context;

import com.mivolia.ceo.R;

public class NumberFormat {
    /**
     * A negative amount goes through the minus_won template with its absolute value, so -1500 puts
     * "1,500" into minus_won; zero and positive amounts use the won template.
     */
    public static String getWon(Context context, int num) {
        String won;
        if(num < 0) {
            won = String.format(context.getString(R.string.minus_won), getNumberFormat(String.valueOf(Math.abs(num))));
        } else {
            won = String.format(context.getString(R.string.won), getNumberFormat(String.valueOf(num)));
        }
        return won;
    }

    public static String getMinusWon(Context context, int num) {
        String won;
        if(num > 0) {
            won = String.format(context.getString(R.string.minus_won), getNumberFormat(String.valueOf(num)));
        } else {
            won = String.format(context.getString(R.string.won), getNumberFormat(String.valueOf(num)));
        }
        return won;
    }

    public static String getPrintMinusWon(Context context, int num) {
        return String.format(context.getString(R.string.print_minus_won), getNumberFormat(String.valueOf(num)));
    }

    public static String getNumberFormat(String num) {
        String returnString = "";
        String temp = "";

        // Example: "1234567" builds "765,432,1" here, and the second loop reverses it to
        // "1,234,567"; the '-' check keeps "-123" from becoming "-,123".
        for(int i = num.length() - 1; i > -1; i--){
            temp = temp + num.charAt(i);
            if (i == 0) {
                break;
            }
            if(temp.replaceAll(",","").length() % 3 == 0 && num.charAt(i - 1) != '-') {
                temp = temp + ",";
            }
        }

        for(int i = temp.length() - 1; i > -1; i--) {
            returnString = returnString + temp.charAt(i);
        }
        return returnString;
    }

    /**
     * Expects unsigned digits because it adds the "-" itself, so "1500" becomes "-1,500"; "0"
     * comes back unchanged so no "-0" is shown.
     */
    public static String getMinusNumberFormat(String num) {
        if(num.equals("0")) {
            return num;
        }
        String returnString = "";
        String temp = "";

        for(int i = num.length() - 1; i > -1; i--){
            temp = temp + num.charAt(i);
            if (i == 0) {
                break;
            }
            if(temp.replaceAll(",","").length() % 3 == 0) {
                temp = temp + ",";
            }
        }

        for(int i = temp.length() - 1; i > -1; i--) {
            returnString = returnString + temp.charAt(i);
        }
        return "-" + returnString;
    }
}
