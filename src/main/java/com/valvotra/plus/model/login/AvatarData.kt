/*
 * Holds a nullable avatar URL that Gson reads from the JSON key avatar.
 */
package com.valvotra.plus.model.login

import com.valvotra.plus.model.Poko
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Poko
data class AvatarData(
        @SerializedName("avatar")
        var avatarUrl: String?
):Serializable
