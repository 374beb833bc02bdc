/*
 * Callback through which a CommonSecondItemLayout reports its switch, passing itself as the item.
 */
package com.weldator.common.view;

public interface OnItemCheckedChangeListener {
void onItemCheckedChanged(CommonSecondItemLayout item, boolean isChecked);
}
