/*
 * Turns a TyDeviceActiveBuilder into a running pairing. startActive reads the builder's mode,
 * fetches or creates that mode's use case, records it as the current one, and starts it with the
 * builder. A builder without a mode gets an error on its listener instead, and nothing starts.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.*
import com.tuya.smart.activator.core.usecase.contract.IDeviceActiveUseCase

/**
 * Runs activations: the builder's activeModel picks the use case of that pairing mode (one per mode
 * and manager, so a restart after stopActive reuses it), which reports to the builder's listener;
 * stopActive stops the use case last started.
 */
class TyDeviceActiveManager : ITyActiveManager {

    /**
     * Set only after a use case is found, so a start without a mode leaves the previous one as the
     * one stopActive stops.
     */
    private var mUseCase: IDeviceActiveUseCase? = null
    private val mUseCases = HashMap<TyDeviceActiveModeEnum, IDeviceActiveUseCase>()

    override fun startActive(builder: TyDeviceActiveBuilder) {
        val mode = builder.activeModel
        // Example: a first MULT_BLE start creates a MultBleModeActivateUseCase and stores it; a
        // second MULT_BLE start calls start again on that same instance.
        val useCase = mode?.let { mUseCases[it] ?: newUseCase(it)?.also { created -> mUseCases[it] = created } }
        if (useCase == null) {
            // No mode set: nothing can be started.
            builder.listener?.onActiveError(TyDeviceActiveErrorBean().apply {
                // Reported only when a listener is set; with none, the failed start goes unseen.
                errCode = TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode
                errMsg = "no active mode"
            })
            return
        }
        mUseCase = useCase
        useCase.start(builder)
    }

    override fun stopActive() {
        mUseCase?.stop()
    }

    private fun newUseCase(mode: TyDeviceActiveModeEnum?): IDeviceActiveUseCase? {
        // A when expression over the enum with no else, so a new mode constant fails to compile
        // until it gets a branch here. SUB and ZIGBEE_SUB share a class but, being stored per
        // mode, each gets its own instance.
        return when (mode) {
            TyDeviceActiveModeEnum.EZ -> EzDeviceActiveUseCase()
            TyDeviceActiveModeEnum.AP -> ApDeviceActiveUseCase()
            TyDeviceActiveModeEnum.SUB, TyDeviceActiveModeEnum.ZIGBEE_SUB -> SubDeviceActiveUseCase()
            TyDeviceActiveModeEnum.QC -> QcDeviceActiveUseCase()
            TyDeviceActiveModeEnum.NB -> NbDeviceActiveUseCase()
            TyDeviceActiveModeEnum.GPRS -> GprsDeviceActiveUseCase()
            TyDeviceActiveModeEnum.WN -> WnDeviceActiveUseCase()
            TyDeviceActiveModeEnum.QR -> QrDeviceActiveUseCase()
            TyDeviceActiveModeEnum.SINGLE_BLE -> SingleBleDeviceActiveUseCase()
            TyDeviceActiveModeEnum.BLE_WIFI -> MultModeActivateUseCase()
            TyDeviceActiveModeEnum.MESH_GW -> MeshGwDeviceActiveUseCase()
            TyDeviceActiveModeEnum.MESH_SUB -> MeshSubDeviceActiveUseCase()
            TyDeviceActiveModeEnum.SIGMESH_SUB -> SigMeshSubDeviceActiveUseCase()
            TyDeviceActiveModeEnum.LIGHTNING -> LightningDeviceActiveUseCase()
            TyDeviceActiveModeEnum.FREE_PASS -> FreePassDeviceActiveUseCase()
            TyDeviceActiveModeEnum.GW_ROUTER -> GatewayRouterDeviceActiveUseCase()
            TyDeviceActiveModeEnum.EZ_NO_BIND -> EzNoBindDeviceActiveUseCase()
            TyDeviceActiveModeEnum.QC_NO_WIFI -> QcNoWifiDeviceActiveUseCase()
            TyDeviceActiveModeEnum.MULT_BLE -> MultBleModeActivateUseCase()
            TyDeviceActiveModeEnum.BLE_CAT1 -> BleCat1DeviceActiveUseCase()
            null -> null
        }
    }
}
