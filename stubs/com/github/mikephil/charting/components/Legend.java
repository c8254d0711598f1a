// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only): charts drawn as plain Views; the legend (not drawn by this stand-in).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
