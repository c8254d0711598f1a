/*
 * Marker annotation with no parameters, applied to model classes such as Member.
 */
package com.valvotra.plus.model

annotation class Poko
