package com.renmetro.sm.enrollment.auto;

import androidx.annotation.Nullable;

import com.renmetro.sm.base.BaseSMView;

/**
 * An interface for AutoEnrollmentActivity to abide by in order to perform
 * auto enrollment and setup flow for work profile
 *
 */
public interface AutoEnrollmentView extends BaseSMView {

    /*
     * Display UI methods related to auto enrollment progress and handle launching the main
     * activity
     */
    void onShowProgress();

    void onShowToast(String message);

    /**
     * null shows indeterminate progress. 100 is sent when enrollment succeeds.
     */
    void onUpdateProgress(@Nullable Integer progress);

    void onLaunchMainActivity();

}
