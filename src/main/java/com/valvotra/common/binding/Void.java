/*
 * An empty final class with no fields or methods, carrying no data.
 */
package com.valvotra.common.binding;

public final class Void {

}
