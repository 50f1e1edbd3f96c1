/*
 * wButtons starts at 0, with no button bits set.
 */
package com.galvibex.mobile.entity;

/**
 * Pressed state of one controller: XInput button bits, sent whole with every pad event.
 */
public class GamePadInfo {
    public int wButtons;
}
