/*
 * Prints the names of all constants of enum T, separated by commas.
 */
package com.tuya.smart.homepage.mask

inline fun <reified T : Enum<T>> printAllValues() {
    print(enumValues<T>().joinToString { it.name })
}
