package com.tuya.smart.theme.dynamic.resource.bean

/** One parsed XML element: its tag, attributes and child elements in document order. */
class Element {
    var tag: String? = null
    /**
     * Both arrays start empty rather than null.
     */
    var attributes: Array<Attribute> = emptyArray()
    var children: Array<Element> = emptyArray()

    override fun toString(): String =
        "Element(tag=$tag, attributes=${attributes.contentToString()}, children=${children.contentToString()})"
}
