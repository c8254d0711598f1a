package com.valvotra.common.binding

/** The whole list of an adapter, handed to each row's binding as its list variable (BR.list). */
class ListVoid<T>(val items: List<T>)
