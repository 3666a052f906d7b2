package com.syvotix.cookbook.cooker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The value is APPLICATION_ID followed by ".permission.JPUSH_MESSAGE".
   */
  public static final class permission {
    /**
     * Application package name + ".permission.JPUSH_MESSAGE"
     */
    public static final String JPUSH_MESSAGE = "com.ttkj.book.cooker.permission.JPUSH_MESSAGE";
  }
}
