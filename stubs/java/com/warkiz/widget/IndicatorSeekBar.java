/*
 * Stand-in for IndicatorSeekBar (not served here): a seek bar over a float range, in steps of a
 * tenth, that reports the user's drags to its OnSeekChangeListener.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class IndicatorSeekBar extends FrameLayout {
    private static final float STEPS = 10f;
    private final SeekBar seekBar;
    private float min, max = 100f;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onSeeking(new SeekParams(IndicatorSeekBar.this, getProgress(), getProgressFloat(), fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setMin(float min) {
        float value = getProgressFloat();
        this.min = min;
        seekBar.setMax(Math.round((max - min) * STEPS));
        setProgress(value);
    }

    public void setMax(float max) {
        float value = getProgressFloat();
        this.max = max;
        seekBar.setMax(Math.round((max - min) * STEPS));
        setProgress(value);
    }

    public void setProgress(float progress) {
        seekBar.setProgress(Math.round((Math.max(min, Math.min(max, progress)) - min) * STEPS));
    }

    /** The marks along the bar; the stand-in draws none. */
    public void setTickCount(int tickCount) {
    }

    /** Whether the value shows above the thumb; the stand-in shows none. */
    public void showThumbText(boolean show) {
    }

    public float getProgressFloat() {
        return min + seekBar.getProgress() / STEPS;
    }

    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }
}
