/*
 * Empty abstract base over the support DialogFragment, extended by the button and loading dialogs.
 */
package com.talnemex.utils.dialog;

import android.support.v4.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
}
