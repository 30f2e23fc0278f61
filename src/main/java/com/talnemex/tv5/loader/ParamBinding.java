/*
 * Mutable pairing of a parameter name with the source that computes its value from the request
 * args.
 */
package com.talnemex.tv5.loader;

import com.talnemex.tv5.e.args.StringSource;

class ParamBinding {
    public String name;
    public StringSource valueProvider;

    ParamBinding(String name, StringSource valueProvider) {
        this.name = name;
        this.valueProvider = valueProvider;
    }
}
