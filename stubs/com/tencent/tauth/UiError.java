// Stand-in for the QQ open SDK (talks to the QQ app): a share error (never produced: shares answer cancelled).
package com.tencent.tauth;

public class UiError {
}
