package com.talnemex.tv5.common;

/**
 * Names of the profile address fields: sent under these names, and reported back under them as
 * the error param of a rejected field.
 */
public final class FieldErrorCodes {
    public static final String ADDRESS_LINE_1 = "contact[address1]";
    public static final String ADDRESS_LINE_2 = "contact[address2]";
    public static final String TOWN = "contact[town]";
    public static final String COUNTY = "contact[county]";
    public static final String POSTCODE = "contact[postcode]";
    public static final String COUNTRY = "contact[country]";

    public static final String ADDRESS1_ERRORS = ADDRESS_LINE_1;
    public static final String ADDRESS2_ERRORS = ADDRESS_LINE_2;
    public static final String TOWN_ERRORS = TOWN;
    public static final String COUNTY_ERRORS = COUNTY;
    public static final String POSTCODE_ERRORS = POSTCODE;
    public static final String COUNTRY_ERRORS = COUNTRY;

    private FieldErrorCodes() {
    }
}
