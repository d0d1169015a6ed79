/*
 * Mutable request body that adds a list of rate advisor entries to the fields it inherits from the
 * base request body.
 */
package com.xe.android.commons.tmi.request;

import com.xe.android.commons.tmi.model.RateAdvisorData;
import com.xe.android.commons.tmi.model.TMIBaseRequestBody;

import java.util.ArrayList;

public class RateAdvisorRequest extends TMIBaseRequestBody {

    /**
     * Has no initializer, so the getter returns null until the setter is called, unlike an empty
     * list.
     */
    private ArrayList<RateAdvisorData> rateAdvisorDataList;

    public ArrayList<RateAdvisorData> getRateAdvisorDataList() {
        return rateAdvisorDataList;
    }

    public void setRateAdvisorDataList(ArrayList<RateAdvisorData> rateAdvisorDataList) {
        this.rateAdvisorDataList = rateAdvisorDataList;
    }
}
