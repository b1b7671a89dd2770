/*
 * Single callback receiving an ImageView plus an isDeleted boolean flag.
 */
package com.solvavia.teltatra.businessclasses.interfaces;

import android.widget.ImageView;

public interface ImageUpload {
    void onUpload(ImageView imageView, boolean isDeleted);
}
