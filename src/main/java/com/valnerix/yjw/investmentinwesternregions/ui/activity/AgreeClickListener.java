/*
 * Provides a shared dialog button listener whose click handler does nothing, leaving the dialog to
 * close itself.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.activity;

import android.content.DialogInterface;

public final class AgreeClickListener implements DialogInterface.OnClickListener {

    public final static AgreeClickListener INSTANCE = new AgreeClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
