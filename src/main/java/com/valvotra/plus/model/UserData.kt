/*
 * Wraps a single non-null User under the field name user.
 */
package com.valvotra.plus.model

data class UserData(val user: User)
