// Stand-in for com.ohoussein.playpause:playpause's PlayPauseView, which no registry here serves:
// a round button, blue with the word Play, pink with Pause once toggled, and back.
package com.ohoussein.playpause;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PlayPauseView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPlay = true;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean isPlay() {
        return mPlay;
    }

    public void toggle() {
        mPlay = !mPlay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mPlay ? 0xFF3F51B5 : 0xFFE91E63);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(getHeight() / 4f);
        canvas.drawText(mPlay ? "Play" : "Pause", getWidth() / 2f, getHeight() * 0.6f, mPaint);
    }
}
