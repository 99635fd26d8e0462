/*
 * Abstract Handler base that only declares three message code constants for subclasses.
 */
package com.renmetro.sm;

import android.os.Handler;

public abstract class FrontendHandler extends Handler {
    public static final int UPDATE_VIEW = 0x01;
    public static final int ENROLL = 0x02;
    public static final int UNENROLL = 0x03;
}
