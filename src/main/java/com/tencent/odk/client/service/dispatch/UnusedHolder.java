/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.odk.client.service.dispatch;

class UnusedHolder {
}
