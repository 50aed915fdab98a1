package app.calvivel;

import java.io.Serializable;
import java.util.ArrayList;

public final class SoundPreset implements Serializable {
    public final String title;

    public final Double rating;

    public final ArrayList<Integer> tags;

    public final int minValue;

    public final int maxValue;

    public final int iconRes;

    public final CharSequence labelLow;

    public final CharSequence labelMid;

    public final CharSequence labelHigh;


    public SoundPreset(String title, double rating, int minValue, int maxValue, ArrayList<Integer> tags,
                int iconRes, CharSequence labelLow, CharSequence labelMid, CharSequence labelHigh) {
        this.title = title;
        this.rating = rating;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.tags=tags;
        this.labelLow=labelLow;
        this.labelMid=labelMid;
        this.labelHigh=labelHigh;
        this.iconRes = iconRes;
    }
}
