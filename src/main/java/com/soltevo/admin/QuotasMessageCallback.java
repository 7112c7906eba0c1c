/*
 * Dialog callback whose methods do nothing, so the dialog result is discarded.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogCallback;

class QuotasMessageCallback implements DialogCallback {
    public QuotasMessageCallback() {
    }
    public void callback(boolean accept, String stuff) {
    }
}
