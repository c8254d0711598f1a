/*
 * Carries one non-null url string, and equality compares only that url.
 */
package com.valvotra.plus.model

data class FileUploadData(val url: String)
