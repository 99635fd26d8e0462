package com.renmetro.sm.backpack;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a document row's toolbar open (gone to visible) or shut (visible to gone) by moving its
 * bottom margin between minus its height and 0. While it runs the view's tag is TAG_TRANSITION,
 * which BackpackListAdapter reads to ignore further taps; at the end the tag names the new state.
 */
public class ExpandAnimation extends Animation {
    public static final String TAG_TRANSITION = "transition";

    private final View mView;
    private final ViewGroup.MarginLayoutParams mLayoutParams;
    private final boolean mExpanding;
    private final int mMarginStart;
    private final int mMarginEnd;

    public ExpandAnimation(View view, int duration) {
        setDuration(duration);
        mView = view;
        mLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mExpanding = view.getVisibility() != View.VISIBLE;
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = view.getMeasuredHeight();
        mMarginStart = mExpanding ? -height : 0;
        mMarginEnd = mExpanding ? 0 : -height;
        mLayoutParams.bottomMargin = mMarginStart;
        view.setVisibility(View.VISIBLE);
        view.setTag(TAG_TRANSITION);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            mLayoutParams.bottomMargin = mMarginStart + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
            mView.requestLayout();
        } else if (TAG_TRANSITION.equals(mView.getTag())) {
            mLayoutParams.bottomMargin = mMarginEnd;
            mView.requestLayout();
            if (!mExpanding) {
                mView.setVisibility(View.GONE);
            }
            mView.setTag(mExpanding ? "expanded" : "collapsed");
        }
    }
}
