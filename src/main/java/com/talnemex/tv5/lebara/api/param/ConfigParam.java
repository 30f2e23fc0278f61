/*
 * Supplies a request parameter equal to the LanguageManager singleton's current language, ignoring
 * the arguments bundle.
 */
package com.talnemex.tv5.lebara.api.param;

import android.os.Bundle;

import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.e.args.StringSource;

public class ConfigParam implements StringSource {
    @Override
    public String getValue(Bundle args) {
        return LanguageManager.getInstance().getCurrentLanguage();
    }
}
