/*
 * Dialog button listener that confirms the pending JsResult, so the page's JavaScript dialog
 * resolves as accepted.
 */
package com.ixnefen.app.ui.activity.broswer;

import android.webkit.JsResult;

class ConfirmJsResultListener implements android.content.DialogInterface.OnClickListener {
	final BrowseActivity$mWebChromeClient client;
	final JsResult result;
	ConfirmJsResultListener(BrowseActivity$mWebChromeClient client, JsResult result){
		this.client = client;
		this.result = result;
	}
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		result.confirm();
	}
}
