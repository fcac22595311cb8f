package com.norsavel.baichuanhui.module.evaluate;

import android.content.Context;

import java.util.List;

/**
 * The review's picture tiles: slot 0 ("") is the add tile.
 */
public class ImageAdapter extends com.norsavel.baichuanhui.common.widget.ImageAdapter {

    public ImageAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
