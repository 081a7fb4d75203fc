/*
 * Subclasses androidx FileProvider and adds no behaviour of its own.
 */
package com.zentedor.leidian.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
