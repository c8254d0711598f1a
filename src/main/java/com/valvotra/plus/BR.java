package com.valvotra.plus;

/**
 * Data-binding variable ids of the layouts in this module. The binding classes and adapters
 * (QuickAdapter, TuYaRecyclerAdapter) hold some of these as numbers: item 5, headerBinding 2,
 * list 6, position 7, viewModel 9. A layout's own name for its item variable (data, member,
 * space, ...) carries the item id, so one setVariable(5, x) call fits every item layout. Both
 * modules use the same numbering.
 */
public class BR {
  /**
   * 0 is data binding's id for all variables at once.
   */
  public static final int _all = 0;

  public static final int childBinding = 1;

  public static final int headerBinding = 2;

  public static final int count = 3;

  public static final int itemCount = 4;

  /**
   * The adapters pass 5 as a literal, so changing this value breaks every item layout they fill.
   */
  public static final int item = 5;

  /**
   * These aliases are one id. A layout that declared two of them would get the same object in
   * both.
   */
  public static final int bookingRecord = item;

  public static final int data = item;

  public static final int device = item;

  public static final int executive = item;

  public static final int furniture = item;

  public static final int groupInfo = item;

  public static final int info = item;

  public static final int label = item;

  public static final int member = item;

  public static final int photo = item;

  public static final int record = item;

  public static final int scene = item;

  public static final int space = item;

  public static final int list = 6;

  public static final int position = 7;

  /**
   * mode and sceneIndex share 7 with position, so they receive the same value.
   */
  public static final int mode = position;

  public static final int sceneIndex = position;

  public static final int itemModel = 8;

  public static final int viewModel = 9;

  /**
   * listener shares 9 with viewModel, so a layout that declares both gets one object for each.
   */
  public static final int listener = viewModel;

  public static final int lifecycleOwner = 10;

  public static final int otherVoidValue = 11;

  public static final int selected = 12;

  public static final int voidValue = 13;
}
