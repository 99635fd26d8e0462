/*
 * Spinner adapter of FoundNetwork entries that can show a status message instead of its rows. The
 * mode field chooses between three fixed status texts and the normal ArrayAdapter rendering.
 * FindNetworksTask switches the mode and refills the list when a lookup starts, fails or returns
 * results. selectItemAt filters out placeholder rows, which carry a null enrollment code.
 */
package com.renmetro.sm.enrollment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renmetro.sm.R;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class CleverArrayAdapter extends ArrayAdapter<CleverArrayAdapter.FoundNetwork> {

  /**
   * Any mode other than the three status modes, DEFAULT included, renders items normally.
   */
  public static final int NO_NETWORKS = 1;
  public static final int FINDING_NETWORKS = 2;
  public static final int CHOOSE_NETWORK = 3;
  public static final int DEFAULT = 0;

  /**
   * Starts in NO_NETWORKS, so a fresh adapter shows the no-networks text until the mode changes.
   */
  private int mode = NO_NETWORKS;

  public CleverArrayAdapter(Context context) {
    super(context, R.layout.simple_spinner_item, new ArrayList<>());
    super.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    // Only a real change triggers notifyDataSetChanged, so setting the same mode again does not
    // redraw.
    if (this.mode != mode) {
      this.mode = mode;
      notifyDataSetChanged();
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView txt;
    // A recycled view is reused only if it is a TextView; in a status mode every position shows
    // the same text, whatever item it holds.
    if (convertView instanceof TextView) {
      txt = (TextView)convertView;
    }
    else {
      txt = new TextView(getContext());
    }

    switch (mode) {
      case FINDING_NETWORKS:
        txt.setText(R.string.finding_network_text);
        break;
      case NO_NETWORKS:
        txt.setText(R.string.no_networks_text);
        break;
      case CHOOSE_NETWORK:
        txt.setText(R.string.choose_network_text);
        break;
      // Normal rendering goes through ArrayAdapter, which shows FoundNetwork.toString, the network
      // name.
      default:
        return super.getView(position, convertView, parent);
    }
    return txt;
  }

  public FoundNetwork selectItemAt(int position) {
    // Returns null for a status row (it has no enrollment code) and for out-of-range positions.
    if (position >= 0 && position < getCount() && getItem(position).enrollmentCode != null) {
      return getItem(position);
    }
    return null;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return super.getDropDownView(position, convertView, parent);
  }


  /**
   * Pairs an enrollment code with a display name; a null code marks a placeholder row.
   */
  public static class FoundNetwork {
    public String enrollmentCode;
    public String networkName;

    public FoundNetwork(String enrollmentCode, String networkName) {
      this.enrollmentCode = enrollmentCode;
      this.networkName = networkName;
    }

    @Override
    public String toString() {
      // A null name renders as an empty row rather than the text "null".
      return networkName == null ? "" : networkName;
    }
  }
}
