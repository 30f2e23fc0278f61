package com.talnemex.baselib.fragment;

/**
 * Has no methods; BaseBehaveFragment only casts its host to this type.
 */
public interface OnShowMessageListener {
}
