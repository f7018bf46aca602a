// Stand-in for the QQ SDK (not the real library): a failed QQ call.
package com.tencent.tauth;

public class UiError {
}
