package com.renmetro.sm.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a row of a RecyclerView be swiped sideways to dismiss it. A row that canDismiss allows
 * follows the finger; released past a third of its width, or flung outwards, it slides out and
 * onDismiss receives its position. A touch that does not move is reported as a click on the row.
 */
public class SwipeDismissRecyclerViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions);

        void onClick(int position);
    }

    private final RecyclerView mRecyclerView;
    private final DismissCallbacks mCallbacks;
    private final int mSlop;
    private final int mMinFlingVelocity;
    private final long mAnimationTime;

    private View mDownView;
    private int mDownPosition;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private VelocityTracker mVelocityTracker;

    public SwipeDismissRecyclerViewTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        ViewConfiguration configuration = ViewConfiguration.get(recyclerView.getContext());
        mSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        mAnimationTime = recyclerView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        mRecyclerView = recyclerView;
        mCallbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownView = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
            if (mDownView != null) {
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDownPosition = mRecyclerView.getChildAdapterPosition(mDownView);
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
            }
            return false;
        }
        if (mVelocityTracker == null) {
            return false;
        }
        mVelocityTracker.addMovement(event);
        float deltaX = event.getRawX() - mDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(event.getRawY() - mDownY) < Math.abs(deltaX) / 2
                        && mDownPosition != RecyclerView.NO_POSITION && mCallbacks.canDismiss(mDownPosition)) {
                    mSwiping = true;
                    mRecyclerView.requestDisallowInterceptTouchEvent(true);
                }
                if (mSwiping) {
                    mDownView.setTranslationX(deltaX);
                    mDownView.setAlpha(Math.max(0f, 1f - 2f * Math.abs(deltaX) / mDownView.getWidth()));
                }
                return mSwiping;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                boolean swiped = mSwiping;
                if (swiped && (Math.abs(deltaX) > mDownView.getWidth() / 3f
                        || (Math.abs(velocityX) >= mMinFlingVelocity && velocityX * deltaX > 0))) {
                    final View dismissed = mDownView;
                    final int position = mDownPosition;
                    dismissed.animate().translationX(deltaX > 0 ? dismissed.getWidth() : -dismissed.getWidth())
                            .alpha(0f).setDuration(mAnimationTime).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // The row view is recycled, so it is put back before the item goes.
                                    dismissed.setTranslationX(0f);
                                    dismissed.setAlpha(1f);
                                    mCallbacks.onDismiss(mRecyclerView, new int[]{position});
                                }
                            });
                } else if (swiped) {
                    mDownView.animate().translationX(0f).alpha(1f).setDuration(mAnimationTime);
                } else if (Math.abs(deltaX) < mSlop && mDownPosition != RecyclerView.NO_POSITION) {
                    mCallbacks.onClick(mDownPosition);
                }
                reset();
                return swiped;
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mDownView.animate().translationX(0f).alpha(1f).setDuration(mAnimationTime);
                }
                reset();
                return false;
            default:
                return mSwiping;
        }
    }

    private void reset() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        mDownView = null;
        mSwiping = false;
    }
}
