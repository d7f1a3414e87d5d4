/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package com.quavivan.bind.task.service;

import androidx.core.content.FileProvider;

public class ApkProvider extends FileProvider {

  public ApkProvider() {
    super();
  }
}
