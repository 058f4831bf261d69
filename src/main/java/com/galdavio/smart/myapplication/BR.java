/*
 * Holds one int constant, _all, with the value zero.
 */
package com.galdavio.smart.myapplication;

public class BR {
  public static final int _all = 0;
}
