/*
 * Empty marker interface with no methods or constants for implementers to supply.
 */
package com.valvotra.common.component.view.numberProgressBar;

public interface NumberProgressBarMarker {
}
