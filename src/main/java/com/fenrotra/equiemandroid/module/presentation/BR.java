package com.fenrotra.equiemandroid.module.presentation;

/**
 * Ids of the presentation module's bindable variables. They carry the app's ids (see
 * com.fenrotra.equiemandroid.BR), so a variable set through either class reaches the same binding.
 */
public class BR {
  public static final int _all = 0;
  public static final int customTint = 19;
  public static final int icon = 37;
  public static final int imageUrl = 38;
  public static final int profileUrl = 63;
  public static final int text = 86;
  public static final int toolbarTitle = 88;
  public static final int visible = 93;
  public static final int visibleOrGone = 94;
}

