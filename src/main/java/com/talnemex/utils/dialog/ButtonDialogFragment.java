/*
 * Builds an alert dialog entirely from its argument bundle: a title, a message, an optional icon
 * and up to three buttons. Each text is given either as a string resource id or as a literal
 * CharSequence under the same key. Every button routes to onClick. Arguments must be set before
 * the dialog is created, because they are read without a null check.
 */
package com.talnemex.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class ButtonDialogFragment extends BaseDialogFragment implements
        DialogInterface.OnClickListener {

	public ButtonDialogFragment() {
		super();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final Bundle dlgArgs = getArguments();
		builder.setTitle(getTextArg(dlgArgs, "t"));
		builder.setMessage(getTextArg(dlgArgs, "m"));
		// An icon id of zero leaves the dialog without an icon; getInt also returns zero when "i"
		// is absent.
		final int iconRes = dlgArgs.getInt("i");
		if (iconRes > 0)
			builder.setIcon(iconRes);
		CharSequence text = getTextArg(dlgArgs, "b1");
		if (!TextUtils.isEmpty(text)) {
			builder.setPositiveButton(text, this);
		}
		text = getTextArg(dlgArgs, "b2");
		if (!TextUtils.isEmpty(text)) {
			builder.setNegativeButton(text, this);
		}
		text = getTextArg(dlgArgs, "b3");
		if (!TextUtils.isEmpty(text)) {
			builder.setNeutralButton(text, this);
		}
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Forwards the click to the fragment whose tag is stored under "p". If that fragment is
		// missing or is not a click listener, the click is ignored and the dialog still
		// dismisses.
		Fragment caller = getFragmentManager().findFragmentByTag(
				getArguments().getString("p"));
		if (caller instanceof DialogInterface.OnClickListener) {
			((DialogInterface.OnClickListener) caller).onClick(dialog, which);
		}
		dismiss();
	}

	/**
	 * Prefers a resource id. getInt yields 0 when the key is missing or holds text, so "t" =
	 * "Hello" falls through to getCharSequence, while "t" = a string id loads that resource.
	 */
	private CharSequence getTextArg(final Bundle bundle, final String key) {
		int resId = bundle.getInt(key);
		return resId > 0 ? getText(resId) : bundle.getCharSequence(key);
	}
}
