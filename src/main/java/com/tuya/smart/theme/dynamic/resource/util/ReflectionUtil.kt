package com.tuya.smart.theme.dynamic.resource.util

object ReflectionUtil {

    /** Reads a (possibly private) field declared on the object's class or a super class; null if none. */
    @JvmStatic
    fun getFieldValue(target: Any, fieldName: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                val field = type.getDeclaredField(fieldName)
                // Needed for private fields. The loop walks to super classes because
                // getDeclaredField sees only the class itself.
                field.isAccessible = true
                return field.get(target)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            } catch (e: Exception) {
                Logger.log(e.toString())
                return null
            }
        }
        return null
    }
}
