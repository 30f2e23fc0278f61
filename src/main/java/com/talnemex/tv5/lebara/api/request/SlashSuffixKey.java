/*
 * A string URL argument that appends "/" to a non-empty value and passes null or empty values
 * through unchanged, so "movie" becomes "movie/".
 */
package com.talnemex.tv5.lebara.api.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv5.e.args.StringArg;

final class SlashSuffixKey extends StringArg {

    public SlashSuffixKey(String key) {
        super(key);
    }

    @Override
    public String getValue(Bundle data) {
        String s = super.getValue(data);
        return !TextUtils.isEmpty(s) ? s + "/" : s;
    }
}
