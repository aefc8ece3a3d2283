package com.fendarex.android.shared;

/**
 * Binding variable ids of this module. 0 stands for every property; viewModel is the only
 * variable the layouts declare.
 */
public class BR {
  public static final int _all = 0;

  /**
   * This id is also listed in BR_NAMES of DataBinderMapperImpl; change both together.
   */
  public static final int viewModel = 1;
}
