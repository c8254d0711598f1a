/*
 * Packs and unpacks 32-bit ARGB colors, converts them to and from #AARRGGBB strings, and judges
 * whether a color counts as light via RGBtoHSB. Building a color from an RGB string and a 0..1
 * alpha chains floatToString, appendAlphaChannel and parseColor.
 */
package com.tuya.smart.theme.config.util

import kotlin.math.floor

object ColorUtil {
    /**
     * Replaces the alpha and keeps the RGB bytes; e.g. alpha 0.5 rounds to 128.
     */
    fun colorWithAlpha(color: Int, alpha: Float): Int {
        return argb(alpha, red(color) / 255f, green(color) / 255f, blue(color) / 255f)
    }

    fun alpha(color: Int): Int {
        return color ushr 24
    }

    fun red(color: Int): Int {
        return color shr 16 and 0xFF
    }

    fun green(color: Int): Int {
        return color shr 8 and 0xFF
    }

    fun blue(color: Int): Int {
        return color and 0xFF
    }

    fun argb(
        alpha: Float, red: Float, green: Float,
        blue: Float
    ): Int {
        // Each component is scaled to 0..255 with round-half-up; nothing is clamped, so inputs
        // must lie in 0..1.
        return (alpha * 255.0f + 0.5f).toInt() shl 24 or
                ((red * 255.0f + 0.5f).toInt() shl 16) or
                ((green * 255.0f + 0.5f).toInt() shl 8) or
                (blue * 255.0f + 0.5f).toInt()
    }

    /**
     * Composites color1 over color2; e.g. 0x80000000 over opaque white gives alpha 1 and channels
     * 0.498 × 255 → 127, i.e. 0xFF7F7F7F.
     */
    fun blendARGB(color1: Int, color2: Int): Int {
        val alpha1 = alpha(color1) / 255f
        val red1 = red(color1) / 255f
        val green1 = green(color1) / 255f
        val blue1 = blue(color1) / 255f
        val alpha2 = alpha(color2) / 255f
        val red2 = red(color2) / 255f
        val green2 = green(color2) / 255f
        val blue2 = blue(color2) / 255f
        // Both alphas 0 make this 0, and the NaN channels then become 0 through toInt.
        val finalAlpha = 1f - (1f - alpha2) * (1f - alpha1)
        return argb(
            finalAlpha, (red1 * alpha1 + red2 * (1f - alpha1) * alpha2) / finalAlpha,
            (green1 * alpha1 + green2 * (1f - alpha1) * alpha2) / finalAlpha,
            (blue1 * alpha1 + blue2 * (1f - alpha1) * alpha2) / finalAlpha
        )
    }

    fun isDarkColor(colorRGB: Int): Boolean {
        return !isLightColor(colorRGB)
    }

    /**
     * 是否浅色
     */
    fun isLightColor(colorRGB: Int): Boolean {
        val hsbvals = RGBtoHSB(red(colorRGB), green(colorRGB), blue(colorRGB))
        return if (hsbvals != null && hsbvals.size == 3) {
            // Light needs saturation ≤ 0.4 and brightness ≥ 0.6: white and #FFFFCC (saturation
            // 0.2) qualify, mid-grey #808080 (brightness 0.502) and pure red (saturation 1) do
            // not.
            hsbvals[1] in 0.0..0.4 && hsbvals[2] in 0.6..1.0
        } else false
    }

    /**
     * RGB 转 HSB
     * @param r 红色
     * @param g 绿色
     * @param b 蓝色
     * @param hsbvals 存储计算结果, hsb值分别存储在这个三个元素内, 如果这个传null, 则内部会new float数组
     */
    fun RGBtoHSB(
        r: Int,
        g: Int,
        b: Int,
        hsbvals: FloatArray? = null
    ): FloatArray? {
        var hue: Float
        val saturation: Float
        val brightness: Float
        // A passed array is overwritten and returned, so it needs at least three elements.
        val hsbarr = hsbvals ?: FloatArray(3)
        val cmax = Math.max(r, g).coerceAtLeast(b)
        val cmin = Math.min(r, g).coerceAtMost(b)
        brightness = cmax.toFloat() / 255
        // Black (cmax 0) and greys get hue 0, which also avoids dividing by cmax − cmin = 0 below.
        saturation = if (cmax != 0) (cmax - cmin).toFloat() / cmax else 0F
        if (saturation == 0F)
            hue = 0F
        else {
            val redc = (cmax - r).toFloat() / (cmax - cmin)
            val greenc = (cmax - g).toFloat() / (cmax - cmin)
            val bluec = (cmax - b).toFloat() / (cmax - cmin)
            // E.g. 255,0,128 gives 0.498 − 1 = −0.502, then /6 = −0.084, wrapped to 0.916.
            hue = if (r == cmax) bluec - greenc else if (g == cmax) 2.0F + redc - bluec else 4.0F + greenc - redc
            hue /= 6.0F
            if (hue < 0) hue += 1.0F
        }
        hsbarr[0] = hue
        hsbarr[1] = saturation
        hsbarr[2] = brightness
        return hsbarr
    }

    fun appendAlphaChannel(colorRGB: String, alphaHex: String): String {
        if (colorRGB.length != 7 && colorRGB.length != 9) {
            throw IllegalArgumentException("Unknown color")
        }
        // #RRGGBB gets the alpha inserted after #; a 9-character string keeps its own alpha and
        // ignores alphaHex.
        return "#" + (if (colorRGB.length == 7) alphaHex else "") + colorRGB.replace(
            "#",
            ""
        )
    }

    fun floatToString(channel: Float): String {
        val alphaInt = floatToInt(channel)
        return formatChannelDigit(alphaInt)
    }

    fun floatToInt(channel: Float): Int {
        // Scales by 256, floors and clamps: 1.0 → 255, 0.9 → 230, 0.1 → 25, negatives → 0.
        return 0.coerceAtLeast(255.0.coerceAtMost(floor(channel * 256.0)).toInt())
    }

    fun formatChannelDigit(channel: Int): String {
        // For 0..255 this gives two lowercase hex digits, padding single digits, e.g. 10 → "0a".
        val _color = channel.toString(16)
        if (_color.length > 1)
            return _color.substring(0, 2)
        return "0$_color"
    }

    fun parseColor(colorString: String): Int {
        if (colorString[0] == '#') {
            // Use a long to avoid rollovers on #ffXXXXXX
            var color = colorString.substring(1).toLong(16)
            // #RRGGBB is forced opaque; toInt keeps the low 32 bits, so an alpha above 0x7F gives
            // a negative Int.
            if (colorString.length == 7) {
                // Set the alpha value
                color = color or -0x1000000
            }
            else if (colorString.length != 9) {
                throw IllegalArgumentException("Unknown color")
            }
            return color.toInt()
        } else {
            throw IllegalArgumentException("Unknown color")
        }
    }

    fun valueOf(color: Int): String {
        // Inverse of parseColor, e.g. 0xFF7F7F7F → "#ff7f7f7f".
        return "#" + formatChannelDigit(ColorUtil.alpha(color)) +
                formatChannelDigit(ColorUtil.red(color)) +
                formatChannelDigit(ColorUtil.green(color)) +
                formatChannelDigit(ColorUtil.blue(color))

    }
}
