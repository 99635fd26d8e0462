/*
 * Lets a component hand its ListView to code that holds only this interface.
 */
package com.renmetro.sm.backpack;

import android.widget.ListView;

public interface ListContainer {
    ListView getListView();
}
