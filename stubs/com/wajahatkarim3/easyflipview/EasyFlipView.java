// Stand-in for EasyFlipView: a FrameLayout with two children, the back side first and the front side second
// (as in the layout XML); the front shows first and flipTheView turns the card to the other side.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public enum FlipState {
        FRONT_SIDE, BACK_SIDE
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private FlipState flipState = FlipState.FRONT_SIDE;
    private int flipDuration = 400;
    private boolean flipEnabled = true;
    private OnFlipAnimationListener onFlipListener;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }

    public void setOnFlipListener(OnFlipAnimationListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public void flipTheView() {
        if (!flipEnabled || getChildCount() < 2) {
            return;
        }
        flipState = flipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        View shown = showSide();
        shown.setRotationY(-90f);
        shown.animate().rotationY(0f).setDuration(flipDuration).start();
        // Unlike EasyFlipView, which reports onViewFlipCompleted once the flip animation ends,
        // this stub calls the listener at once, while the rotation started just above is still
        // running.
        if (onFlipListener != null) {
            onFlipListener.onViewFlipCompleted(this, flipState);
        }
    }

    private View showSide() {
        if (getChildCount() < 2) {
            return this;
        }
        View back = getChildAt(0);
        View front = getChildAt(1);
        back.setVisibility(flipState == FlipState.BACK_SIDE ? VISIBLE : GONE);
        front.setVisibility(flipState == FlipState.FRONT_SIDE ? VISIBLE : GONE);
        return flipState == FlipState.FRONT_SIDE ? front : back;
    }
}
