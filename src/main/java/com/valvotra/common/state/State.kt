/*
 * Sealed root of Empty, Error, Loading and Progress, so a when over State can be exhaustive.
 */
package com.valvotra.common.state

sealed class State {}
