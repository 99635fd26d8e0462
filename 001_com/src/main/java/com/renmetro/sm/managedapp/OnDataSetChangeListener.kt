/*
 * Callback contract through which a data source of type T reports full refreshes and ranged
 * changes, removals and insertions.
 */
package com.renmetro.sm.managedapp

interface OnDataSetChangeListener<T> {

  fun onDataSetChanged(dataSource: T)
  fun onItemRangeChanged(startIndex: Int, length: Int, dataSource: T)
  fun onItemRangeRemoved(startIndex: Int, length: Int, dataSource: T)
  fun onItemRangeInserted(startIndex: Int, length: Int, dataSource: T)
}
