/*
 * Supplies LanguageManager's available languages as a string list and ignores the bundle passed
 * in. SignupLoaderFactory sends this list as the "iso2_codes" body array.
 */
package com.talnemex.tv5.lebara.api.request;

import android.os.Bundle;

import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.e.args.StringListSource;

import java.util.List;

class ContentLanguageCodesProvider implements StringListSource {
    @Override
    public List<String> getList(final Bundle bundle) {
        return LanguageManager.getInstance().getAvailableLanguages();
    }
}
