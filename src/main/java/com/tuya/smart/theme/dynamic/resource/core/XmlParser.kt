/*
 * Reads an XML pull parser from its current event up to the end of the root element and builds a
 * tree of Element objects. Each element holds its tag name, attributes and children. parse is the
 * entry point: parseChildren drives the events with a stack of open elements, and parseElement
 * copies one start tag's data.
 */
package com.tuya.smart.theme.dynamic.resource.core

import com.tuya.smart.theme.dynamic.resource.bean.Attribute
import com.tuya.smart.theme.dynamic.resource.bean.Element
import com.tuya.smart.theme.dynamic.resource.util.Logger
import java.io.IOException
import java.util.Stack
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object XmlParser {

    /**
     * Expects the parser to sit on a START_TAG. Attributes keep their document order because each
     * is added at index i, which is the list's current end.
     */
    private fun parseElement(xmlPullParser: XmlPullParser, childElement: Element) {
        val tag = xmlPullParser.name
        childElement.tag = tag

        var list = mutableListOf<Attribute>()

        for (i in 0 until xmlPullParser.attributeCount) {
            val namespace = xmlPullParser.getAttributeNamespace(i)
            val atName = xmlPullParser.getAttributeName(i)
            val atValue = xmlPullParser.getAttributeValue(i)
            val atType = xmlPullParser.getAttributeType(i)
            list.add(i, Attribute(namespace, name = atName, value = atValue, type = atType))
        }

        childElement.attributes = list.toTypedArray()
    }

    private fun parseChildren(xmlPullParser: XmlPullParser): Element? {

        // Holds the elements opened but not yet closed; its top is the parent of whatever closes
        // next.
        val stack = Stack<Element>()

        var eventType = xmlPullParser.eventType

        // Only START_TAG and END_TAG events change the tree; text and all other events are passed
        // over.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            try {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        Logger.log("XmlParser START_TAG ->  ${xmlPullParser.name}")
                        val childElement = Element()
                        parseElement(xmlPullParser, childElement)
                        stack.push(childElement)
                    }
                    XmlPullParser.END_TAG -> {
                        Logger.log("XmlParser END_TAG -> ${xmlPullParser.name}")
                        // The closed element is attached to the one now on top, after its earlier
                        // siblings, by copying children into a new array.
                        val pop = stack.pop()
                        // 栈为空 证明是最后一个元素
                        if (stack.empty()) {
                            // An empty stack means the root has closed, so parsing stops here and
                            // any later content is not read.
                            return pop
                        }
                        val peek = stack.peek()
                        peek?.run {
                            val toMutableList = children.toMutableList()
                            toMutableList.add(pop)
                            children = toMutableList.toTypedArray()
                        }
                    }
                }
                eventType = xmlPullParser.next()
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
                break
            } catch (e: IOException) {
                e.printStackTrace()
                break
            }
        }
        return null
    }

    /**
     * Never returns null: a failed parse, or one that finds no root, yields a bare Element().
     */
    fun parse(xmlPullParser: XmlPullParser): Element {
        val element = parseChildren(xmlPullParser) ?: Element()
        Logger.log("XmlParser THE FINAL DATA-> $element")
        return element
    }

}
