/*
 * Reads a stored orientation preference, where 0 means portrait and 1 means landscape. For any
 * other value it sends an encoded command through the SdkFacade web controller. The result is true
 * only on that path and only when no exception occurs; a fixed orientation returns false without
 * sending anything.
 */
package com.ironsource.sdk.orientation;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.ironsource.sdk.api.SdkFacade;
import com.ironsource.sdk.controller.EncodeUtil;
import com.ironsource.sdk.data.AdLoadTracker;
import com.ironsource.sdk.utils.GetServiceRequest;

public final class OrientationHelper {

    public static boolean applyOrientation(Activity activity) {

        // parseInt sits outside the try, so a non-numeric stored value throws
        // NumberFormatException to the caller.
        int orientationValue = Integer.parseInt(
                GetServiceRequest.getInstance().preferences.getString(
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString("")));

        int orientationType;
        if (orientationValue == 0) {
            orientationType = AdLoadTracker.OrientationState.ORIENTATION_PORTRAIT;
        } else if (orientationValue == 1) {
            orientationType = AdLoadTracker.OrientationState.ORIENTATION_LANDSCAPE;
        } else {
            orientationType = AdLoadTracker.OrientationState.ORIENTATION_NONE;
        }


        if (orientationType == AdLoadTracker.OrientationState.ORIENTATION_NONE) {
            try {
                // creating and sending the message to the controller
                SdkFacade facade = SdkFacade.getInstance((Context) activity);

                // A controller of another type fails this cast and lands in the catch, which
                // returns false.
                EncodeUtil encodeUtil = (EncodeUtil) facade.webController.controller;
                if (encodeUtil != null) {
                    String methodName = StringDecoder.decodeString("");

                    String data = EncodeUtil.encode(
                            StringDecoder.decodeString(""),
                            methodName,
                            null, null, null, null, null, null, null, false
                    );
                    String commandString = EncodeUtil.wrap(
                            StringDecoder.decodeString(""),
                            data
                    );
                    encodeUtil.sendMessage(commandString);
                }

                // True is returned even when the controller is null and nothing was sent.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        return false;
    }
}
