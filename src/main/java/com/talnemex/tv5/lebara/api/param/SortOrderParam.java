/*
 * Turns the "sort" argument into a sort-direction value, giving "desc" for release date, rating or
 * popularity.
 */
package com.talnemex.tv5.lebara.api.param;

import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv5.e.args.StringSource;

public class SortOrderParam implements StringSource {
    @Override
    public String getValue(Bundle args) {
        String sort = args.getString("sort");
        if (!TextUtils.isEmpty(sort)) {
            switch (sort) {
                case "release_date":
                case "rating":
                case "popularity":
                    return "desc";
            }
        }
        // A missing, empty or unrecognised sort key gives null.
        return null;
    }
}
