package com.renmetro.sm.enrollment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

@SuppressWarnings("WeakerAccess")
public class CleverSpinner extends AppCompatSpinner {

  public CleverSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setSelection(int position) {
    // Must be read before super.setSelection, because afterwards the positions would always match.
    boolean sameSelected = getSelectedItemPosition() == position &&
      getOnItemSelectedListener() != null;
    super.setSelection(position);
    if (sameSelected) {
      // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
      getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position,
        getAdapter().getItemId(getSelectedItemPosition()));
    }
  }
}
