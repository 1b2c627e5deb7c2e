// Stand-in for com.ohoussein.playpause:playpause's PlayPauseView, which no registry here serves:
// a view that shows a play sign until it is toggled, then a pause sign, and back.
package com.ohoussein.playpause;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PlayPauseView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mPlay = true;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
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
        float w = getWidth(), h = getHeight();
        mPaint.setColor(0xFF3F51B5);
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        if (mPlay) {
            mPath.reset();
            mPath.moveTo(w * 0.38f, h * 0.3f);
            mPath.lineTo(w * 0.72f, h * 0.5f);
            mPath.lineTo(w * 0.38f, h * 0.7f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawRect(w * 0.34f, h * 0.3f, w * 0.45f, h * 0.7f, mPaint);
            canvas.drawRect(w * 0.55f, h * 0.3f, w * 0.66f, h * 0.7f, mPaint);
        }
    }
}
