package com.tuya.smart.theme.config.type

/**
 * The theme slots: B backgrounds (_2 = pressed), M main colours (_1 = 20% alpha, _2 = pressed),
 * N foreground (text) colours, C corner radii and the app fonts.
 */
enum class ThemeType {
    B1, B2, B3, B4, B5, B6,
    B1_2, B2_2, B3_2, B4_2, B5_2, B6_2,
    M1, M2, M3, M4, M5,
    M1_1, M2_1, M3_1, M4_1, M5_1,
    M1_2, M2_2, M3_2, M4_2, M5_2,
    /**
     * N slots are read against a background through ThemeConfig.getThemeForegroundColor.
     */
    N1, N2, N3, N4, N5, N6, N7, N8,
    C1, C1_1, C1_2, C1_3, C2, C3_1, C3_2, C3_3, C3_4,
    APP_FONT, APP_BOLD_FONT
}
