/*
 * Empty base class, with no fields or methods, for model types to extend.
 */
package com.valvotra.plus.model;

public class BaseModel {
}
