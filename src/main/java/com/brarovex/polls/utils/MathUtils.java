/*
 * Converts vote counts to percentages and percentages to pane counts across a nine-slot row.
 */
package com.brarovex.polls.utils;

public class MathUtils {
    public static int rest(int filled) {
        return 9 - filled;
    }

    public static double calc(int total, int amount) {
        if (total == 0)
            return 0d;

        return (100d * amount) / total;
    }

    /**
     * Truncates with a floor of one: 75% gives 6 panes, 5% gives 1.
     */
    public static int slot(double amount) {
        int output = (int) ((amount * 9) / 100);

        return (output < 1) ? 1 : output;
    }
}
