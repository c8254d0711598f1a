package com.valvotra.plus

/**
 * Where the app's backend is. The base URL is a setting: the system property `valvotra.baseUrl`
 * when set (tests and the start point it at the backend on this machine), else the placeholder
 * host; it can also be set before the first request. It always ends with '/', as Retrofit needs.
 */
object ApiConfig {
    private const val DEFAULT_BASE_URL = "https://api.app.example/"

    /**
     * Read once, when ApiConfig is first touched. Setting the system property after that has no
     * effect; assign baseUrl instead.
     */
    var baseUrl: String = withSlash(System.getProperty("valvotra.baseUrl") ?: DEFAULT_BASE_URL)
        set(value) {
            // Every assignment is normalised: a URL ending in "api" is stored ending in "api/".
            field = withSlash(value)
        }

    /**
     * Same value as the property, for callers that use a function.
     */
    fun baseUrl(): String = baseUrl

    /** The app's id at the app manager (update check), as in the update URL. */
    fun appId(): String = "deli_executive_desk_android"

    /** The app's key at the app manager: a placeholder, hashed into the update check's sig. */
    fun appKey(): String = "YOUR_APP_KEY"

    /**
     * Adds at most one slash. A URL already ending in '/' is kept as it is.
     */
    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"
}

/** The same configuration under the name the Retrofit set-up and the privacy check use. */
object ApiConfig2 {
    /**
     * The getter reads ApiConfig each time, so a baseUrl set later is seen here too.
     */
    val baseUrl: String get() = ApiConfig.baseUrl

    object AppConfig {
        @JvmStatic
        fun getBaseUrl(): String = ApiConfig.baseUrl
    }
}
