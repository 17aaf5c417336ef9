/*
 * Tags menu inventories as one poll's vote screen or the poll list.
 */
package com.brarovex.polls.menus;

public enum Holder {
    POLL,
    POLLS;
}
