/*
 * Callback interface with a single no-argument method returning a boolean.
 */
package com.solvavia.teltatra.businessclasses.interfaces;

public interface EditDialogListener {
    boolean onFinishEditDialog();
}
