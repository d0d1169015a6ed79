/*
 * Mutable request body that adds a list of metadata assets to the fields it inherits from the base
 * request body.
 */
package com.xe.android.commons.tmi.request;

import com.xe.android.commons.tmi.model.MetadataAsset;
import com.xe.android.commons.tmi.model.TMIBaseRequestBody;

import java.util.ArrayList;
import java.util.List;

public class MetadataRequest extends TMIBaseRequestBody {

    /**
     * Starts as an empty list, so getAssets returns null only after setAssets(null) has been
     * called.
     */
    private List<MetadataAsset> assets = new ArrayList<>();

    public List<MetadataAsset> getAssets() {
        return assets;
    }

    public void setAssets(List<MetadataAsset> assets) {
        this.assets = assets;
    }
}
