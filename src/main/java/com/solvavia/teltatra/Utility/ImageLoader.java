package com.solvavia.teltatra.Utility;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import teltatra.bonus.com.teltatra.R;

/**
 * Loads images from URLs into views through Picasso.
 */
public class ImageLoader {

    private final Context mContext;

    public ImageLoader(Context context) {
        mContext = context;
    }

    /** An empty URL, or one that fails to load, shows the empty logo picture. */
    public void DisplayImage(String url, ImageView imageView, String emptyImage) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.empty_picture_logo);
            return;
        }
        Picasso.with(mContext).load(url).placeholder(R.mipmap.empty_picture_logo)
                .error(R.mipmap.empty_picture_logo).into(imageView);
    }
}
