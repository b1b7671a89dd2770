/*
 * Checked exception that only carries a message, passed to Exception.
 */
package com.nordemex.multichoicesample;

public class MultiChoiceAdapterNotFoundException extends Exception {
    public MultiChoiceAdapterNotFoundException(String message) {
        super(message);
    }
}
