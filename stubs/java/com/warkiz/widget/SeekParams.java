/*
 * Stand-in for IndicatorSeekBar's SeekParams: the state of one move.
 */
package com.warkiz.widget;

/**
 * Has only four of the library's fields; its thumbPosition and tickText are absent here.
 */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final float progressFloat;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.progressFloat = progressFloat;
        this.fromUser = fromUser;
    }
}
