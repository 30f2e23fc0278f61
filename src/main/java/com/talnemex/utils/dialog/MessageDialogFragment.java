/*
 * Button dialog shown under the fixed tag "dlgmessage", replacing any earlier one, whose clicks go
 * to the hosting activity instead of a tagged fragment. If the activity is not a click listener,
 * the failed cast is logged and the dialog still dismisses.
 */
package com.talnemex.utils.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.talnemex.utils.AppLog;

public class MessageDialogFragment extends ButtonDialogFragment {

	public static final void show(final Bundle args,
			final FragmentManager fm) {
		final DialogFragment oldDialog = (DialogFragment) fm
				.findFragmentByTag("dlgmessage");
		if (oldDialog != null)
			oldDialog.dismiss();
		final MessageDialogFragment newDialog = new MessageDialogFragment();
		newDialog.setArguments(args);
		newDialog.show(fm, "dlgmessage");
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			((DialogInterface.OnClickListener) getActivity()).onClick(dialog,
					which);
		} catch (ClassCastException e) {
			AppLog.debug("dlgmessage", "Activty does not accept OnClick Interface");
		}
		dismiss();
	}
}
