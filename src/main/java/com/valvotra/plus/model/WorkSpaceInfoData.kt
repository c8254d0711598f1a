/*
 * Wraps a single WorkSpace under one workspace field as a payload.
 */
package com.valvotra.plus.model

data class WorkSpaceInfoData(val workspace: WorkSpace)
