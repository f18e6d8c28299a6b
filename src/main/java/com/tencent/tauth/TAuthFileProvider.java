/*
 * Subclasses androidx FileProvider with nothing added, so all of its behaviour comes from
 * FileProvider.
 */
package com.tencent.tauth;

import androidx.core.content.FileProvider;

public class TAuthFileProvider extends FileProvider {
}
