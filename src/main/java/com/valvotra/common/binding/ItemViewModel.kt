package com.valvotra.common.binding

/**
 * Model of one row of the generic item layouts (abs_bind_item_holder, abs_bind_choice_item),
 * bound to their itemModel variable; a screen extends it with what its row shows.
 */
open class ItemViewModel
