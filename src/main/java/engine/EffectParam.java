package engine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/** An option of a brush: a whole number between min and max, set with a labelled slider. */
public final class EffectParam {
    public final int min, max;
    public final String owner, name;
    public volatile int value;

    public EffectParam(int min, int max, int value, String owner, String name) {
        this.min = min;
        this.max = max;
        this.value = value;
        this.owner = owner;
        this.name = name;
    }

    /** A row with the option's name and value over a slider that changes it. */
    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        final TextView label = new TextView(context);
        label.setText(name + ": " + value);
        SeekBar slider = new SeekBar(context);
        slider.setMax(max - min);
        slider.setProgress(value - min);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value = min + progress;
                label.setText(name + ": " + value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(label);
        row.addView(slider);
        return row;
    }
}
