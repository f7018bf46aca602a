/*
 * Dialog button listener that cancels the pending JsResult, so the page's JavaScript dialog
 * resolves as dismissed.
 */
package com.ixnefen.app.ui.activity.broswer;

import android.webkit.JsResult;

class CancelJsResultListener implements android.content.DialogInterface.OnClickListener {
	final BrowseActivity$mWebChromeClient client;
	final JsResult result;
	CancelJsResultListener(BrowseActivity$mWebChromeClient client, JsResult result){
		this.client = client;
		this.result = result;
	}
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		result.cancel();
	}
}
