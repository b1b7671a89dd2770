/*
 * Callbacks for a clicked or updated view at a list position.
 */
package com.nordemex.multichoicesample;

import android.view.View;

public interface MultiChoiceListener {
    void onSingleItemClickListener(View v, int position);
    void onUpdateItemListener(View v, int position);
}
