/*
 * Stand-in for NiceDialog's ViewConvertListener: fills the dialog's views once it is shown.
 */
package com.othershe.nicedialog;

public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
