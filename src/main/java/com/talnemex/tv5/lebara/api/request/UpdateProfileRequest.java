/*
 * Turns the profile request into an update by setting method code 7 and copying ten profile fields
 * from the argument bundle into the body. The response is then checked by StatusFlagHandler on
 * "success" and 200.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.talnemex.tv5.common.FieldErrorCodes;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.StatusFlagHandler;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;

public class UpdateProfileRequest extends ProfileRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        // Body names for the address fields come from FieldErrorCodes constants, while the bundle
        // keys are literals here, so each side must be renamed separately.
        return super.buildRequest(context).setMethod(new ConstantIntArg(7)).addBodyParam("title", new StringArg("title")).addBodyParam("firstname", new StringArg("firstname")).addBodyParam("surname", new StringArg("surname")).addBodyParam("birth_date", new StringArg("birth_date")).addBodyParam(FieldErrorCodes.ADDRESS_LINE_1, new StringArg("address1")).addBodyParam(FieldErrorCodes.ADDRESS_LINE_2, new StringArg("address2")).addBodyParam(FieldErrorCodes.TOWN, new StringArg("town")).addBodyParam(FieldErrorCodes.COUNTY, new StringArg("county")).addBodyParam(FieldErrorCodes.POSTCODE, new StringArg("postcode")).addBodyParam(FieldErrorCodes.COUNTRY, new StringArg("country")).addResponseHandler(new StatusFlagHandler("success", 200));
    }
}
