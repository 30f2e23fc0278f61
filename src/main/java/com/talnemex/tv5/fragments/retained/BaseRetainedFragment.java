/*
 * Abstract BroadcastFragment subclass with no members of its own; RetainedFragment extends it.
 */
package com.talnemex.tv5.fragments.retained;

import com.talnemex.baselib.fragment.BroadcastFragment;

public abstract class BaseRetainedFragment extends BroadcastFragment {
}
