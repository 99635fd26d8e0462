// Stand-in for the Knox SDK's AppControlInfo: the entries one admin put on a list.
package com.samsung.android.knox.application;

import java.util.List;

public class AppControlInfo {
    public List<String> entries;
}
