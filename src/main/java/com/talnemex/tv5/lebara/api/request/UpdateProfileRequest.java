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
        // Each value comes from a string arg. Address values use the arg keys address1, address2,
        // town, county, postcode and country, sent under FieldErrorCodes names. A
        // StatusFlagHandler checks "success" with 200.
        return super.buildRequest(context).setMethod(new ConstantIntArg(7)).bindParam("title", new StringArg("title")).bindParam("firstname", new StringArg("firstname")).bindParam("surname", new StringArg("surname")).bindParam("birth_date", new StringArg("birth_date")).bindParam(FieldErrorCodes.ADDRESS_LINE_1, new StringArg("address1")).bindParam(FieldErrorCodes.ADDRESS_LINE_2, new StringArg("address2")).bindParam(FieldErrorCodes.TOWN, new StringArg("town")).bindParam(FieldErrorCodes.COUNTY, new StringArg("county")).bindParam(FieldErrorCodes.POSTCODE, new StringArg("postcode")).bindParam(FieldErrorCodes.COUNTRY, new StringArg("country")).addResponseHandler(new StatusFlagHandler("success", 200));
    }
}
