// Stand-in for the Mobile Ads SDK's banner AdView: a load shows a plain grey "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ads.AdContainer;
import ads.AdLoadRequest;
import ads.AdRequestSettings;

public final class AdView extends View implements AdContainer {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public AdLoadRequest request;
    public AdRequestSettings settings;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void load(AdLoadRequest request) {
        this.request = request;
        this.settings = MobileAds.requestConfiguration;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 50 dp, whatever the ad size; the real AdView sizes itself from
        // its AdSize.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (request == null) {
            return;
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 2f);
        canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
    }
}
